/*
 * Lets a listener take a touch gesture away from this layout's children and hand it back
 * mid-gesture. onInterceptTouchEvent asks the listener on the down and on each move, passing
 * offsets from the down point; once it accepts, the framework sends the rest of the gesture to
 * onTouchEvent. There each move asks again: while the listener accepts, moves go to onMove and the
 * children get one cancel. When it declines, events are routed by hand to the child under the
 * finger, with the stored down replayed first. Without a listener it behaves as a plain
 * FrameLayout.
 */
package com.vallevel.activity.view.ObservableScrollView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TouchInterceptionFrameLayout extends FrameLayout {
    private boolean intercepting;
    /**
     * When true, the next event handed back to children is preceded by a replayed down event.
     */
    private boolean tapPending;
    private boolean dragging;
    /**
     * Limits children to one cancel per drag, and stops an up from reaching children whose stream
     * was already cancelled.
     */
    private boolean cancelSent;
    /**
     * Origin for the offsets; moved to the drag's start position when a drag begins.
     */
    private PointF downPoint;
    /**
     * Copy of the gesture's down event, used to build the synthesized down events.
     */
    private MotionEvent downEvent;

    private InterceptionListener listener;

    public TouchInterceptionFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener == null) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new PointF(ev.getX(), ev.getY());
                downEvent = MotionEvent.obtainNoHistory(ev);
                tapPending = true;
                // On the down, moving is false and both offsets are zero; returning true sends the
                // rest of the gesture to onTouchEvent.
                intercepting = listener.onInterceptMove(ev, false, 0, 0);
                dragging = intercepting;
                cancelSent = false;
                return intercepting;
            case MotionEvent.ACTION_MOVE:
                if (downPoint == null) {
                    downPoint = new PointF(ev.getX(), ev.getY());
                }
                // For a down at (100, 200) and a move at (130, 190), dx is 30 and dy is -10.
                float dx = ev.getX() - downPoint.x;
                float dy = ev.getY() - downPoint.y;
                intercepting = listener.onInterceptMove(ev, true, dx, dy);
                return intercepting;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Only a gesture taken at its down gets onDown here; the down still goes to
                    // children, and returning true keeps this view receiving the gesture.
                    if (intercepting) {
                        listener.onDown(ev);
                        dispatchToChildren(ev);
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (downPoint == null) {
                        downPoint = new PointF(ev.getX(), ev.getY());
                    }
                    float dx = ev.getX() - downPoint.x;
                    float dy = ev.getY() - downPoint.y;
                    intercepting = listener.onInterceptMove(ev, true, dx, dy);
                    if (intercepting) {
                        if (!dragging) {
                            // Start dragging
                            dragging = true;
                            // The synthesized down sits at the current position and the origin is
                            // reset; for a down at y 200 accepted at y 240, onMove gets dy 0, and
                            // a move to y 250 then gives dy 10.
                            MotionEvent e = MotionEvent.obtainNoHistory(downEvent);
                            e.setLocation(ev.getX(), ev.getY());
                            listener.onDown(e);
                            dx = 0;
                            dy = 0;
                            downPoint = new PointF(ev.getX(), ev.getY());
                        }
                        if (!cancelSent) {
                            cancelSent = true;
                            //Also, if we are going to drag, that means event wont get to children, so send cancel event to children.
                            dispatchToChildren(withAction(ev, MotionEvent.ACTION_CANCEL));
                        }
                        listener.onMove(ev, dx, dy);
                        // Set so that if the listener later declines, children first get a fresh
                        // down before the move.
                        tapPending = true;
                        return true;
                    } else {
                        if (tapPending) {
                            tapPending = false;

                            // Replay the stored down event at the current position before this event
                            MotionEvent e = MotionEvent.obtainNoHistory(downEvent);
                            e.setLocation(ev.getX(), ev.getY());
                            dispatchToChildren(ev, e);
                        } else {
                            dispatchToChildren(ev);
                        }
                        dragging = false;
                        cancelSent = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    // Handled the same way as ACTION_UP
                }
                case MotionEvent.ACTION_UP: {
                    dragging = false;
                    if (intercepting) {
                        listener.onUp(ev);
                    }
                    // Children whose stream was cancelled by a drag get no up; otherwise they get
                    // the up, with a replayed down first when one is pending.
                    if (!cancelSent) {
                        cancelSent = true;
                        if (tapPending) {
                            tapPending = false;

                            // Replay the stored down event at the current position before this event
                            MotionEvent e = MotionEvent.obtainNoHistory(downEvent);
                            e.setLocation(ev.getX(), ev.getY());
                            dispatchToChildren(ev, e);
                        } else {
                            dispatchToChildren(ev);
                        }
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    private MotionEvent withAction(MotionEvent ev, int action) {
        MotionEvent e = MotionEvent.obtainNoHistory(ev);
        e.setAction(action);
        return e;
    }

    /**
     * Delivers ev to the topmost child under its point, in that child's coordinates, with each
     * preTask sent first to that child.
     */
    private void dispatchToChildren(MotionEvent ev, MotionEvent... preTasks) {
        if (ev == null) {
            return;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null) {
                Rect childRect = new Rect();
                child.getHitRect(childRect);
                MotionEvent childEvent = MotionEvent.obtainNoHistory(ev);
                if (childRect.contains((int) childEvent.getX(), (int) childEvent.getY())) {
                    // Translates from this layout's coordinates into the child's: a child at left
                    // 50, top 100 receives an event at (80, 130) as (30, 30).
                    float tX = -child.getLeft();
                    float tY = -child.getTop();

                    boolean handled = false;
                    if (preTasks != null) {
                        for (MotionEvent e : preTasks) {
                            if (e != null) {
                                MotionEvent tmp = MotionEvent.obtainNoHistory(e);
                                tmp.offsetLocation(tX, tY);
                                handled |= child.dispatchTouchEvent(tmp);
                            }
                        }
                    }
                    childEvent.offsetLocation(tX, tY);

                    // The non-short-circuit | makes sure the main event is dispatched even when a
                    // pre-task was handled.
                    if (handled | child.dispatchTouchEvent(childEvent)) {
                        return;
                    }
                }
            }
        }
    }

    public void setScrollInterceptionListener(InterceptionListener listener) {
        this.listener = listener;
    }

    public static interface InterceptionListener {
        /**
         * Called when the interception starts
         */
        public void onDown(MotionEvent e);

        /**
         * Return true to take the gesture; moving is false only for the initial down, and the
         * diffs are offsets from the origin point.
         */
        public boolean onInterceptMove(MotionEvent e, boolean moving, float diffX, float diffY);

        public void onMove(MotionEvent e, float diffX, float diffY);

        /**
         * Called on ACTION_UP or ACTION_CANCEL while intercepting
         */
        public void onUp(MotionEvent e);
    }
}
