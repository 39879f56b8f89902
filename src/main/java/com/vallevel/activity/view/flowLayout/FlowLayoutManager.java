package com.vallevel.activity.view.flowLayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right and starts a new row when the next item does not fit in the
 * width. All items are laid out; the list does not scroll, so it is meant for short lists inside
 * a wrap_content RecyclerView.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto measure lets a wrap_content RecyclerView take its size from the children placed in
        // onLayoutChildren.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all views and lays out every item again from position 0.
        detachAndScrapAttachedViews(recycler);
        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            final int width = getDecoratedMeasuredWidth(view);
            final int height = getDecoratedMeasuredHeight(view);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int fullWidth = width + lp.leftMargin + lp.rightMargin;
            // A row always takes at least one item, however wide.
            if (x + fullWidth > right && x > left) {
                x = left;
                // The next row starts below the tallest item of the row just finished, margins
                // included.
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + fullWidth, y + height + lp.topMargin + lp.bottomMargin);
            x += fullWidth;
            rowHeight = Math.max(rowHeight, height + lp.topMargin + lp.bottomMargin);
        }
    }
}
