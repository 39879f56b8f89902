package com.vallevel.standard.service.api;

import android.content.Context;

import com.vallevel.standard.service.common.Utils;

/**
 * Background start of the offline service: settings and web pages here, then the server on the
 * main thread.
 */
class OfflineServiceStartTask implements Runnable {
    final EQLServiceUtils utils;

    OfflineServiceStartTask(EQLServiceUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run() {
        Context context = utils.appContext;
        // Runs on a background thread and reads the settings that ResetServerSetting has just
        // committed.
        Utils.initSettings(context);
        Utils.loadConfig(context);
        Utils.setupService(null, Utils.getServiceSetting(context));
        // a new database gets the server's tables, as the console's start gives them
        if (!Utils.isStorageReady(context))
            Utils.resetStorage(context);

        // Every notification is posted to the main thread in order, so the listener hears START
        // then END, or NOTHING, before the server starts.
        if (Utils.webConfigured) {
            utils.post(new CopyWebSiteNotifier(utils, CopyWebSiteNotifier.NOTHING, true));
        } else {
            utils.post(new CopyWebSiteNotifier(utils, CopyWebSiteNotifier.START, false));
            Utils.configureWeb(context);
            // END carries whether configureWeb left the pages in place.
            utils.post(new CopyWebSiteNotifier(utils, CopyWebSiteNotifier.END, Utils.webConfigured));
        }

        // the server's own self-test request needs a looper thread, as where the console starts it
        utils.post(new ServerStartRunnable(utils));
    }
}
