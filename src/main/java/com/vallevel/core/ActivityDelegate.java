/*
 * Gives an Activity or Fragment one helper for showing and dismissing dialogs, toasts and a
 * loading bar, for locking and restoring screen orientation, and for wiring its broadcast
 * receivers. Most show and dismiss calls post a task to a Handler on the activity's main looper,
 * so that dialog work runs on the UI thread; the progress and loading dialogs are built directly
 * in the calling thread. Host-specific behaviour comes from getHost, and members such as hub,
 * dataHelper and application stay null until onCreateInit runs. Showing the progress dialog locks
 * the current orientation, and dismissing it restores the saved one, which activity hosts keep in
 * a field and fragment hosts read through their activity.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.RecordingItem;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.RequestHandle;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ActivityDelegate {

    /**
     * Static, so one map is shared by every delegate in the process.
     */
    public static HashMap<String, Toast> toastMap = new HashMap<>();
    /**
     * Non-null exactly while a progress dialog is held; isLoading reports this, and
     * dismissProgressDialog sets it back to null.
     */
    public ProgressDialog progressDialog;
    public Dialog dialog;

    public ClickChecker hub;
    public String language;
    public EQLApplication application;
    public ApiRequest dataHelper;
    /**
     * Cleared by onRequestFinished once the request has ended.
     */
    public RequestHandle request = null;

    /**
     * Each of these is dismissed and set to null by its own dismiss method, so a second dismiss
     * call does nothing.
     */
    AlertDialog primaryDialog, secondaryDialog, tertiaryDialog;
    Activity activity;
    private Fragment fragment;
    protected BroadcastManager repository;
    BroadcastReceiver sessionReceiver, connectivityReceiver;
    /**
     * Separate from progressDialog: this one shows a horizontal 0..100 bar driven by
     * setLoadingProgress.
     */
    private ProgressDialog loadingDialog;
    /**
     * Bound to the activity's main looper, so every task posted through it runs on the UI thread.
     */
    private Handler handler;
    /**
     * Used only when no fragment was given; fragment hosts read and write the saved orientation
     * elsewhere (see getSavedOrientation).
     */
    private int orientation = 0;
    protected int defaultOrientationCache = 0;
    protected int fallbackOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
        handler = new Handler(this.activity.getMainLooper());
    }

    public ActivityDelegate(Fragment fragment) {
        this.fragment = fragment;
        // The fragment must already be attached; if getActivity() returns null, the Handler line
        // below throws NullPointerException.
        this.activity = fragment.getActivity();
        handler = new Handler(this.activity.getMainLooper());
    }

    /**
     * A delegate built for a fragment checks only the fragment: if the fragment is not a BaseHost,
     * the result is null even when its activity is one. Callers treat null as "no host" and fall
     * back to defaults.
     */
    final BaseHost getHost() {
        Fragment f = fragment;
        if (f != null) {
            if (f instanceof BaseHost) {
                return (BaseHost) f;
            }
        } else {
            Activity a = activity;
            if (a != null) {
                if (a instanceof BaseHost) {
                    return (BaseHost) a;
                }
            }
        }
        return null;
    }

    public int getScreenType() {
        return CoreUtils.getScreenType(activity);
    }

    /**
     * Re-requests the orientation only when it differs from the current request, so repeated locks
     * with the same value make no call.
     */
    public void setOrientation(int orientation) {
        if (orientation != activity.getRequestedOrientation()) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Status 0 or 408 (HTTP Request Timeout) counts as an unstable network: with showNetworkError
     * the caller gets NetworkNotStableException to handle itself; otherwise a warning dialog with
     * request_error1 is posted. Any other code, for example 500, posts request_error2.
     */
    public void showRequestError(int statusCode, boolean showNetworkError) throws NetworkNotStableException {
        if (statusCode == 0 || statusCode == 408) {
            if (showNetworkError) {
                throw new NetworkNotStableException();
            } else {
                this.showErrorDialog(activity.getResources().getString(R.string.dialog_warning), activity.getResources().getString(R.string.request_error1));
            }
        } else
            this.showErrorDialog(activity.getResources().getString(R.string.dialog_warning), activity.getResources().getString(R.string.request_error2));
    }

    /**
     * Replaces any current loading dialog. When the activity is finishing, no dialog is shown. Any
     * exception is swallowed, which leaves loadingDialog null or unshown. Back press cancels it
     * and calls the listener; touches outside do not.
     */
    public void showLoading(DialogInterface.OnCancelListener listener) {
        dismissLoading();

        try {
            if (activity.isFinishing()) return;

            loadingDialog = new ProgressDialog(activity);
            if (!activity.isFinishing()) {
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                loadingDialog.setProgress(0);
                loadingDialog.setIndeterminate(false);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnCancelListener(listener);

                // The window is prepared before show() and adjusted again after it;
                // showProgressDialog and showSessionFinishDialog use the same sequence.
                CoreUtils.prepareDialogWindow(loadingDialog.getWindow());

                loadingDialog.show();

                CoreUtils.hideSystemUi(loadingDialog.getWindow());
                CoreUtils.clearNotFocusable(loadingDialog.getWindow());

            }
        } catch (Exception e) {
        }
    }

    public void showAlert(DialogInterface.OnClickListener listener) {
        // This and the following show methods only post a task, so the dialog appears on a later
        // pass of the main loop, not before the call returns.
        handler.post(new ClickRunnable(this, listener));
    }

    public void showMessage(String title, String message) {
        handler.post(new MessageDialogTask(this, title, message));
    }

    public void showConfirm(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        handler.post(new StoragePermissionDialogTask(this, positiveListener, negativeListener));
    }

    public static interface OnEndListener {

        public void end();
    }

    /**
     * Takes the orientation from the saved state when present; otherwise it records the activity's
     * current requested orientation. For fragment hosts, setSavedOrientation ignores the value.
     */
    public void restoreOrientation(Bundle savedInstanceState) {
        if (!restoreSavedOrientation(savedInstanceState)) {
            setSavedOrientation(activity.getRequestedOrientation());
        }
    }

    /**
     * Scales the drawable to fit the image view's share of the screen height and centres it
     * horizontally, shifted left by 4% of its scaled width. The parent must be a LinearLayout
     * whose children all use LinearLayout.LayoutParams; a wrong cast or a null drawable lands in
     * the catch, which falls back to CENTER_INSIDE.
     */
    public void fitImageToWidth(ImageView imageView) {
        if (imageView != null) {
            try {
                Drawable drawable = imageView.getDrawable();
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();

                LinearLayout parentLayout = (LinearLayout) imageView.getParent();
                float totalWeight = 0;
                float imageWeight = 0;
                float scale, left, top;

                // Sums every child's weight and notes the image view's own weight; a match is by
                // view id.
                for (int i = 0; i < parentLayout.getChildCount(); i++) {
                    View view = parentLayout.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

                    totalWeight += params.weight;

                    if (view.getId() == imageView.getId()) {
                        imageWeight = params.weight;
                    }
                }

                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                int w = metrics.widthPixels;
                int h = metrics.heightPixels;
                w -= imageView.getPaddingLeft();
                w -= imageView.getPaddingRight();
                // Example on a 1080x1920 screen with image weight 2 of total 4 and no padding:
                // w=1080, h=960.
                h = (int) ((imageWeight / totalWeight) * h); // size of imageview
                h -= imageView.getPaddingTop();
                h -= imageView.getPaddingBottom();
                // If the drawable fits (400x600 in h=960), it is not scaled:
                // left=0.5*(1080-400)=340 and top=0.5*(960-600)=180. If it is taller (400x1200),
                // scale=960/1200=0.8, left=0.5*(1080-320)=380 and top=0.
                if (h > height) {
                    // no scale
                    scale = 1;
                    left = 0.5f * (w - width);
                    top = 0.5f * (h - height);
                } else {
                    // translate centre fit
                    scale = h / (height * 1.0f);
                    left = 0.5f * (w - (width * scale));
                    top = 0;
                }
                // gap is 4% of the scaled width (400 at scale 1 gives 16). Adding 0.5 before the
                // int cast below rounds non-negative offsets, so 340+0.5-16=324.5 becomes 324.
                float gap = 0.04f * (width * scale);
                left = left + 0.5f - gap;
                top = top + 0.5f;

                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate((int) left, (int) top);
                imageView.setImageMatrix(matrix);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
            } catch (Exception e) {
                // no image or error with drawable
                imageView.setImageMatrix(null);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    }

    public void runAfterDelay(OnEndListener listener) {
        // Fires the listener through EndCallbackRunnable 1000 ms after the call.
        handler.postDelayed(new EndCallbackRunnable(this, listener), 1000);
    }

    public void showMessageDefault(String title, String message) {
        // Shows the non-cancelable spinner dialog, not a plain message box.
        showProgressDialog(title, message, false);
    }

    public void showToast(String message) {
        handler.post(new MessageRunnable(this, Toast.LENGTH_SHORT, message));
    }

    public void showMessageWithCode(String message, int code) {
        // code goes in the same slot where showToast passes Toast.LENGTH_SHORT.
        handler.post(new MessageRunnable(this, code, message));
    }

    public void showStyledDialog(String firstButton, String secondButton, int stringId, int buttonListener, boolean bool) {
        CoreUtils.showStyledDialog(firstButton, secondButton, stringId, buttonListener, bool, activity);
        // Refreshes language right after the styled dialog is requested.
        refreshLanguage();
    }

    public void showDialogWithButton(String title, String message, DialogInterface.OnClickListener onClickListener) {
        handler.post(new ConfirmDialogTask(this, title, message, onClickListener));
    }

    public void showTwoButtonDialog(String title, String message, String confirmText, String cancelText,
                                    DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        handler.post(new ShowMessageTask(this, title, message, confirmText, cancelText, confirmListener, cancelListener));
    }

    public void showCancelableTwoButtonDialog(String title, String message, String confirmText, String cancelText,
                                              DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        handler.post(new ShowDialogTask(this, title, cancelable, message, confirmText, confirmListener, cancelText, cancelListener));
    }

    public void showDialogNoListener(String title, String message, String firstText, String secondText, boolean cancelable) {
        CoreUtils.showDialog(title, message, firstText, secondText, cancelable, activity);
    }

    /**
     * Always dismisses the current progress dialog first, which also restores the saved
     * orientation, then builds a new one. The custom layout progressdialog is applied after show()
     * on a transparent window background. The system-UI window adjustments run only when the host
     * allows hiding the navigation bar.
     */
    public void showProgressDialog(String title, String message, boolean cancelable) {

        dismissProgressDialog();

        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(cancelable);
                // The cancel listener stays cleared during setup; DialogCancelListener is attached
                // only after show() and setContentView.
                progressDialog.setOnCancelListener(null);

                if (isNavigationBarHidden()) CoreUtils.prepareDialogWindow(progressDialog.getWindow());

                progressDialog.show();

                Drawable d = new ColorDrawable(Color.TRANSPARENT);
                progressDialog.getWindow().setBackgroundDrawable(d);
                progressDialog.setContentView(R.layout.progressdialog);

                progressDialog.setOnCancelListener(new DialogCancelListener(this));
            } else {
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);

                if (isNavigationBarHidden()) CoreUtils.prepareDialogWindow(progressDialog.getWindow());

                progressDialog.show();
            }

            if (isNavigationBarHidden()) {
                CoreUtils.hideSystemUi(progressDialog.getWindow());
                CoreUtils.clearNotFocusable(progressDialog.getWindow());
            }

            // The progressText label shows the message only when it is non-null and non-empty;
            // otherwise it is emptied and set to GONE.
            int visibility = View.GONE;
            TextView txtView = (TextView) this.progressDialog.getWindow().findViewById(R.id.progressText);
            if (message != null && !message.equals("")) {
                txtView.setText(message);
                visibility = View.VISIBLE;
            } else {
                txtView.setText("");
            }

            txtView.setVisibility(visibility);

            // Locks the screen to its current orientation while the dialog is up;
            // dismissProgressDialog sets the saved orientation back.
            setOrientation(CoreUtils.getScreenOrientation(activity));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showDelayedLayoutDialog(String title, String message, boolean showWarningIcon, boolean showWarningTitle, ViewGroup.LayoutParams layoutParams, int height, OnEndListener callback) {
        // Runs 500 ms after the call. Only the flags, layout params, height and callback are
        // handed to the task.
        handler.postDelayed(new ShowLoadingDialogTask(this, showWarningTitle, showWarningIcon, layoutParams, height, callback), 500);
    }

    /**
     * Layout choice: isPortrait gives the portrait_v3 layout; otherwise isLandscape picks l_v2,
     * and neither picks p_v2. With either flag set, layoutParams go onto mainLayout; with neither,
     * height is applied to both loadingTop and loadingBottom. The dialog is held only in a local
     * variable that shadows the dialog field, so that field is not changed.
     */
    public void showSessionFinishDialog(boolean isLandscape, boolean isPortrait, ViewGroup.LayoutParams layoutParams, final int height, boolean showResultButton, final boolean showExportButton, final View.OnClickListener onClickListener) {

        // Dismissing first restores the saved orientation before this dialog locks it again at the
        // end.
        dismissProgressDialog();

        try {
            if (!activity.isFinishing()) {
                Dialog dialog = new AlertDialog.Builder(activity, R.style.Dialog_NotTitle).create();

                final Window window = dialog.getWindow();
                CoreUtils.prepareDialogWindow(window);

                Drawable d = new ColorDrawable(Color.TRANSPARENT);
                window.setBackgroundDrawable(d);
                dialog.show();

                CoreUtils.hideSystemUi(window);
                CoreUtils.clearNotFocusable(window);

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                int layoutContainer = R.layout.progress_dialog_lesson_finish_portrait_v3;
                if (!isPortrait) {
                    layoutContainer = isLandscape ? R.layout.progress_dialog_lesson_finish_l_v2 : R.layout.progress_dialog_lesson_finish_p_v2;
                }

                dialog.setContentView(layoutContainer);

                if (isPortrait || isLandscape) {
                    View mainLayout = window.findViewById(R.id.mainLayout);
                    mainLayout.setLayoutParams(layoutParams);
                } else {
                    window.findViewById(R.id.loadingTop).getLayoutParams().height = height;
                    window.findViewById(R.id.loadingBottom).getLayoutParams().height = height;
                }

                TextView mTextSessionFinish = (TextView) window.findViewById(R.id.mTextSessionFinish);
                mTextSessionFinish.setText(CoreUtils.getString(R.string.session_finish_title, activity));

                Button mContentBtn = (Button) window.findViewById(R.id.mBtnContents);
                Button mExitBtn = (Button) window.findViewById(R.id.mBtnExit);
                Button mResultBtn = (Button) window.findViewById(R.id.mBtnResult);
                Button mExportAnswerBtn = (Button) window.findViewById(R.id.mBtnExportAnswer);

                // Fonts are loaded from assets on each call. If a font asset is missing, the outer
                // catch swallows the error, but the dialog has already been shown.
                Typeface typeLatoBlack = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoHeavy.ttf");
                Typeface typeLatoBold = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoSemibold.ttf");

                mContentBtn.setTypeface(typeLatoBold);
                mExitBtn.setTypeface(typeLatoBold);
                mResultBtn.setTypeface(typeLatoBold);
                mExportAnswerBtn.setTypeface(typeLatoBold);

                mTextSessionFinish.setTypeface(typeLatoBlack);

                // All four buttons dismiss the dialog through DialogDismissClickListener and
                // forward to the same onClickListener.
                mContentBtn.setOnClickListener(new DialogDismissClickListener(this, dialog, onClickListener));
                mExitBtn.setOnClickListener(new DialogDismissClickListener(this, dialog, onClickListener));

                window.findViewById(R.id.mResultBtnLayout).setVisibility(showResultButton ? View.VISIBLE : View.GONE);
                mResultBtn.setOnClickListener(new DialogDismissClickListener(this, dialog, onClickListener));

                // The export row appears only when export is requested and the result row is not;
                // if both flags are true, only the result row shows.
                window.findViewById(R.id.mResultExportAnswerLayout).setVisibility(showExportButton && !showResultButton ? View.VISIBLE : View.GONE);
                mExportAnswerBtn.setOnClickListener(new DialogDismissClickListener(this, dialog, onClickListener));

                WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
                Point screenSize = CoreUtils.getScreenSize(activity);

                // Not portrait: the window takes the longer screen side as its width. On a
                // 1080x1920 screen that gives 1920x1080; portrait gives 1080x1920.
                if (!isPortrait) {// landscape mode
                    windowParams.width = Math.max(screenSize.x, screenSize.y);
                    windowParams.height = Math.min(screenSize.x, screenSize.y);
                } else {
                    windowParams.height = Math.max(screenSize.x, screenSize.y);
                    windowParams.width = Math.min(screenSize.x, screenSize.y);
                }
                dialog.getWindow().setAttributes(windowParams);

                setOrientation(CoreUtils.getScreenOrientation(activity));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showRequestErrorSilently(int statusCode) {
        try {
            // With false, showRequestError never throws, so the catch below never runs.
            showRequestError(statusCode, false);
        } catch (NetworkNotStableException e) {
            // Ignored exceptions
        }
    }

    /**
     * Applies the same visibility rule as showProgressDialog to the existing label; it does
     * nothing when no progress dialog is held.
     */
    public void updateProgressText(String message) {
        try {
            if (progressDialog != null) {
                TextView txtView = (TextView) this.progressDialog.getWindow().findViewById(R.id.progressText);

                int visibility = View.VISIBLE;
                if (TextUtils.isEmpty(message)) {
                    txtView.setText("");
                    visibility = View.GONE;
                } else {
                    txtView.setText(message);
                }

                txtView.setVisibility(visibility);
            }
        } catch (Exception ex) {
        }
    }

    public void showErrorDialog(final String title, final String message) {
        handler.post(new DeferredMessageTask(this, title, message));
    }

    protected boolean allowsRotation() {
        return true;
    }

    public boolean restoreSavedOrientation(Bundle savedInstanceState) {
        // Uses the same "defaultOrientation" key that saveOrientation writes.
        if (savedInstanceState != null && savedInstanceState.containsKey("defaultOrientation")) {
            setSavedOrientation(savedInstanceState.getInt("defaultOrientation"));
            return true;
        }
        return false;
    }

    /**
     * When logged in, this looks for a string resource whose full name is the given one plus
     * "_business", for example "app:string/welcome" becomes "app:string/welcome_business".
     * getIdentifier returns 0 when no such resource exists, and the original id is then kept. An
     * id that does not exist makes getResourceName throw.
     */
    public int getBusinessResourceId(int resourceId) {
        if (EQLApplication.getInstance().isLoggedIn()) {
            Resources res = activity.getResources();
            int businessId = res.getIdentifier(res.getResourceName(resourceId) + "_business", "string",
                    activity.getPackageName());
            if (businessId != 0) {
                resourceId = businessId;
            }
        }
        return resourceId;
    }

    public void saveOrientation(Bundle outState) {
        outState.putInt("defaultOrientation", getSavedOrientation());
    }

    protected boolean isNavigationBarHidden() {
        // Without a BaseHost, the navigation bar is treated as not hideable, which skips the extra
        // window adjustments.
        if (getHost() != null) return getHost().canHideNavigationBar();
        return false;
    }

    public void hideSoftInput() {
        CoreUtils.hideSoftInput(activity);
    }

    public void setSavedOrientation(int orientation) {
        // Fragment hosts ignore this; their value comes from the activity in getSavedOrientation.
        if (fragment == null) this.orientation = orientation;
    }

    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                // Resets the bar to 0 before dismissing. Nulling the field afterwards makes
                // setLoadingProgress a no-op until the next showLoading.
                loadingDialog.setProgress(0);
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception ex) {
        }
    }

    public void setLoadingProgress(int value) {
        try {
            if (loadingDialog != null) {
                // Caps values above 100 (150 becomes 100). Values below 0 are passed through
                // unchanged.
                if (value > 100) value = 100;
                loadingDialog.setProgress(value);
            }
        } catch (Exception ex) {
        }
    }

    public void dismissAllDialogs() {
        handler.post(new RelaunchRunnable(this));
    }

    public void postRelaunch() {
        handler.post(new ActivityRefreshTask(this));
    }

    public void dismissSecondaryDialog() {
        try {
            if (secondaryDialog != null) {
                secondaryDialog.dismiss();
                secondaryDialog = null;
            }
        } catch (Exception ex) {
        }
    }

    public void dismissPrimaryDialog() {
        try {
            if (primaryDialog != null) {
                primaryDialog.dismiss();
                primaryDialog = null;
            }
        } catch (Exception ex) {
        }
    }

    public void postDismissProgress() {
        handler.post(new DismissProgressTask(this));
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                // Restores the saved orientation before dismissing, undoing the lock set by
                // showProgressDialog and showSessionFinishDialog.
                setOrientation(getSavedOrientation());
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissTertiaryDialog() {
        try {
            if (tertiaryDialog != null) {
                tertiaryDialog.dismiss();
                tertiaryDialog = null;
            }
        } catch (Exception ex) {
        }
    }

    BroadcastManager getHelper() {
        // Created lazily on first use, so registerReceivers and unregisterReceivers share one
        // instance.
        if (repository == null) {
            repository = new BroadcastManager(activity);
        }
        return repository;
    }

    public int getSavedOrientation() {
        if (fragment == null) return orientation;
        // Fragment hosts require the activity to implement RecordingItem, or this cast throws.
        return ((RecordingItem) activity).getPlaybackControl().getSavedOrientation();
    }

    protected void refreshLanguage() {
        // language receives whatever getBaseUrlForContext returns for this activity.
        language = EQLApplication.getInstance().getBaseUrlForContext(activity);
    }

    public boolean isLoading() {
        return progressDialog != null;
    }

    public void clearSession() {
        // hub is created in onCreateInit, so calling this earlier, or after onCreateInit
        // redirected to login, dereferences null.
        hub.clearSession();
    }

    /**
     * The request the progress dialog could cancel has ended.
     */
    public void onRequestFinished() {
        request = null;
    }

    /**
     * True while the user is signed in, that is, while a cookie store is held.
     */
    public boolean hasSession() {
        return EQLApplication.getInstance().getCookieStore() != null;
    }

    /**
     * The offline notice was confirmed: it is closed and the host reloads in the current mode.
     */
    public void retryLoad() {
        dismissSecondaryDialog();
        if (getHost() != null) getHost().offlineStatusChange();
    }

    public void dismissAndRelease() {
        try {
            // Dismisses without clearing progressDialog, then removes the receivers that
            // registerReceivers added.
            if (progressDialog != null) progressDialog.dismiss();
        }
        catch (Exception e){}
        unregisterReceivers();
    }

    public void logout() {
        // Makes this activity the application's current one and runs CoreUtils.onActivityResume.
        // With no host, the offline-service check is enabled.
        EQLApplication.getInstance().setCurrentActivity(activity);
        CoreUtils.onActivityResume(activity, getHost() != null ? getHost().canCheckOfflineService() : true);
    }

    /**
     * Each receiver is created and registered only while its field is null, so repeated calls do
     * not register twice. The app-config receiver is registered through the shared
     * BroadcastManager with LanguageCallback.
     */
    protected void registerReceivers() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new OfflineStatusReceiver(this);
            IntentFilter intentFilter = new IntentFilter(NetStateReceiver.getOfflineStatusAction(activity));
            activity.registerReceiver(connectivityReceiver, intentFilter);
        }

        if (sessionReceiver == null) {
            sessionReceiver = new StatusReceiver(this);
            // Listens for the same action that sendBroadcastIntent sends.
            IntentFilter intentFilter = new IntentFilter(CoreUtils.getStatusAction(activity));
            activity.registerReceiver(sessionReceiver, intentFilter);
        }

        if (getHelper().appConfigReceiver == null) {
            getHelper().registerAppConfig(new LanguageCallback(this));
        }
    }

    public void reloadLanguage() {
        refreshLanguage();
    }

    protected void sendBroadcastIntent() {
        // Any delegate whose sessionReceiver is registered receives this broadcast through
        // StatusReceiver.
        Intent intent = new Intent(CoreUtils.getStatusAction(activity));
        activity.sendBroadcast(intent);
    }

    public void postDismissTertiary() {
        handler.post(new OfflineDialogTask(this));
    }

    public void postResetState() {
        handler.post(new ShowWaitingTask(this));
    }

    public void onCreateInit() {

        // The cookie check applies when the host asks for it or when there is no host. With no
        // cookie store, login starts with FLAG_ACTIVITY_CLEAR_TOP and this activity finishes,
        // leaving hub, dataHelper and application null.
        if ((getHost() != null ? getHost().NeedCheckCookie() : true) && EQLApplication.getInstance().getCookieStore() == null) {
            ActivityIntentBuilder builder = ((EQLApplication) this.activity.getApplication()).createLoginIntent(activity);
            builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.start();
            activity.finish();
        } else {
            EQLHelper.attachBaseContext(activity);

            hub = new ClickChecker();
            dataHelper = new ApiRequest(activity);
            application = (EQLApplication) activity.getApplicationContext();

            refreshLanguage();

            // The soft keyboard stays hidden when the window first shows.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            registerReceivers();
            
            // The host's InitImpl runs last, after helpers, language and receivers are in place.
            if (this.getHost() != null) this.getHost().InitImpl();
        }
    }

    protected void unregisterReceivers() {
        // The fields are not reset to null here.
        if (connectivityReceiver != null) {
            activity.unregisterReceiver(connectivityReceiver);
        }

        if (sessionReceiver != null) {
            activity.unregisterReceiver(sessionReceiver);
        }

        getHelper().unregisterAppConfig();
    }


}
