/*
 * Shows a toast through the export task's activity, whose text depends on the success flag given
 * at construction: success or failure.
 */
package com.vallevel.standard.service.activity;

class ExportResultRunnable implements Runnable {
    final boolean success;
    final DbCheckTask exporter;

    ExportResultRunnable(DbCheckTask exporter, boolean success) {
        this.exporter = exporter;
        this.success = success;
    }

    @Override
    public void run() {
        exporter.activity.app2.showToast(success ? "Exported successfully" : "Exported failed", 0);
    }
}
