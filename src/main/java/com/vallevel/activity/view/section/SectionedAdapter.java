/*
 * Turns sections into RecyclerView's flat list of positions through four parallel arrays indexed
 * by adapter position. ensureMapped fills the arrays lazily, on the first call that needs them. A
 * data observer registered in the constructor marks the map stale on every notify call, so the
 * next count, type or bind query rebuilds it from the subclass's counts. View creation dispatches
 * on the three negative view types, and binding casts each holder to the generic type that matches
 * its slot.
 */
package com.vallevel.activity.view.section;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over sections. Each section shows as its header, then its items, then a
 * footer when hasFooterInSection says so. Subclasses give the counts and the views; this class
 * maps adapter positions to (section, item) and back, and rebuilds the map whenever the data set
 * changes.
 *
 * Example: two sections with 2 and 1 items and no footers give the positions
 * 0 header 0, 1 item 0/0, 2 item 0/1, 3 header 1, 4 item 1/0.
 */
public abstract class SectionedAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder passes these values on unchanged as viewType to the subclass's create
     * methods.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * One slot per adapter position: header and footer slots hold -1 here, and item slots hold the
     * index within their section.
     */
    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private boolean[] isHeader;
    private boolean[] isFooter;
    /**
     * Always equals the length of the four arrays after a rebuild.
     */
    private int count;
    /**
     * False until the first ensureMapped and again after any notify call; every query that reads
     * the arrays, apart from onCreateViewHolder, checks it first.
     */
    private boolean mapped;

    public SectionedAdapter() {
        // RecyclerView.Adapter's notify methods reach this observer, so a subclass must call one
        // after changing its data, or the old arrays keep being served.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mapped = false;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mapped = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mapped = false;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mapped = false;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mapped = false;
            }
        });
    }

    /**
     * Two passes: the first sums one header, the items and an optional footer per section to size
     * the arrays, and the second fills them in that order. A section with 2 items and a footer
     * takes 1 + 2 + 1 = 4 slots. The counts must not change between passes, since the second
     * writes as many slots as the first counted. Zero sections give empty arrays and a count of 0.
     */
    private void ensureMapped() {
        if (mapped) {
            return;
        }
        int total = 0;
        final int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        isHeader = new boolean[total];
        isFooter = new boolean[total];

        int index = 0;
        for (int s = 0; s < sections; s++) {
            mark(index++, s, -1, true, false);
            final int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                mark(index++, s, i, false, false);
            }
            if (hasFooterInSection(s)) {
                mark(index++, s, -1, false, true);
            }
        }
        // Set only after filling, so a subclass callback that throws leaves the map stale and the
        // rebuild runs again on the next call.
        mapped = true;
    }

    private void mark(int index, int section, int position, boolean header, boolean footer) {
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
        isHeader[index] = header;
        isFooter[index] = footer;
    }

    @Override
    public int getItemCount() {
        ensureMapped();
        return count;
    }

    /**
     * position must lie in [0, getItemCount()), or the array access throws.
     */
    public boolean isSectionHeaderPosition(int position) {
        ensureMapped();
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        ensureMapped();
        return isFooter[position];
    }

    @Override
    public int getItemViewType(int position) {
        ensureMapped();
        if (isHeader[position]) {
            return TYPE_SECTION_HEADER;
        } else if (isFooter[position]) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These casts are unchecked; a creator that returns a holder of the wrong class fails with
        // a ClassCastException only once the holder reaches the subclass's bind method.
        ensureMapped();
        final int section = sectionForPosition[position];
        if (isHeader[position]) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    /**
     * position is the index within the section, not the adapter position.
     */
    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
