/*
 * Sends and receives in-app broadcasts. The static send methods build an intent with a fixed
 * action string and pin it to this app's package before sending. A BroadcastManager instance
 * registers one receiver per action on its Context, each not exported where the platform supports
 * that flag, and keeps it in a field so the matching unregister method can remove it. Each
 * receiver passes either the broadcast's extra or just true to the ResultCallback given at
 * registration. Two actions are shared: sendCertificateData and sendCertificateStatus both use
 * "certificateStatus", so both certificate receivers hear both broadcasts.
 */
package com.vallevel.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.os.Build;

import com.vallevel.domain.CertificateStudentResponse;

public class BroadcastManager {
    /**
     * The same Context registers and unregisters every receiver, so each pair of calls stays
     * matched.
     */
    private Context context;

    /**
     * Each receiver field holds only the most recent registration of its kind and is not cleared
     * after unregistering.
     */
    public BroadcastReceiver appConfigReceiver;
    BroadcastReceiver certificateDataReceiver;
    BroadcastReceiver certificateStatusReceiver;
    BroadcastReceiver sessionDataReceiver;
    BroadcastReceiver sessionFinishedReceiver;
    BroadcastReceiver courseBookReceiver;
    BroadcastReceiver languageReceiver;
    BroadcastReceiver customConfigurationReceiver;


    public BroadcastManager(Context context) {
        this.context = context;
    }

    /**
     * Registers for this app's broadcasts only (not exported from Android 13 on, where the flag
     * exists).
     */
    private static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void sendAppConfig(Context context) {
        Intent intent = new Intent("appConfig");
        // setPackage limits delivery to this app's own receivers, which matches the not-exported
        // registration.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    public static void sendCertificateData(Context context, CertificateStudentResponse data) {
        // This uses the same action as sendCertificateStatus, so CertificateStatusReceiver also
        // fires and reports true.
        Intent intent = new Intent("certificateStatus");
        // CertificateDataReceiver reads this extra back with getSerializableExtra under the same
        // key.
        intent.putExtra("certificateData", data);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    public static void sendSessionFinished(Context context, String sessionId) {
        Intent intent = new Intent("sessionFinished");
        // A null sessionId is passed through, and SessionFinishedReceiver then forwards null.
        intent.putExtra("sessionId", sessionId);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    public static void sendCertificateStatus(Context context) {
        // No extra is attached, so a CertificateDataReceiver listening on this action hands its
        // callback null.
        Intent intent = new Intent("certificateStatus");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    public static void sendCustomConfigurationChanged(Context context) {
        Intent intent = new Intent("customConfigurationChanged");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendCourseBookData(Context context) {
        Intent intent = new Intent("courseBookData");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    public static void sendLanguageType(Context context) {
        Intent intent = new Intent("languageType");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    public static void sendSessionData(Context context) {
        Intent intent = new Intent("sessionData");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void unregisterAppConfig() {
        // The null check only covers a manager that never registered. The field keeps its value
        // afterwards, so call this once per registration: a second call passes the same receiver
        // again, and unregisterReceiver throws IllegalArgumentException for one that is no longer
        // registered.
        if (appConfigReceiver != null) {
            context.unregisterReceiver(appConfigReceiver);
        }
    }

    /**
     * The stored receiver is replaced without unregistering the previous one, so call
     * unregisterAppConfig before registering again or the older receiver stays registered with no
     * way to remove it here.
     */
    public void registerAppConfig(ResultCallback<Boolean> callback) {
        appConfigReceiver = new AppConfigReceiver(BroadcastManager.this, callback);
        IntentFilter itFilter = new IntentFilter("appConfig");
        registerNotExported(context, appConfigReceiver, itFilter);
    }

    public void unregisterCertificateData() {
        if (certificateDataReceiver != null) {
            context.unregisterReceiver(certificateDataReceiver);
        }
    }

    public void registerCertificateData(ResultCallback<CertificateStudentResponse> callback) {
        certificateDataReceiver = new CertificateDataReceiver(BroadcastManager.this, callback);
        // This receives broadcasts from both sendCertificateData and sendCertificateStatus. The
        // callback gets the data from the first and null from the second.
        IntentFilter itFilter = new IntentFilter("certificateStatus");
        registerNotExported(context, certificateDataReceiver, itFilter);
    }

    public void unregisterCertificateStatus() {
        if (certificateStatusReceiver != null) {
            context.unregisterReceiver(certificateStatusReceiver);
        }
    }

    /**
     * The callback gets true for either certificate broadcast, whether or not it carries data.
     */
    public void registerCertificateStatus(ResultCallback<Boolean> callback) {
        // Listens on the same action as the certificate data broadcast.
        certificateStatusReceiver = new CertificateStatusReceiver(BroadcastManager.this, callback);
        IntentFilter itFilter = new IntentFilter("certificateStatus");
        registerNotExported(context, certificateStatusReceiver, itFilter);

    }

    public void unregisterCustomConfiguration() {
        if (customConfigurationReceiver != null) {
            context.unregisterReceiver(customConfigurationReceiver);
        }
    }

    public void registerCustomConfiguration(ResultCallback<Boolean> callback) {
        customConfigurationReceiver = new CustomConfigurationReceiver(BroadcastManager.this, callback);
        // This matches the action sent by sendCustomConfigurationChanged. The callback receives
        // true on each delivery.
        IntentFilter itFilter = new IntentFilter("customConfigurationChanged");
        registerNotExported(context, customConfigurationReceiver, itFilter);
    }



    public void unregisterCourseBook() {
        if (courseBookReceiver != null) {
            context.unregisterReceiver(courseBookReceiver);
        }
    }

    public void registerCourseBook(ResultCallback<Boolean> callback) {
        courseBookReceiver = new CourseBookReceiver(BroadcastManager.this, callback);
        // This matches the action sent by sendCourseBookData.
        IntentFilter itFilter = new IntentFilter("courseBookData");
        registerNotExported(context, courseBookReceiver, itFilter);
    }


    public void unregisterLanguage() {
        if (languageReceiver != null) {
            context.unregisterReceiver(languageReceiver);
        }
    }

    public void registerLanguage(ResultCallback<Boolean> callback) {
        languageReceiver = new LanguageReceiver(BroadcastManager.this, callback);
        // This matches the action sent by sendLanguageType.
        IntentFilter itFilter = new IntentFilter("languageType");
        registerNotExported(context, languageReceiver, itFilter);
    }


    public void unregisterSessionData() {
        if (sessionDataReceiver != null) {
            context.unregisterReceiver(sessionDataReceiver);
        }
    }

    public void registerSessionData(ResultCallback<Boolean> callback) {
        sessionDataReceiver = new SessionDataReceiver(BroadcastManager.this, callback);
        // This matches the action sent by sendSessionData.
        IntentFilter itFilter = new IntentFilter("sessionData");
        registerNotExported(context, sessionDataReceiver, itFilter);
    }

    public void unregisterSessionFinished() {
        if (sessionFinishedReceiver != null) {
            context.unregisterReceiver(sessionFinishedReceiver);
        }
    }

    /**
     * The callback receives the "sessionId" extra from sendSessionFinished, or null if it was
     * missing.
     */
    public void registerSessionFinished(ResultCallback<String> callback) {
        sessionFinishedReceiver = new SessionFinishedReceiver(BroadcastManager.this, callback);
        IntentFilter itFilter = new IntentFilter("sessionFinished");
        registerNotExported(context, sessionFinishedReceiver, itFilter);
    }


}
