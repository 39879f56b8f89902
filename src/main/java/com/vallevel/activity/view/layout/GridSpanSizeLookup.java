/*
 * Tells a GridLayoutManager how many columns each adapter position spans, using the
 * SectionedAdapter to tell section headers and footers from items.
 */
package com.vallevel.activity.view.layout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vallevel.activity.view.section.SectionedAdapter;

/**
 * Section headers and footers take a whole row of the grid; items take one column.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionedAdapter<?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(SectionedAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            // The span count is read on each call, so a changed span count applies at once.
            // Example: with 3 columns a header returns 3.
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
