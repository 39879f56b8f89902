/*
 * Adds intent-extra loading, view binding and main-thread dispatch to the change-password screen.
 * onCreate swaps in this instance's notifier, runs init_ to register itself and read the login
 * extras, calls the superclass onCreate, restores the prior notifier and then sets the layout.
 * Setting any content view fires onViewChanged, which looks up the widgets, wires the two buttons
 * and calls startActivity. showError, changePassword, sendChangePasswordRequest and
 * onPasswordChanged are overridden to post the superclass body to the UI thread, while the static
 * helpers reach those bodies directly. ChangePasswordIntentBuilder builds the launching intent
 * from a context or either fragment type.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_ extends ChangePasswordActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while it is the current notifier during onCreate;
     * setContentView tells it to notify them, which is how onViewChanged gets called.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, so the static register call
     * lands on this instance's notifier; savedInstanceState is accepted but not read here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        // Called after readIntentExtras and before the superclass onCreate.
        AddActivity();
    }

    private void readIntentExtras() {
        // Null when the launching intent carried no extras; then all four login fields keep
        // whatever they held.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is applied only if present, so a missing key leaves its field untouched
            // rather than nulling it; an intent with only loginUserName and loginRole changes
            // those two fields and keeps loginPassword and loginSchool.
            if (extras_.containsKey("loginUserName")) {
                loginUserName = ((String) extras_.getString("loginUserName"));
            }
            if (extras_.containsKey("loginPassword")) {
                loginPassword = ((String) extras_.getString("loginPassword"));
            }
            if (extras_.containsKey("loginSchool")) {
                loginSchool = ((String) extras_.getString("loginSchool"));
            }
            if (extras_.containsKey("loginRole")) {
                loginRole = ((String) extras_.getString("loginRole"));
            }
        }
    }

    // Entry points for the posted runnables to run the superclass implementations.
    static void changePassword(ChangePasswordActivity_ activity, String oldPassword, String newPassword, PasswordChangeCallback callback) {
        activity.super$changePassword(oldPassword, newPassword, callback);
    }

    /**
     * Like the others, this goes through a private super$ helper because a static method cannot
     * call super itself.
     */
    static void access$10500(ChangePasswordActivity_ activity, String oldPassword, String newPassword, PasswordChangeCallback callback) {
        activity.super$sendChangePasswordRequest(oldPassword, newPassword, callback);
    }

    static void access$7700(ChangePasswordActivity_ activity) {
        activity.super$onPasswordChanged();
    }

    static void access$7800(ChangePasswordActivity_ activity, int messageId, String message) {
        activity.super$showError(messageId, message);
    }

    /**
     * These wrappers exist because super.method can only be invoked from an instance member of
     * this class.
     */
    private void super$changePassword(String oldPassword, String newPassword, PasswordChangeCallback callback) {
        super.changePassword(oldPassword, newPassword, callback);
    }

    private void super$sendChangePasswordRequest(String oldPassword, String newPassword, PasswordChangeCallback callback) {
        super.sendChangePasswordRequest(oldPassword, newPassword, callback);
    }

    private void super$onPasswordChanged() {
        super.onPasswordChanged();
    }

    private void super$showError(int messageId, String message) {
        super.showError(messageId, message);
    }

    public static ChangePasswordIntentBuilder intent(Context context) {
        return new ChangePasswordIntentBuilder(context);
    }

    public static ChangePasswordIntentBuilder intent(Fragment fragment) {
        return new ChangePasswordIntentBuilder(fragment);
    }

    public static ChangePasswordIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new ChangePasswordIntentBuilder(fragment);
    }

    @Override
    void showError(final int messageId, final String message) {
        // Posted to the main thread with delay 0, so the superclass touches views only on the UI
        // thread even when the caller is on a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChangePasswordActivity_.super.showError(messageId, message);
            }

        }
        , 0);
    }

    @Override
    void changePassword(final String oldPassword, final String newPassword, final PasswordChangeCallback callback) {
        // Same posting pattern; the caller returns before the superclass changePassword runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChangePasswordActivity_.super.changePassword(oldPassword, newPassword, callback);
            }

        }
        , 0);
    }

    @Override
    void sendChangePasswordRequest(final String oldPassword, final String newPassword, final PasswordChangeCallback callback) {
        // Also posted, so the superclass request method starts on the UI thread; any move off that
        // thread is left to the superclass.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChangePasswordActivity_.super.sendChangePasswordRequest(oldPassword, newPassword, callback);
            }

        }
        , 0);
    }

    @Override
    void onPasswordChanged() {
        // Posted as well, so success handling runs as a later main-thread message rather than
        // inside the caller's stack.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChangePasswordActivity_.super.onPasswordChanged();
            }

        }
        , 0);
    }

    @SuppressWarnings({
        "unchecked",
        "UncheckedCast"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type comes from the assignment, so an id bound to a different widget
        // class fails with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this instance's notifier so the register call inside init_ targets it; the
        // returned previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the superclass onCreate already sees the login fields from the
        // extras.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override still reaches onViewChanged because it
        // notifies through the field directly.
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notify only after the view tree exists so the id lookups find the widgets; all three
        // overloads do this, so a later setContentView rebinds every field.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent; keys absent from it leave the earlier values in
        // place.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A widget missing from the layout becomes null here; the click wiring below is then
        // skipped for that button instead of failing.
        currentPasswordText = ((EditText) hasViews.internalFindViewById(R.id.currentPasswordText));
        newPasswordText = ((EditText) hasViews.internalFindViewById(R.id.newPasswordText));
        changePasswordButton = ((Button) hasViews.internalFindViewById(R.id.changePasswordBtn));
        backButton = ((Button) hasViews.internalFindViewById(R.id.mBtnBack));
        currentPasswordLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextCurrentPassword));
        newPasswordLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextNewPassword));
        titleLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextTitle));
        if (changePasswordButton!= null) {
            changePasswordButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChangePasswordActivity_.this.onChangePasswordClicked();
                }

            }
            );
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChangePasswordActivity_.this.onBackClicked();
                }

            }
            );
        }
        // Runs last, after every widget field is assigned and both buttons are wired.
        startActivity();
    }

    public static class ChangePasswordIntentBuilder
        extends ActivityIntentBuilder< ChangePasswordActivity_.ChangePasswordIntentBuilder >
    {

        /**
         * At most one of the two fragment fields is set, by whichever constructor was used; both
         * stay null for the Context constructor.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ChangePasswordIntentBuilder(Context context) {
            super(context, ChangePasswordActivity_.class);
        }

        public ChangePasswordIntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so the
            // result is delivered back to it.
            super(fragment.getActivity(), ChangePasswordActivity_.class);
            this.fragment = fragment;
        }

        public ChangePasswordIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePasswordActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: support fragment, then platform fragment, then
            // an Activity context; any other context, such as an application context, falls back
            // to startActivity, which yields no result and ignores requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain follow-up calls, such as a transition animation, on
            // the starting context.
            return new PostActivityStarter(context);
        }

    }

}
