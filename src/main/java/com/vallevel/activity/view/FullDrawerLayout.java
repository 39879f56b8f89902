/*
 * Lays out a content child at full size and drawer children just past the left or right edge,
 * shifted in by the onScreen fraction kept in each drawer's LayoutParams. Two ViewDragHelpers, one
 * per edge and each with its own ViewDragCallback, turn edge touches and drags into drawer motion.
 * The callbacks update onScreen while a drawer moves, and once a slide comes to rest
 * updateDrawerState turns onScreen 0 or 1 into the open flag and the DrawerCallbacks events.
 * computeScroll takes the largest onScreen as the scrim opacity that drawChild paints over the
 * content, and it keeps frames coming while a helper settles. Saved state keeps the side of the
 * first open drawer and the lock mode.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;

/**
 * Drawer container whose drawers may be as wide as the whole layout. The child without a
 * horizontal layout_gravity is the content; children with layout_gravity left/start or right/end
 * are drawers that slide in over it from that edge, by dragging from the edge or through
 * openDrawer/closeDrawer. While a drawer is open the content is dimmed, and a tap on it closes the
 * drawers.
 */
public class FullDrawerLayout extends ViewGroup {

    /**
     * The default mode: drags from the edges may move the drawers.
     */
    public static final int LOCK_MODE_UNLOCKED = 0;
    /**
     * The user cannot open the drawers; openDrawer still opens them.
     */
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    /**
     * Scaled by screen density in the constructor, e.g. 400 × 2.0 = 800 px per second at density
     * 2.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dp per second
    /**
     * Time from a touch on an edge to the drawer peeking out.
     */
    private static final int PEEK_DELAY = 160; // ms
    /**
     * ARGB colour laid over the content; drawChild scales its alpha byte by scrimOpacity.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    /**
     * Each helper tracks only its own edge and captures only drawers on its side (see
     * tryCaptureView).
     */
    private final ViewDragHelper leftDragger;
    private final ViewDragHelper rightDragger;
    private final ViewDragCallback leftCallback;
    private final ViewDragCallback rightCallback;

    private int lockMode = LOCK_MODE_UNLOCKED;
    private DrawerCallbacks listener;
    /**
     * Largest onScreen of any drawer, from 0 to 1, refreshed in computeScroll and read by
     * drawChild and the tap checks.
     */
    private float scrimOpacity;
    /**
     * Down position, compared at ACTION_UP to tell a tap from a drag.
     */
    private float initialMotionX;
    private float initialMotionY;
    /**
     * Insets from setChildInsets, passed to fitting children on every measure; null until set.
     */
    private WindowInsets lastInsets;

    public FullDrawerLayout(Context context) {
        this(context, null);
    }

    public FullDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Minimum fling speed in pixels per second.
        final float minVel = MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density;

        leftCallback = new ViewDragCallback(Gravity.LEFT);
        rightCallback = new ViewDragCallback(Gravity.RIGHT);

        // Sensitivity 1.0 keeps the helper's normal touch slop.
        leftDragger = ViewDragHelper.create(this, 1.0f, leftCallback);
        leftDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        leftDragger.setMinVelocity(minVel);
        // The callback needs its helper for settling and peeking, but the helper is created from
        // the callback, so the link is set afterwards.
        leftCallback.setDragger(leftDragger);

        rightDragger = ViewDragHelper.create(this, 1.0f, rightCallback);
        rightDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
        rightDragger.setMinVelocity(minVel);
        rightCallback.setDragger(rightDragger);

