/*
 * Lets a view drag its third ancestor inside that ancestor's parent. The touch listener records
 * raw screen coordinates between events and adds each move delta to the ancestor's FrameLayout
 * margins. The margins are clamped so the moved view stays fully inside its parent. Each view
 * given to enableDrag gets its own listener, so each keeps its own last position.
 */
package com.vallevel.standard.service.common;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DragHelper {
    public static void enableDrag(View view) {
        view.setOnTouchListener(new DragTouchListener());
    }

    private static class DragTouchListener implements View.OnTouchListener {
        private int lastX;
        private int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only DOWN and MOVE change state; every other action is ignored but still consumed.
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN: {
                    lastX = (int) event.getRawX();// 获取触摸事件第一次触摸屏幕时的X坐标
                    lastY = (int) event.getRawY();//获取触摸事件第一次触摸屏幕时的Y坐标
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;//这里的dx dy表示并获取手指移动时的偏移量

                    // The view that moves is three levels above the touched view, and its layout
                    // params must be FrameLayout.LayoutParams or the cast throws.
                    View currentView = (View)v.getParent().getParent().getParent();
                    View parentView = (View)currentView.getParent();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) currentView.getLayoutParams();
                    int left = layoutParams.leftMargin + dx;
                    int top = layoutParams.topMargin + dy;
                    // bottom and right are the gaps on the far sides. Example: parent 1000 wide,
                    // view 200 wide, left 850 after a +100 move gives right -50, so right becomes
                    // 0 and left becomes 800.
                    int bottom = parentView.getHeight() - top - currentView.getHeight();
                    int right = parentView.getWidth() - left - currentView.getWidth();
                    if (left < 0) {
                        left = 0;
                        right = parentView.getWidth() - currentView.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = parentView.getHeight() - currentView.getHeight();
                    }

                    if (right < 0) {
                        right = 0;
                        left = parentView.getWidth() - currentView.getWidth();
                    }

                    if (bottom < 0) {
                        bottom = 0;
                        top = parentView.getHeight() - currentView.getHeight();
                    }
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    layoutParams.bottomMargin = bottom;
                    layoutParams.rightMargin = right;
                    currentView.setLayoutParams(layoutParams);
                    // Resetting the last position on each move makes the next delta relative to
                    // this event rather than to the first touch.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    currentView.postInvalidate();
                    break;
                }
            }
            // Returning true consumes every event, so the view keeps receiving the MOVE stream
            // after DOWN.
            return true;
        }
    }
}
