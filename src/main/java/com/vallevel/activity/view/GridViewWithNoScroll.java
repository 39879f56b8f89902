/*
 * Grid view whose measured height covers all of its rows. It measures the height against a very
 * large AT_MOST bound instead of the parent's limit, while the width spec is passed through
 * unchanged.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.RequiresApi;

public class GridViewWithNoScroll extends GridView {

    public GridViewWithNoScroll(Context context) {
        super(context);
    }

    public GridViewWithNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithNoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridViewWithNoScroll(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shifting by two keeps the bound within the 30 bits a MeasureSpec reserves for size, since
     * its top two bits hold the mode; AT_MOST lets the grid take its content height up to that
     * bound.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure with the largest possible height so all rows are laid out without scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