        setFocusableInTouchMode(true);
        // Only when the layout fits system windows are insets routed to InsetsListener, with flags
        // that let the content lie under the system bars.
        if (getFitsSystemWindows()) {
            setOnApplyWindowInsetsListener(new InsetsListener(this));
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void setDrawerListener(DrawerCallbacks listener) {
        this.listener = listener;
    }

    /**
     * In LOCK_MODE_LOCKED_CLOSED any drag is cancelled and open drawers are closed.
     */
    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        // Any mode other than unlocked cancels drags in progress on both edges.
        if (lockMode != LOCK_MODE_UNLOCKED) {
            leftDragger.cancel();
            rightDragger.cancel();
        }
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawers();
        }
    }

    public int getDrawerLockMode() {
        return lockMode;
    }

    /**
     * Keeps the window insets for the children that fit system windows; they get them on the
     * next measure. draw tells that the content lies under the status bar.
     */
    public void setChildInsets(WindowInsets insets, boolean draw) {
        lastInsets = insets;
        // With draw false and no background, the view skips its own drawing; children are still
        // drawn.
        setWillNotDraw(!draw && getBackground() == null);
        // A new layout pass makes onMeasure hand the new insets to the children.
        requestLayout();
    }

    public void openDrawer(View drawerView, boolean animate) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (animate) {
            if (isLeftDrawer(drawerView)) {
                // A left drawer is fully open at left 0; a right one at the layout width minus its
                // own width, e.g. 1080 − 800 = 280.
                leftDragger.smoothSlideViewTo(drawerView, 0, drawerView.getTop());
            } else {
                rightDragger.smoothSlideViewTo(drawerView, getWidth() - drawerView.getWidth(), drawerView.getTop());
            }
        } else {
            // Without animation the drawer jumps to offset 1 and the open flag and listener are
            // updated at once; the animated path reports later, when the helper becomes idle.
            moveDrawerToOffset(drawerView, 1.f);
            updateDrawerState(drawerView);
        }
        // Once a drawer is opened or closed on purpose it no longer counts as peeking, so
        // closePeekingDrawers leaves it alone.
        lp.isPeeking = false;
        invalidate();
    }

    public void closeDrawer(View drawerView, boolean animate) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (animate) {
            if (isLeftDrawer(drawerView)) {
                // Closed positions lie just outside the layout: left edge at −width for a left
                // drawer, at the layout width for a right one.
                leftDragger.smoothSlideViewTo(drawerView, -drawerView.getWidth(), drawerView.getTop());
            } else {
                rightDragger.smoothSlideViewTo(drawerView, getWidth(), drawerView.getTop());
            }
        } else {
            moveDrawerToOffset(drawerView, 0.f);
            updateDrawerState(drawerView);
        }
        lp.isPeeking = false;
        invalidate();
    }

    public boolean isDrawerOpen(View drawerView) {
        // open is set only after a drawer was reported fully open, so a drawer in mid-slide counts
        // as closed.
        return isDrawerView(drawerView) && ((LayoutParams) drawerView.getLayoutParams()).open;
    }

    /**
     * Closes every drawer with an animation.
     */
    void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Any drawer at least partly on screen is closed, including one that only peeks.
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).onScreen > 0) {
                // Animates only once the view has been laid out; before that the drawer is moved
                // at once.
                closeDrawer(child, isLaidOut());
            }
        }
    }

    /**
     * Puts back a drawer that only peeked out and was not dragged.
     */
    void closePeekingDrawers() {
        // Pending peeks are removed first, so a delayed peek cannot start after the touch has
        // ended.
        leftCallback.removeCallbacks();
        rightCallback.removeCallbacks();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).isPeeking) {
                closeDrawer(child, true);
            }
        }
    }

    boolean isContentView(View child) {
        // A child whose gravity has no horizontal part is content; one with center_horizontal is
        // neither content nor drawer.
        return horizontalGravity(child) == Gravity.NO_GRAVITY;
    }

    boolean isDrawerView(View child) {
        final int g = horizontalGravity(child);
        return g == Gravity.LEFT || g == Gravity.RIGHT;
    }

    boolean isLeftDrawer(View child) {
        return horizontalGravity(child) == Gravity.LEFT;
    }

    private int horizontalGravity(View child) {
        final int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        // Resolves start and end against the layout direction, so in a right-to-left layout start
        // becomes RIGHT; the mask drops the vertical bits.
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * Returns the first drawer on that absolute side in child order, or null; a second drawer on
     * the same side is never returned.
     */
    View findDrawer(int absoluteGravity) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (isDrawerView(child) && horizontalGravity(child) == absoluteGravity) {
                return child;
            }
        }
        return null;
    }

    /**
     * Sets how far the drawer is in view, from 0 (closed) to 1 (open), and moves it there.
     */
    void moveDrawerToOffset(View drawerView, float offset) {
        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        final int width = drawerView.getWidth();
        // Positions for the old and new fractions are computed and only their difference is
        // applied. Example: width 800 going from onScreen 0.25 to 1 gives 200 and 800, so a left
        // drawer moves right by 600 and a right drawer left by 600.
        final int oldPos = (int) (width * lp.onScreen);
        final int newPos = (int) (width * offset);
        drawerView.offsetLeftAndRight(isLeftDrawer(drawerView) ? newPos - oldPos : oldPos - newPos);
        lp.onScreen = offset;
        // At offset 0 the drawer is made INVISIBLE, so a closed drawer draws nothing.
        drawerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    /**
     * Reports a drawer that has come fully open or fully closed since the last report.
     */
    void updateDrawerState(View drawerView) {
        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        // Exact comparison with 0 and 1 holds because jumps and settled slides produce those exact
        // values; a drawer stopped in between changes no state.
        if (lp.onScreen == 0 && lp.open) {
            lp.open = false;
            if (listener != null) {
                listener.onDrawerClosed(drawerView);
            }
        } else if (lp.onScreen == 1 && !lp.open) {
            lp.open = true;
            if (listener != null) {
                listener.onDrawerOpened(drawerView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the full given size in both directions, whatever the spec mode.
        setMeasuredDimension(widthSize, heightSize);

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // GONE content is skipped, but drawers are measured and laid out whatever their
            // visibility.
            if (child.getVisibility() == GONE && !isDrawerView(child)) {
                continue;
            }
            if (lastInsets != null && child.getFitsSystemWindows()) {
                // Insets reach each fitting child before it is measured, so this measure can take
                // them into account.
                child.dispatchApplyWindowInsets(lastInsets);
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Every child gets exactly the layout height less its vertical margins.
            final int heightSpec = MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
            if (isDrawerView(child)) {
                // No margin is kept free beside a drawer, so it may fill the whole width.
                final int widthSpec = getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width);
                child.measure(widthSpec, heightSpec);
            } else {
                // Content fills the width less its margins, e.g. width 1080 with margins of 16 and
                // 16 gives exactly 1048.
                final int widthSpec = MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE && !isDrawerView(child)) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            if (isDrawerView(child)) {
                final int childLeft;
                if (isLeftDrawer(child)) {
                    // Left drawer of width 800 at onScreen 0.5: −800 + 400 = −400, half visible; a
                    // right drawer in a 1080-wide layout gives 1080 − 400 = 680.
                    childLeft = -childWidth + (int) (childWidth * lp.onScreen);
                } else {
                    childLeft = width - (int) (childWidth * lp.onScreen);
                }
                child.layout(childLeft, lp.topMargin, childLeft + childWidth, lp.topMargin + childHeight);
                // Visibility follows onScreen here as well, so on layout a GONE drawer becomes
                // VISIBLE or INVISIBLE.
                child.setVisibility(lp.onScreen > 0 ? VISIBLE : INVISIBLE);
            } else {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + childWidth, lp.topMargin + childHeight);
            }
        }
    }

    @Override
    public void computeScroll() {
        // The scrim follows the most open drawer: one at 0.3 and one at 0.7 give 0.7.
        float scrim = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (isDrawerView(child)) {
                scrim = Math.max(scrim, ((LayoutParams) child.getLayoutParams()).onScreen);
            }
        }
        scrimOpacity = scrim;
        // Both helpers are advanced in separate statements so that neither is skipped; a true
        // result means a slide is still running and another frame is requested.
        boolean leftSettling = leftDragger.continueSettling(true);
        boolean rightSettling = rightDragger.continueSettling(true);
        if (leftSettling || rightSettling) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final boolean result = super.drawChild(canvas, child, drawingTime);
        // The scrim is painted right after the content child, so drawers later in child order are
        // drawn above it and are not dimmed.
        if (scrimOpacity > 0 && isContentView(child)) {
            // The alpha byte is multiplied by the opacity, e.g. halved at 0.5, and then joined
            // again with the RGB bits.
            final int alpha = (int) (((SCRIM_COLOR & 0xff000000) >>> 24) * scrimOpacity);
            canvas.drawColor(alpha << 24 | (SCRIM_COLOR & 0xffffff));
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Bitwise | lets both helpers see every event; || would skip the right helper whenever the
        // left one intercepts.
        final boolean interceptForDrag = leftDragger.shouldInterceptTouchEvent(ev) | rightDragger.shouldInterceptTouchEvent(ev);
        boolean interceptForTap = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                // The left helper serves only for hit-testing; it searches this layout's children,
                // whichever edge it tracks.
                final View touched = leftDragger.findTopChildUnder((int) initialMotionX, (int) initialMotionY);
                // A down on the content while a drawer shows is taken over, so the tap reaches
                // onTouchEvent instead of the content.
                interceptForTap = touched != null && isContentView(touched) && scrimOpacity > 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A touch that ends without a drag puts back a drawer that was only peeking.
                closePeekingDrawers();
                break;
            default:
                break;
        }
        return interceptForDrag || interceptForTap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both helpers get every event, so a drag on either edge keeps being tracked.
        leftDragger.processTouchEvent(ev);
        rightDragger.processTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                final float dx = ev.getX() - initialMotionX;
                final float dy = ev.getY() - initialMotionY;
                // A tap moves less than the touch slop; squared lengths avoid a square root, e.g.
                // slop 8 allows dx 3, dy 4, since 9 + 16 < 64.
                final int slop = leftDragger.getTouchSlop();
                final View touched = leftDragger.findTopChildUnder((int) ev.getX(), (int) ev.getY());
                // A tap on the dimmed content closes the drawers.
                if (touched != null && isContentView(touched) && dx * dx + dy * dy < slop * slop && scrimOpacity > 0) {
                    closeDrawers();
                } else {
                    closePeekingDrawers();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                closePeekingDrawers();
                break;
            default:
                break;
        }
        // Consumes every event, so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState ss = new SavedState(super.onSaveInstanceState());
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Only the first open drawer in child order is saved.
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).open) {
                ss.openDrawerGravity = horizontalGravity(child);
                break;
            }
        }
        ss.lockMode = lockMode;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // NO_GRAVITY, the default, means that no drawer was open.
        if (ss.openDrawerGravity != Gravity.NO_GRAVITY) {
            final View toOpen = findDrawer(ss.openDrawerGravity);
            if (toOpen != null) {
                // Opened at once, without animation; if no drawer is on that side any more,
                // nothing opens.
                openDrawer(toOpen, false);
            }
        }
        // The lock mode is applied after the drawer has opened, and LOCK_MODE_LOCKED_CLOSED then
        // closes it again.
        setDrawerLockMode(ss.lockMode);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout and have no gravity, so they count as
        // content.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        }
        // Foreign params keep their size, and their margins if they have any; gravity starts as
        // NO_GRAVITY.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type fail this check, so ViewGroup converts them through
        // generateLayoutParams.
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Only layout_gravity is read here; sizes and margins come from MarginLayoutParams.
         */
        private static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

        public int gravity = Gravity.NO_GRAVITY;
        /**
         * Fraction of the drawer in view, 0 closed to 1 open; layout and moves derive the position
         * from it.
         */
        float onScreen;
        /**
         * Set when the drawer slid out by a peek rather than a drag, so the end of the touch puts
         * it back.
         */
        boolean isPeeking;
        /**
         * Last reported state; updateDrawerState changes it only at onScreen 0 or 1.
         */
        boolean open;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            final TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            this.gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            // Copies gravity only; onScreen, isPeeking and open start fresh.
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    /**
     * Told when a drawer has come fully open or fully closed.
     */
    public static class DrawerCallbacks {
        public void onDrawerOpened(View drawerView) {
        }

        public void onDrawerClosed(View drawerView) {
        }
    }

    /**
     * Which drawer was open, and the lock mode.
     */
    protected static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator2();

        /**
         * The default NO_GRAVITY stands for no open drawer.
         */
        int openDrawerGravity = Gravity.NO_GRAVITY;
        int lockMode;

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Read in the order writeToParcel writes them: gravity, then lock mode.
            openDrawerGravity = in.readInt();
            lockMode = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(openDrawerGravity);
            dest.writeInt(lockMode);
        }
    }

    /**
     * Drag handling of the drawer on one edge. A touch resting on the edge lets the drawer peek
     * out after a short delay.
     */
    class ViewDragCallback extends ViewDragHelper.Callback {
        private final int absGravity;
        private ViewDragHelper dragger;
        /**
         * Built with this callback; posted on an edge touch and removed on an edge drag or at the
         * end of a touch.
         */
        private final Runnable peekRunnable = new TargetRunnable(this);

        ViewDragCallback(int gravity) {
            this.absGravity = gravity;
        }

        void setDragger(ViewDragHelper dragger) {
            this.dragger = dragger;
        }

        void removeCallbacks() {
            FullDrawerLayout.this.removeCallbacks(peekRunnable);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Captures only a drawer on this callback's side, and only while unlocked.
            return isDrawerView(child) && horizontalGravity(child) == absGravity && lockMode == LOCK_MODE_UNLOCKED;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Once a slide or drag comes to rest, the open or closed state of this side's drawer
            // is reported.
            if (state == ViewDragHelper.STATE_IDLE) {
                final View drawer = findDrawer(absGravity);
                if (drawer != null) {
                    updateDrawerState(drawer);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            final int childWidth = changedView.getWidth();
            // A drawer not yet measured has width 0; returning early avoids dividing by it.
            if (childWidth == 0) {
                return;
            }
            final float offset;
            if (isLeftDrawer(changedView)) {
                // Left drawer of width 800 at left −200: 600 / 800 = 0.75. Right drawer in a
                // 1080-wide layout at left 480: (1080 − 480) / 800 = 0.75.
                offset = (float) (childWidth + left) / childWidth;
            } else {
                offset = (float) (getWidth() - left) / childWidth;
            }
            ((LayoutParams) changedView.getLayoutParams()).onScreen = offset;
            changedView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            invalidate();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            ((LayoutParams) capturedChild.getLayoutParams()).isPeeking = false;
            // only one drawer at a time
            final View other = findDrawer(absGravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
            // Only an opposite drawer that is at least partly visible is closed.
            if (other != null && ((LayoutParams) other.getLayoutParams()).onScreen > 0) {
                closeDrawer(other, true);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final float offset = ((LayoutParams) releasedChild.getLayoutParams()).onScreen;
            final int childWidth = releasedChild.getWidth();
            final int left;
            if (isLeftDrawer(releasedChild)) {
                // A fling toward opening (positive xvel) opens a left drawer and any fling the
                // other way closes it; with no velocity it opens only when more than half shows,
                // e.g. 0.6 opens and 0.5 closes.
                left = xvel > 0 || (xvel == 0 && offset > 0.5f) ? 0 : -childWidth;
            } else {
                // Mirror rule for a right drawer: negative xvel opens it.
                left = xvel < 0 || (xvel == 0 && offset > 0.5f) ? getWidth() - childWidth : getWidth();
            }
            // The helper animates to the target, computeScroll keeps calling continueSettling
            // until it arrives, and the idle state then calls updateDrawerState.
            dragger.settleCapturedViewAt(left, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            // The peek needs the finger to stay down this long; an edge drag or the end of the
            // touch removes it first.
            postDelayed(peekRunnable, PEEK_DELAY);
        }

        /**
         * Slides the drawer out by the edge size while the finger rests on the edge.
         */
        void peekDrawer() {
            // The peek distance equals the helper's edge size.
            final int peekDistance = dragger.getEdgeSize();
            final View toCapture = findDrawer(absGravity);
            // No peek for a missing, locked or already open drawer.
            if (toCapture == null || lockMode != LOCK_MODE_UNLOCKED || isDrawerOpen(toCapture)) {
                return;
            }
            final int childLeft;
            if (absGravity == Gravity.LEFT) {
                childLeft = -toCapture.getWidth() + peekDistance;
            } else {
                childLeft = getWidth() - peekDistance;
            }
            final boolean leftEdge = absGravity == Gravity.LEFT;
            // Slides only if less of the drawer shows than the peek would show; a drawer already
            // further out stays where it is.
            if ((leftEdge && toCapture.getLeft() < childLeft) || (!leftEdge && toCapture.getLeft() > childLeft)) {
                final LayoutParams lp = (LayoutParams) toCapture.getLayoutParams();
                dragger.smoothSlideViewTo(toCapture, childLeft, toCapture.getTop());
                lp.isPeeking = true;
                invalidate();
            }
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // The drag replaces any pending peek.
            removeCallbacks();
            final View toCapture = findDrawer(absGravity);
            if (toCapture != null && lockMode == LOCK_MODE_UNLOCKED) {
                // Captures the drawer directly, since an edge drag starts outside the drawer's own
                // bounds.
                dragger.captureChildView(toCapture, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal moves over a drawer as drags.
            return isDrawerView(child) ? child.getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (isLeftDrawer(child)) {
                // A left drawer stays between −width (closed) and 0 (open); e.g. width 800 dragged
                // to 100 is held at 0.
                return Math.max(-child.getWidth(), Math.min(left, 0));
            }
            final int width = getWidth();
            // A right drawer stays between the layout width minus its own width (open) and the
            // layout width (closed).
            return Math.max(width - child.getWidth(), Math.min(left, width));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Drawers never move vertically; the current top is kept.
            return child.getTop();
        }
    }
}
