package com.fenlaza.standard.application;

import android.content.Context;

import com.fenlaza.standard.activity.EQLExtendLoginActivity_;
import com.vallevel.core.EQLApplication;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Application of this app build: the shared EQLApplication with the login screen of this build
 * (the one the launch screen opens) and its own settings.
 */
public class BaseApplication extends EQLApplication {

    /**
     * The shared application builds its login intent here, so this build's login screen opens
     * instead of the default one.
     */
    @Override
    protected ActivityIntentBuilder ActivityIntentBuilder(Context context) {
        return EQLExtendLoginActivity_.intent(context);
    }

    @Override
    protected void initChildApplication() {
        // Runs first, so the language setting below is applied after the shared initialization and
        // is not replaced by it.
        super.initChildApplication();
        // The login screen of this build has a service spinner and no language spinner.
        setCanChangeLanguage(false);
    }
}
