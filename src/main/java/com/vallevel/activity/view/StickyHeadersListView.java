/*
 * Turns a StickyHeaderAdapter into a ListView whose section-starting rows carry their header
 * inline, plus one extra header laid over the top of the list. StickyAdapterHolder feeds the inner
 * ListView with ItemWrapper rows, reusing header views from each wrapper or from a pool of spare
 * headers. StickyListHeadersListView is a FrameLayout holding that ListView; on every scroll
 * callback it asks the wrapped adapter for the first visible row's header, places it above the
 * list and translates it up as the next section's inline header approaches. The holder's owner
 * field links the two for header clicks. The top header's state (view, id, position, offset) is
 * rebuilt by updateHeader and reset by clearHeader on data changes, adapter swaps and when
 * stickiness is turned off.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List with section headers that stay at the top while their section scrolls under them.
 *
 * Rows keep the adapter's positions: a row that starts a section (the first row, or a row whose
 * header id differs from the row before) is shown with its header above it inside one list item.
 * The header of the first visible row is also drawn over the top of the list; when the next
 * section's header reaches it, it is pushed up.
 */
public final class StickyHeadersListView {

    /**
     * Never instantiated; the class only holds the nested types.
     */
    private StickyHeadersListView() {
    }

    /**
     * Adapter whose rows are grouped by header id; rows of one group must be next to each other.
     */
    public interface StickyHeaderAdapter extends ListAdapter {
        /**
         * Called with a recycled view or null for inline headers, with the wrapper as parent. For
         * the top header it is called with the current top header view as convertView and the
         * frame as parent.
         */
        View getHeaderView(int position, View convertView, ViewGroup parent);

        /**
         * Ids are compared with != between adjacent positions. Adjacent rows with equal ids share
         * one section and one header.
         */
        long getHeaderId(int position);
    }

    /**
     * The adapter the inner ListView gets: the rows of the wrapped adapter, each in a wrapper
     * that adds the header to the row that starts a section.
     */
    public static class StickyAdapterHolder extends BaseAdapter {
        final Context context;
        final StickyHeaderAdapter wrapped;
        /**
         * Set and cleared by setAdapter. While it is null, inline header clicks are dropped.
         */
        StickyListHeadersListView owner;
        // headers taken off recycled rows that no longer start a section
        private final List<View> spareHeaders = new ArrayList<View>();

