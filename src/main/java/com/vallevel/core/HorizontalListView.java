/*
 * Shows adapter items in one row and scrolls them sideways by drag and fling. Gestures only move
 * nextX and ask for a layout. onLayout then clamps nextX to the range 0 to maxX, recycles children
 * that have left the view, adds adapter views on either side and places them from displayOffset.
 * leftViewIndex and rightViewIndex bracket the adapter positions of the attached children. Removed
 * views wait in a queue and are handed back to adapter.getView for reuse.
 */
package com.vallevel.core;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out side by side and scrolls sideways. Only the items in view exist;
 * the others are recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * When true, the next onLayout rebuilds every child but keeps the current scroll offset, then
     * clears the flag.
     */
    boolean dataChanged = false;
    boolean dataValid = false;
    GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Views taken off screen; fillList passes the head of the queue to getView as the view to
     * reuse, or null when the queue is empty.
     */
    private final Queue<View> recycler = new LinkedList<View>();
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    /**
     * Adapter position just left of the first child; -1 means the first child is item 0.
     */
    private int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add on the right, one past the last child.
     */
    private int rightViewIndex = 0;
    private int currentX;
    private int nextX;
    /**
     * Largest allowed scroll offset; it stays unbounded until fillList has measured the last item.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child relative to this view; zero or negative.
     */
    private int displayOffset = 0;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling, so the list holds still under the finger.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // items move left.
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated so a leftward swipe raises the offset; the fling is
                // bounded by 0 and maxX.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // Child i sits at adapter position leftViewIndex + 1 + i; for example
                        // leftViewIndex 4 and the third child (i 2) give position 7.
                        int position = leftViewIndex + 1 + i;
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                        }
                        break;
                    }
                }
                return true;
            }
        });
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes mark the data as changed.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        dataValid = adapter != null;
        // reset puts the old children into the recycler and clearRecycler then empties it, so
        // views built by the old adapter never reach the new adapter's getView.
        reset();
        clearRecycler();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Back to the first item, with every item view given up.
     */
    synchronized void reset() {
        // -1 and 0 mean there are no children, so the next fill starts at position 0.
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            // Children go into the recycler before they are removed, so the refill can reuse them.
            recycler.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    void clearRecycler() {
        recycler.clear();
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        // A child without layout params wraps its width and fills the height.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Passing true skips requestLayout, since this runs inside onLayout.
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            int oldX = currentX;
            // reset sets currentX to 0, so the offset saved just before is restored into nextX and
            // the list does not jump back to the start.
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        // While a fling runs, the scroller advances and supplies the offset.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping at either end also stops the fling.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is the shift applied to every child. For example currentX 300 and nextX 340 give dx
        // -40, which moves the children 40 pixels left.
        int dx = currentX - nextX;
        // Removing and filling test edges shifted by dx before positionItems applies the shift,
        // and currentX is updated only after fillList, which uses the old value to work out maxX.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        // Appends items while the right edge, after the dx shift, is still short of the view
        // width.
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View view = adapter.getView(rightViewIndex, recycler.poll(), this);
            addAndMeasureChild(view, -1);
            edge += view.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item's right edge fixes maxX as the content width minus the view width,
                // never below 0. For example currentX 0, edge 900 and width 600 give 300.
                maxX = Math.max(0, currentX + edge - getWidth());
            }
            rightViewIndex++;
        }
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        // Prepends earlier items while the shifted left edge is still right of 0; displayOffset
        // moves left by each added width.
        while (edge + dx > 0 && leftViewIndex >= 0) {
            View view = adapter.getView(leftViewIndex, recycler.poll(), this);
            addAndMeasureChild(view, 0);
            edge -= view.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= view.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // Left children whose right edge lands at or left of 0 after the shift are recycled, and
        // displayOffset grows by their width so the rest keep their place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycler.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Right children that start at or beyond the width after the shift are recycled, and
        // rightViewIndex steps back so they can be added again later.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycler.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // The shift is added to displayOffset, then the children are laid out side by side
            // from it, at top 0 with their measured sizes.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }
}
