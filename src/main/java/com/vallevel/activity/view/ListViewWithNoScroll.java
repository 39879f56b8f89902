/*
 * List view that measures itself to the height of all its items. It replaces the parent's height
 * limit with a very large AT_MOST bound and keeps the width spec as given.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

public class ListViewWithNoScroll extends ListView {

    public ListViewWithNoScroll(Context context) {
        super(context);
    }

    public ListViewWithNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewWithNoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ListViewWithNoScroll(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, leaving the two mode
     * bits free; with AT_MOST the list reports its full content height up to that bound.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure with the largest possible height so all rows are laid out without scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
