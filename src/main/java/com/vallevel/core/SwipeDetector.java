/*
 * Turns touch gestures into numbered swipe events. buildGestureDetector returns detectors backed
 * by one shared SwipeGestureListener, which records touch-down data here and calls notifySwipe
 * with a direction code. The screen size read in the constructor sets the swipe thresholds.
 */
package com.vallevel.core;

import android.content.Context;
import android.view.GestureDetector;

public class SwipeDetector
{
	private GestureDetector.OnGestureListener gestureListener = new SwipeGestureListener(this);
    private Context context;
    private SwipeListener listener;
    /**
     * Captured once in the constructor, so thresholds keep the size seen at that time.
     */
    DisplayHelper.DisplaySize config;
    float touchDownX;
    float touchDownY;
    long touchDownTime;

    public SwipeDetector(Context c, SwipeListener swipelistener) {
        context = c;
        listener = swipelistener;
        config = DisplayHelper.getDisplaySize(context);
    }

    public GestureDetector buildGestureDetector() {
        GestureDetector gd = new GestureDetector(context, gestureListener);
        return gd;
    }

    /**
     * Codes sent by SwipeGestureListener: 0 up, 1 down, 2 left, 3 right, 4 long press; with no
     * listener the event is dropped.
     */
    public void notifySwipe(int direction) {
    	if (listener != null)
    		listener.onSwipe(direction);
    }

    public static interface SwipeListener
    {	
        public void onSwipe(int direction);
    }
}
