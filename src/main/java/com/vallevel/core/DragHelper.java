/*
 * Makes a view drag a container three levels above it around its parent by rewriting the
 * container's FrameLayout margins. Each listener remembers the last raw touch point; on every move
 * it shifts the margins by the difference and clamps them so the container stays inside the
 * parent.
 */
package com.vallevel.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DragHelper {

    public static void makeDraggable(View view) {

        view.setOnTouchListener(new DragListener());
    }

    /**
     * Holds the previous raw touch position per dragged view, updated on down and after each move.
     */
    private static class DragListener implements View.OnTouchListener {

        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // The action is not masked, so pointer-index bits make multi-touch events fall
            // through; anything other than down or move is ignored.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int dx = x - startX;
                    int dy = y - startY;
                    // The moved view is the touched view's great-grandparent, and it must use
                    // FrameLayout.LayoutParams or the cast throws.
                    View root = (View) view.getParent().getParent().getParent();
                    View parentView = (View) root.getParent();

                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) root.getLayoutParams();
                    int left = p.leftMargin;
                    int top = p.topMargin;
                    int right;
                    int bottom;

                    left += dx;
                    top += dy;
                    // Right and bottom margins are derived from the new left and top. Example:
                    // parent width 1000, root width 300, leftMargin 600, dx 200 gives left 800 and
                    // right -100, which the clamp turns into right 0 and left 700.
                    bottom = parentView.getHeight() - top - root.getHeight();
                    right = parentView.getWidth() - left - root.getWidth();

                    // keep the dragged view inside its parent
                    if (left < 0) {
                        left = 0;
                        right = parentView.getWidth() - root.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = parentView.getHeight() - root.getHeight();
                    }
                    // The right and bottom checks run after the left and top ones, so a root
                    // larger than its parent ends with a negative left or top.
                    if (right < 0) {
                        right = 0;
                        left = parentView.getWidth() - root.getWidth();
                    }
                    if (bottom < 0) {
                        bottom = 0;
                        top = parentView.getHeight() - root.getHeight();
                    }

                    p.leftMargin = left;
                    p.topMargin = top;
                    p.bottomMargin = bottom;
                    p.rightMargin = right;

                    root.setLayoutParams(p);

                    // Resets the reference point so the next move is measured from here, not from
                    // the initial touch.
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();

                    root.postInvalidate();

                    break;
            }

            // Returns true for every event, so the listener consumes the whole gesture.
            return true;
        }
    }
}
