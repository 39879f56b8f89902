package com.vallevel.standard.service.database.contract;

import java.util.Locale;

/**
 * One reading of a file download: bytes downloaded of the total, the time left in milliseconds
 * and the average speed in bytes per millisecond.
 */
public class DownloadProgressInfo {
    /**
     * overallProgress holds the bytes downloaded so far.
     */
    public long overallTotal;
    public long overallProgress;
    public long timeRemaining;
    public float currentSpeed;

    public DownloadProgressInfo(long total, long downloaded, long timeRemaining, float speed) {
        this.overallTotal = total;
        this.overallProgress = downloaded;
        this.timeRemaining = timeRemaining;
        this.currentSpeed = speed;
    }

    /**
     * The speed in kilobytes per second; e.g. 250 bytes per millisecond gives "244.14".
     */
    public static String getSpeedString(float speed) {
        // Bytes per millisecond times 1000 is bytes per second, divided by 1024 kilobytes;
        // Locale.US keeps "." as the decimal point on every device.
        return String.format(Locale.US, "%.2f", speed * 1000f / 1024f);
    }

    /**
     * The time left as minutes and seconds, e.g. 65000 ms gives "01:05"; hours are added when
     * needed.
     */
    public static String getTimeRemainingString(long timeRemaining) {
        // A negative time shows as "00:00"; e.g. 3725000 ms gives "1:02:05".
        long seconds = Math.max(timeRemaining, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    /**
     * Downloaded of total in megabytes, e.g. "1.50 MB / 3.00 MB".
     */
    public static String getProgressString(long downloaded, long total) {
        // 1048576 bytes make one MB; e.g. 1572864 bytes downloaded show as "1.50".
        return String.format(Locale.US, "%.2f MB / %.2f MB", downloaded / 1048576f, total / 1048576f);
    }
}
