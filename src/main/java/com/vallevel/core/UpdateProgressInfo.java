package com.vallevel.core;

import java.util.Locale;

/**
 * One progress report of the APK download: sizes in bytes, the time left in milliseconds and the
 * average speed in bytes per millisecond (about kilobytes per second).
 */
class UpdateProgressInfo {
    final long totalBytes;
    final long downloadedBytes;
    final long remainingTime;
    final float averageSpeed;

    UpdateProgressInfo(long totalBytes, long downloadedBytes, long remainingTime, float averageSpeed) {
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.remainingTime = remainingTime;
        this.averageSpeed = averageSpeed;
    }

    static String formatValue(float speed) {
        // Locale.US keeps the decimal point a dot whatever the device locale, for example 12.345
        // as "12.3".
        return String.format(Locale.US, "%.1f", speed);
    }

    /**
     * A time in milliseconds as minutes and seconds, for example 75000 as "1:15".
     */
    static String formatValue(long millis) {
        // Negative times show as 0:00, and parts of a second are dropped, so 1999 shows as "0:01".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * For example 1572864 of 4194304 bytes as "1.5/4.0 MB".
     */
    static String formatFraction(long downloaded, long total) {
        return String.format(Locale.US, "%.1f/%.1f MB", downloaded / 1048576.0, total / 1048576.0);
    }
}
