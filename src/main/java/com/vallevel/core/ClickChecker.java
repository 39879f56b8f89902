/*
 * Throttles repeated clicks by remembering, for each key, when a click was last accepted. check
 * builds a key from the calling method's class and name plus the given object, finds or creates a
 * ClickEntry for that key, and asks the entry whether the click falls inside its interval. Entries
 * stay in the list until clearSession runs, and the list is searched in order on every call.
 */
package com.vallevel.core;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClickChecker
{
    public static class ClickEntry
    {
        private String key;
        private int intervalMillis;
        private int defaultIntervalMillis = 2000;

        public ClickEntry(String key, int intervalMillis)
        {
            this.key = key;

            // Zero or negative intervals, including the -1 that check(Object) passes, fall back to
            // 2000 ms.
            if (intervalMillis <= 0)
            {
                this.intervalMillis = defaultIntervalMillis;
            }
            else
            {
                this.intervalMillis = intervalMillis;
            }
        }

        private long lastClickTime = 0;

        /**
         * Returns false and records the time when more than intervalMillis have passed since the
         * last accepted click; otherwise it returns true and leaves the window unchanged. Because
         * lastClickTime starts at 0, the first call is always accepted. With 2000 ms and clicks at
         * t, t+1500 and t+2500, the results are accepted, throttled, accepted, because the window
         * is measured from t and not from t+1500.
         */
        public boolean isThrottled()
        {
            long currentTime = Calendar.getInstance().getTimeInMillis();

            if (currentTime - lastClickTime > intervalMillis)
            {
                lastClickTime = currentTime;

                Log.d(TAG, "click_check_" + key);

                return false;
            }

            return true;
        }

        public String getKey()
        {
            return key;
        }
    }

    private static final String TAG = "com.vallevel.core.d";

    private List<ClickEntry> entries = new ArrayList<ClickEntry>();

    /**
     * Walks the current stack and returns "class.method" for the first frame that follows a frame
     * of this class's check method, which is the code that called check. Both overloads are named
     * check, so a call through check(Object) is skipped too. Returns an empty string if no such
     * frame is found or if stack inspection throws.
     */
    private String getCallerId()
    {
        String callerName = "";

        try
        {
            StackTraceElement[] elems = Thread.currentThread().getStackTrace();

            boolean nextOne = false;

            for (int i = 0; i < elems.length; i++)
            {
                StackTraceElement elem = elems[i];

                boolean ignore = elem.getClassName().equals(this.getClass().getName())
                        && elem.getMethodName().equals("check");

                if (!ignore)
                {
                    if (nextOne)
                    {
                        callerName = elem.getClassName() + "." + elem.getMethodName();
                        break;
                    }
                }
                else
                {
                    nextOne = true;
                }
            }
        }
        catch (Exception ignored)
        {
        }

        return callerName;
    }

    public boolean check(Object key)
    {
        return check(key, -1);
    }

    public boolean check(Object key, int interval)
    {
        String prefix = getCallerId();

        String keyString = prefix;

        if (key != null)
        {
            // Views contribute their hash code and other objects their toString. A null key leaves
            // only the caller name, so every null-key call from one method shares a single entry.
            if (key instanceof View)
            {
                keyString = prefix + "_" + key.hashCode();
            }
            else
            {
                keyString = prefix + "_" + key.toString();
            }
        }

        ClickEntry entry = null;

        for (ClickEntry e : entries)
        {
            if (e.getKey().equals(keyString))
            {
                entry = e;
                break;
            }
        }

        // The interval is fixed when the entry is created. Later calls with a different interval
        // for the same key do not change it.
        if (entry == null)
        {
            entry = new ClickEntry(keyString, interval);
            entries.add(entry);
        }

        return entry.isThrottled();
    }

    /**
     * Forgets every click seen so far, so the next click on any control is accepted.
     */
    public void clearSession()
    {
        entries.clear();
    }
}
