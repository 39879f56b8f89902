/*
 * Detects repeated clicks by keeping one ThrottleEntry per key. The key is built from a caller
 * frame found on the stack plus the identity of a view or the text of another object. isRapidClick
 * finds or creates the entry for the key and asks it whether the last accepted click is still
 * within its interval. Entries are added but never removed, and each one keeps its own last click
 * time.
 */
package com.vallevel.standard.service.common;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClickThrottle {
    private List<ThrottleEntry> entries = new ArrayList<>();
    private static final String TAG = "com.vallevel.standard.service.common.b";

    /**
     * 根据调用栈生成 key
     * @return 调用者的类名 + 方法名，找不到时为空串
     */
    private String getKey() {
        String key = "";
        try {
            StackTraceElement stack[] = Thread.currentThread().getStackTrace();
            boolean exceptKey = false;
            for (int i = 0; i < stack.length; i++) {
                StackTraceElement item = stack[i];
                // The key comes from the first frame after a frame of this class whose method is
                // named check; if no such frame appears, the key stays empty.
                if (item.getClassName().equals(this.getClass().getName()) && item.getMethodName().equals("check")) {
                    exceptKey = true;
                } else if (exceptKey){
                    key = item.getClassName() + "." + item.getMethodName();
                    break;
                }
            }
        } catch (Exception ex) {

        }
        return key;
    }

    // 检查是否在2000ms内重复点击，如果重复点击返回true，否则返回false
    public boolean isRapidClick(Object text) {
        return isRapidClick(text, -1);
    }

    public boolean isRapidClick(Object text, int minInterval) {
        String key = getKey();
        if (text != null) {
            if (text instanceof View) {
                // Views are keyed by hashCode and other objects by toString; with an empty caller
                // key, the text "OK" gives the key "_OK".
                key += "_" + text.hashCode();
            } else {
                key += "_" + text.toString();
            }
        }
        // Linear search where the first entry with the same key decides; when the click is not
        // rapid, that call also records the click time.
        for (ThrottleEntry entry : entries) {
            if (entry.getKey().equals(key)) {
                return entry.isWithinInterval();
            }
        }
        // The interval is fixed when the entry is created, so a later call with another
        // minInterval for the same key does not change it. A new entry starts at lastClickTime 0,
        // so its first check returns false.
        ThrottleEntry newEntry = new ThrottleEntry(key, minInterval);
        entries.add(newEntry);
        return newEntry.isWithinInterval();
    }

    public static class ThrottleEntry {
        // 点击间隔，毫秒
        private int intervalMs = 2000;
        private int minIntervalMs = intervalMs;
        // 上次点击时间
        private long lastClickTime = 0;
        private String key = "";

        public ThrottleEntry(String key, int minInterval) {
            this.key = key;
            // Zero or negative values fall back to the 2000 ms default; isRapidClick(text) passes
            // -1 to get it.
            if (minInterval <= 0) {
                minIntervalMs = intervalMs;
            } else {
                minIntervalMs = minInterval;
            }
        }

        /**
         * 检查距上次点击是否仍在间隔内
         * @return 在间隔内返回true；否则记录本次点击时间并返回false
         */
        public boolean isWithinInterval() {
            long curTime = Calendar.getInstance().getTimeInMillis();
            // Example with 2000 ms: clicks at 10000 and 11500 differ by 1500, so the second is
            // rapid and lastClickTime stays 10000; a click at 12001 is accepted. Rejected clicks
            // do not extend the window.
            if (curTime - lastClickTime > minIntervalMs) {
                lastClickTime = curTime;
                Log.d(TAG, "click_check_" + key);
                return false;
            }
            return true;
        }

        public String getKey() {
            return key;
        }
    }
}
