/*
 * Picks the grid's span count from the space along its cross axis, so that columns of a fixed
 * width plus spacing fit the view. Setting a new column width marks the layout dirty. Each layout
 * pass recomputes the span count when the layout is dirty or the view size changed, then defers to
 * the normal grid layout.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutoFitLayoutManager extends GridLayoutManager {

    private static final int DEFAULT_COLUMN_WIDTH_DP = 48;
    private int columnWidth;
    private int spacing;
    private boolean layoutDirty = true;
    private int lastWidth;
    private int lastHeight;

    public GridAutoFitLayoutManager(@NonNull Context context, int columnWidth) {
        // Starts with one span; the real count is set on the first layout pass with a non-zero
        // size.
        super(context, 1);
        setColumnWidth(resolveColumnWidth(context, columnWidth));
    }

    private int resolveColumnWidth(@NonNull Context context, int columnWidth) {
        // Zero or negative widths fall back to 48dp converted to pixels for the current display.
        if (columnWidth <= 0) {
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_COLUMN_WIDTH_DP,
                    context.getResources().getDisplayMetrics()
            );
        }
        return columnWidth;
    }

    public void setColumnWidth(int newColumnWidth) {
        // Non-positive or unchanged widths are ignored, so the span count is only recomputed for a
        // real change.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            layoutDirty = true;
        }
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler,
                                 @NonNull RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Before the view is measured its size is 0, so the count is left unchanged until both
        // sides are positive.
        if (columnWidth > 0
                && width > 0
                && height > 0
                && (layoutDirty || lastWidth != width || lastHeight != height)) {
            int availableSpace;
            if (getOrientation() == LinearLayoutManager.VERTICAL) {
                availableSpace = width - getPaddingRight() - getPaddingLeft();
            } else {
                availableSpace = height - getPaddingTop() - getPaddingBottom();
            }
            // At least one span, even when a single column does not fit.
            int spanCount = Math.max(1, availableSpace / (columnWidth + spacing));
            // one more column fits when the last one needs no trailing spacing
            if ((columnWidth + spacing) * spanCount + columnWidth <= availableSpace) {
                spanCount++;
            }
            setSpanCount(spanCount);
            layoutDirty = false;
        }
        // Recorded even when no recompute ran, so the next pass compares against the current size.
        lastWidth = width;
        lastHeight = height;
        super.onLayoutChildren(recycler, state);
    }
}