        /**
         * The observer forwards every change of the wrapped adapter to this adapter's own
         * observers: the ListView and the frame's dataSetObserver. It empties the spare pool
         * first, so headers set aside before the change are not reused after it.
         */
        StickyAdapterHolder(Context context, StickyHeaderAdapter wrapped) {
            this.context = context;
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    spareHeaders.clear();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    spareHeaders.clear();
                    notifyDataSetInvalidated();
                }
            });
        }

        public StickyHeaderAdapter getWrappedAdapter() {
            return wrapped;
        }

        /**
         * True for the first row and for every row whose header id differs from the row before.
         */
        boolean startsSection(int position) {
            // Example: header ids [5, 5, 7] give true for positions 0 and 2 and false for 1.
            // Position 0 never reads position -1.
            return position == 0 || wrapped.getHeaderId(position) != wrapped.getHeaderId(position - 1);
        }

        @Override
        public int getCount() {
            return wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wrapped.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return wrapped.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        /**
         * View types pass through unchanged. So ListView only returns an ItemWrapper recycled from
         * a row of the same type, whose item can be handed back to the wrapped adapter as
         * convertView.
         */
        @Override
        public int getItemViewType(int position) {
            return wrapped.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return wrapped.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return wrapped.areAllItemsEnabled();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh wrapper has a null item and header, so the wrapped adapter gets null as
            // convertView.
            ItemWrapper wrapper = convertView instanceof ItemWrapper ? (ItemWrapper) convertView : new ItemWrapper(context);
            View item = wrapped.getView(position, wrapper.item, wrapper);
            View header = null;
            if (startsSection(position)) {
                // The wrapper's own header is preferred. Failing that, the most recently pooled
                // header is taken. Otherwise getHeaderView receives null.
                View recycled = wrapper.header;
                if (recycled == null && !spareHeaders.isEmpty()) {
                    recycled = spareHeaders.remove(spareHeaders.size() - 1);
                }
                header = wrapped.getHeaderView(position, recycled, wrapper);
                header.setClickable(true);
                // Both the header and the position are captured per bind, so a rebound header
                // reports its new row. owner is read only when the click happens.
                final View clicked = header;
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (owner != null) {
                            owner.onHeaderClick(clicked, position, wrapped.getHeaderId(position), false);
                        }
                    }
                });
            } else if (wrapper.header != null) {
                // This recycled row no longer starts a section, so its old header goes to the pool
                // for the next section-starting row. update then drops it from this wrapper.
                spareHeaders.add(wrapper.header);
            }
            // header is null here for rows inside a section, which leaves the wrapper with only
            // the item.
            wrapper.update(item, header);
            return wrapper;
        }
    }

    /**
     * One list row: the row's header (only when the row starts a section) above the row itself.
     */
    static class ItemWrapper extends LinearLayout {
        View item;
        View header;

        ItemWrapper(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        /**
         * All children are removed first, so the new pair replaces the old. Each view is detached
         * from any other parent before addView, which throws for a view that already has one. A
         * view returned by the wrapped adapter may still sit in another wrapper.
         */
        void update(View newItem, View newHeader) {
            removeAllViews();
            if (newHeader != null) {
                detach(newHeader);
                addView(newHeader);
            }
            detach(newItem);
            addView(newItem);
            item = newItem;
            header = newHeader;
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * A FrameLayout holding the inner ListView, with the top header added over it as a second
     * child.
     */
    public static class StickyListHeadersListView extends FrameLayout {

        /**
         * A header was clicked: the row it belongs to, its header id, and whether it was the
         * header drawn at the top.
         */
        public interface c {
            void a(StickyListHeadersListView list, View header, int itemPosition, long headerId, boolean currentlySticky);
        }

        /**
         * The header drawn at the top now belongs to another section.
         */
        public interface d {
            void a(StickyListHeadersListView list, View header, int itemPosition, long headerId);
        }

        /**
         * The header drawn at the top was pushed up by the given offset (0 or less).
         */
        public interface e {
            void a(StickyListHeadersListView list, View header, int offset);
        }

        private final ListView list;
        private StickyAdapterHolder adapter;
        /**
         * Clears the top header whenever the holder reports a change. The next scroll callback
         * rebuilds it from the new data.
         */
        private final DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                clearHeader();
            }

            @Override
            public void onInvalidated() {
                clearHeader();
            }
        };

        private View header;
        /**
         * Boxed so null can mean that no top header is shown. It is reset together with header by
         * clearHeader.
         */
        private Long headerId;
        /**
         * The position whose header is drawn at the top, or -1 when none is.
         */
        private int headerPosition = -1;
        /**
         * The translation last applied to the header. It is kept so the offset listener fires only
         * when the value changes.
         */
        private int headerOffset;
        private boolean areHeadersSticky = true;
        private boolean drawingListUnderStickyHeader = true;

        private c onHeaderClickListener;
        private d onStickyHeaderChangedListener;
        private e onStickyHeaderOffsetChangedListener;
        private AbsListView.OnScrollListener onScrollListener;

        public StickyListHeadersListView(Context context) {
            this(context, null);
        }

        public StickyListHeadersListView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * The ListView is created here rather than inflated. Its scroll listener is installed once
         * and never replaced, because it drives the top header.
         */
        public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            list = new ListView(context);
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (onScrollListener != null) {
                        onScrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (onScrollListener != null) {
                        onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                    // Runs after the caller's listener, on every scroll callback.
                    updateOrClearHeader(firstVisibleItem);
                }
            });
            // The list is added first, so the header added later by updateHeader is drawn above
            // it.
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        /**
         * The old holder is unregistered and unlinked, so its data changes and inline header
         * clicks no longer reach this view. The top header is cleared in every case. A null
         * adapter empties the list.
         */
        public void setAdapter(StickyHeaderAdapter adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
                this.adapter.owner = null;
            }
            clearHeader();
            if (adapter == null) {
                this.adapter = null;
                list.setAdapter(null);
                return;
            }
            // Each call wraps the given adapter in a new holder, with an empty spare pool.
            this.adapter = new StickyAdapterHolder(getContext(), adapter);
            this.adapter.owner = this;
            this.adapter.registerDataSetObserver(dataSetObserver);
            list.setAdapter(this.adapter);
        }

        public StickyAdapterHolder getAdapter() {
            return adapter;
        }

        public ListView getWrappedList() {
            return list;
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            list.setOnItemClickListener(listener);
        }

        /**
         * Stored only for forwarding. Setting it on the inner list would replace the listener that
         * tracks the top header.
         */
        public void setOnScrollListener(AbsListView.OnScrollListener listener) {
            this.onScrollListener = listener;
        }

        public void setOnHeaderClickListener(c listener) {
            this.onHeaderClickListener = listener;
        }

        public void setOnStickyHeaderChangedListener(d listener) {
            this.onStickyHeaderChangedListener = listener;
        }

        public void setOnStickyHeaderOffsetChangedListener(e listener) {
            this.onStickyHeaderOffsetChangedListener = listener;
        }

        /**
         * When false, the list starts below the header drawn at the top instead of under it.
         */
        public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
            this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
            // Takes effect at once when a header is shown. Otherwise it applies the next time a
            // header is measured.
            updateListPadding();
        }

        public void setAreHeadersSticky(boolean areHeadersSticky) {
            this.areHeadersSticky = areHeadersSticky;
            if (!areHeadersSticky) {
                clearHeader();
            } else {
                // Rebuilds the header right away for the current first row, without waiting for a
                // scroll.
                updateOrClearHeader(list.getFirstVisiblePosition());
            }
        }

        public void setDividerHeight(int height) {
            list.setDividerHeight(height);
        }

        public void setSelection(int position) {
            list.setSelection(position);
        }

        public int getCount() {
            return list.getCount();
        }

        public int getFirstVisiblePosition() {
            return list.getFirstVisiblePosition();
        }

        public int getLastVisiblePosition() {
            return list.getLastVisiblePosition();
        }

        /**
         * The holder calls this for inline headers with currentlySticky false. The top header's
         * click handler calls it with true.
         */
        void onHeaderClick(View header, int itemPosition, long headerId, boolean currentlySticky) {
            if (onHeaderClickListener != null) {
                onHeaderClickListener.a(this, header, itemPosition, headerId, currentlySticky);
            }
        }

        /**
         * Shows the header of the first visible row at the top, or none when the list is empty or
         * headers are not sticky.
         */
        void updateOrClearHeader(int firstVisiblePosition) {
            final int count = adapter == null ? 0 : adapter.getCount();
            // Positions outside 0..count-1 clear the header instead of reaching getHeaderId.
            if (count == 0 || !areHeadersSticky || firstVisiblePosition < 0 || firstVisiblePosition >= count) {
                clearHeader();
                return;
            }
            updateHeader(firstVisiblePosition);
        }

        private void updateHeader(int position) {
            // headerId != id unboxes the Long, so the two values are compared numerically rather
            // than by reference.
            final long id = adapter.wrapped.getHeaderId(position);
            if (headerId == null || headerId != id) {
                headerPosition = position;
                // The current top header is passed as convertView. If the adapter rebinds it in
                // place, the swap below is skipped.
                View newHeader = adapter.wrapped.getHeaderView(position, header, this);
                if (header != newHeader) {
                    if (header != null) {
                        removeView(header);
                    }
                    header = newHeader;
                    // Detached first because addView throws for a view that already has a parent.
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    addView(header);
                    header.setClickable(true);
                    // The handler reads headerPosition and headerId when clicked, so it reports
                    // the section currently on top even though the view is kept across sections.
                    header.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onHeaderClick(header, headerPosition, headerId, true);
                        }
                    });
                }
                headerId = id;
                // Measured and laid out at once, so the padding update and the offset loop below
                // already see its height.
                measureHeader();
                updateListPadding();
                if (onStickyHeaderChangedListener != null) {
                    onStickyHeaderChangedListener.a(this, header, position, id);
                }
            }

            // The next section's header, once it reaches the bottom of the top header, pushes it up.
            int offset = 0;
            // This part runs on every scroll, even when the section has not changed.
            final int headerHeight = header.getMeasuredHeight();
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // A first child at or above the list's top padding is the row already under the
                // top header. Its inline header is skipped.
                if (i == 0 && child.getTop() <= list.getPaddingTop()) {
                    continue;
                }
                if (child instanceof ItemWrapper && ((ItemWrapper) child).header != null) {
                    // Example: with a 40 px header and the next section row's top at 25, offset is
                    // -15 and the header moves up 15 px. With that top at 60, offset stays 0. If
                    // no section-starting row is visible, offset is 0.
                    offset = Math.min(child.getTop() - headerHeight, 0);
                    break;
                }
            }
            if (offset != headerOffset) {
                headerOffset = offset;
                header.setTranslationY(offset);
                if (onStickyHeaderOffsetChangedListener != null) {
                    onStickyHeaderOffsetChangedListener.a(this, header, offset);
                }
            }
        }

        private void measureHeader() {
            // Width is this view's width minus its padding, clamped to 0, so before the first
            // layout the header is measured 0 wide.
            final int width = getWidth() - getPaddingLeft() - getPaddingRight();
            final int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
            final ViewGroup.LayoutParams lp = header.getLayoutParams();
            // Only a positive fixed height is exact. MATCH_PARENT and WRAP_CONTENT are negative,
            // and 0 is excluded, so those are measured unspecified at their natural height.
            final int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + header.getMeasuredWidth(), getPaddingTop() + header.getMeasuredHeight());
        }

        /**
         * Called on data changes, adapter swaps and when stickiness is turned off, or when no
         * valid first row exists.
         */
        private void clearHeader() {
            if (header != null) {
                removeView(header);
                header = null;
            }
            headerId = null;
            headerPosition = -1;
            headerOffset = 0;
            updateListPadding();
        }

        private void updateListPadding() {
            // The list gets top padding equal to the header's height only when it should start
            // below a shown header. Otherwise the padding is 0. setPadding is skipped when the
            // value already matches.
            final int top = !drawingListUnderStickyHeader && header != null ? header.getMeasuredHeight() : 0;
            if (list.getPaddingTop() != top) {
                list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
            }
        }
    }

    /**
     * Sticky header list used by the session and certificate screens.
     */
    public static class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

        /**
         * Adds only constructors, each passing its arguments to the matching parent constructor.
         */
        public ExpandableStickyListHeadersListView(Context context) {
            super(context);
        }

        public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
    }
}
