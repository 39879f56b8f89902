/*
 * Android Application subclass that holds process-wide state and builds the HTTP routing table.
 * onCreate forces the English locale on the app's resources and then registers every controller
 * with Utils. Other components reach shared objects through its public fields; for example,
 * BootBroadcastReceiver reads loginWebActivity from here. It also keeps one reusable Toast per
 * duration and a lazily created ZoomInfo.
 */
package com.vallevel.standard.service.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.vallevel.standard.service.activity.LoginWebActivity;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.controller.api.AccountController;
import com.vallevel.standard.service.controller.api.AnswerController;
import com.vallevel.standard.service.controller.api.AppController;
import com.vallevel.standard.service.controller.api.CourseBookController;
import com.vallevel.standard.service.controller.api.DownProgressController;
import com.vallevel.standard.service.controller.api.LoginController;
import com.vallevel.standard.service.controller.api.ProfileController;
import com.vallevel.standard.service.controller.api.QuestionController;
import com.vallevel.standard.service.controller.api.SchoolController;
import com.vallevel.standard.service.controller.api.SessionController;
import com.vallevel.standard.service.controller.api.StudentController;
import com.vallevel.standard.service.controller.api.TagController;
import com.vallevel.standard.service.controller.web.ContentController;
import com.vallevel.standard.service.database.contract.ZoomInfo;
import com.vallevel.standard.service.nanohttpd.UserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppApplication extends Application {

    public UserList userList;
    public Activity currentActivity;
    /**
     * BootBroadcastReceiver reads this field to refresh network state; while it is null the
     * receiver restarts HttpService instead.
     */
    public LoginWebActivity loginWebActivity;
    ZoomInfo zoomInfo;
    public LoginWebActivity mainActivity;
    /**
     * Keyed by the duration written as a decimal string, so there is at most one Toast for each
     * distinct duration value.
     */
    private HashMap<String, Toast> toasts = new HashMap<String, Toast>();

    public ZoomInfo getZoomInfo() {
        // Never returns null: a null field, including one left by setZoomInfo(null), is replaced
        // by a new ZoomInfo.
        if(zoomInfo == null)
            zoomInfo = new ZoomInfo();
        return zoomInfo;
    }

    public void setZoomInfo(ZoomInfo zoomInfo) {
        this.zoomInfo = zoomInfo;
    }

    public void showToast(String message, int duration) {
        Toast toast;
        // A repeat call with the same duration changes the text of the cached Toast and shows it
        // again instead of creating another one.
        if (toasts.containsKey(Integer.toString(duration)) ) {
            toast = toasts.get(Integer.toString(duration));
            toast.setText(message);

        } else {
            toast = Toast.makeText(this, message, duration);
            toasts.put(Integer.toString(duration), toast);
        }
        toast.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    public void registerControllers(){

        // Each call replaces the list with new controller instances before handing it to Utils.
        controllers = new ArrayList<Controller>();

        //api
        controllers.add(new AccountController());
        controllers.add(new AnswerController());
        controllers.add(new AppController());
        controllers.add(new CourseBookController());
        controllers.add(new DownProgressController());
        controllers.add(new LoginController());
        controllers.add(new ProfileController());
        controllers.add(new QuestionController());
        controllers.add(new SchoolController());
        controllers.add(new SessionController());
        controllers.add(new StudentController());
        controllers.add(new TagController());


        //web
        controllers.add(new com.vallevel.standard.service.controller.web.AccountController());
        controllers.add(new ContentController());
        Utils.registerControllers(controllers);
    }

    private List<Controller> controllers;


    @Override
    public void onCreate() {
        super.onCreate();
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Sets the English locale regardless of the device setting and applies it before any
        // controller is registered.
        conf.locale = Locale.ENGLISH;
        res.updateConfiguration(conf,dm);

        registerControllers();
    }
}
