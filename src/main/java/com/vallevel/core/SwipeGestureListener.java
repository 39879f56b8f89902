/*
 * Classifies flings into four directions, and long presses, for its SwipeDetector. The dominant
 * axis is chosen first, then travel along it must exceed a quarter of the screen size on that
 * axis. Touch-down position and time are written back to the detector on every gesture start.
 */
package com.vallevel.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final SwipeDetector owner;

    SwipeGestureListener(SwipeDetector swipedetector)
    {
        owner = swipedetector;
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        owner.touchDownX = motionevent.getX();
        owner.touchDownY = motionevent.getY();
        owner.touchDownTime = motionevent.getEventTime();
        // Returning true claims the touch stream, so the detector keeps receiving the moves that
        // lead to a fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motioneventWhereFlingBegan, MotionEvent motioneventWhereFlingEnded, float velocityX, float velocityY) {
        // Velocity is not used; only the distance between the first and last events decides.
        float xDiff = motioneventWhereFlingEnded.getX() - motioneventWhereFlingBegan.getX();
        float yDiff = motioneventWhereFlingEnded.getY() - motioneventWhereFlingBegan.getY();
        // For example a screen 1080 wide needs more than 270 pixels of horizontal travel.
        float minSwipeX = owner.config.width/4;
        float minSwipeY = owner.config.height/4;
        // Ties go to the horizontal axis: on a 1080 by 1920 screen, dx 300 and dy -300 counts as
        // horizontal and, being over 270, sends 3.
        if (Math.abs(xDiff) >= Math.abs(yDiff)) {
            if (xDiff > minSwipeX) {
                // Swipe Right
                owner.notifySwipe(3);
                return true;
            }
            if (xDiff < -minSwipeX) {
                // Swipe Left
                owner.notifySwipe(2);
                return true;
            }
        } else {
            if (yDiff > minSwipeY) {
                // Swipe Down
                owner.notifySwipe(1);
                return true;
            }
            if (yDiff < -minSwipeY) {
                // Swipe Up
                owner.notifySwipe(0);
                return true;
            }
        }

        // Flings below the threshold are still reported as consumed, but no swipe code is sent.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
    	owner.notifySwipe(4);
    }
}
