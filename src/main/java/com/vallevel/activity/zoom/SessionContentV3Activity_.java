/*
 * Extends SessionContentV3Activity to bind its many view fields from the current layout, attach
 * click handlers that call the superclass's methods, and move selected superclass methods onto the
 * main thread or onto a background executor. onCreate makes this instance's OnViewChangedNotifier
 * current, registers the activity on it and runs afterInject before super.onCreate. As a result,
 * every later setContentView fires onViewChanged, which looks up each view by id, wires listeners
 * to the views that exist and finally calls init. Each overridden void method wraps the superclass
 * call in a task: the UI ones are posted through UiThreadExecutor, and the rest run through
 * BackgroundExecutor, which passes any failure to the default uncaught exception handler. The
 * nested builder makes an Intent that targets this class and starts it from an Activity, a plain
 * Context, a framework Fragment or an androidx Fragment.
 */
package com.vallevel.activity.zoom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Declared final and used as the class that actually gets launched: starting
 * SessionContentV3Activity directly would skip every view binding, click listener and thread
 * switch defined here, because none of them exist in the superclass's own code paths shown.
 */
public final class SessionContentV3Activity_
    extends SessionContentV3Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance alone. onCreate makes it the current notifier just long enough for
     * init_ to register the activity on it, and the three setContentView overrides fire it, so
     * each activity instance is notified only about its own content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Launch entry point for any Context; the builder it returns always targets
     * SessionContentV3Activity_, so the started activity gets the bindings and threading below.
     */
    public static SessionContentV3Activity_.SessionContentIntentBuilder intent(Context context) {
        return new SessionContentV3Activity_.SessionContentIntentBuilder(context);
    }

    /**
     * Framework Fragment variant. The fragment is kept so that startForResult can route the result
     * back to it, and its getActivity() supplies the context, so the fragment must be attached to
     * an activity when this is called.
     */
    public static SessionContentV3Activity_.SessionContentIntentBuilder intent(Fragment fragment) {
        return new SessionContentV3Activity_.SessionContentIntentBuilder(fragment);
    }

    /**
     * androidx Fragment variant with the same rules: it must be attached so getActivity() returns
     * its host, and startForResult gives this fragment priority over every other launch path.
     */
    public static SessionContentV3Activity_.SessionContentIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SessionContentV3Activity_.SessionContentIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found during super.onCreate are reported to this activity's own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run after the swap above, because registerOnViewChangedListener adds the
        // listener to whichever notifier is current at that moment. It also runs afterInject
        // before super.onCreate, so afterInject executes before onViewChanged has assigned any
        // view field.
        init_(savedInstanceState);
        // If super.onCreate calls setContentView, the overrides below fire onViewChanged during
        // this call, while this activity's notifier is still the current one.
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before onCreate, so listeners that other
        // components register afterwards do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Called once for each onCreate. Because the notifier is a per-instance field, an activity
     * that is recreated registers on its own new notifier rather than on the one from the
     * destroyed instance.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    /**
     * Each of the three setContentView overloads notifies only after the superclass has attached
     * the new view, so the lookups in onViewChanged see the new hierarchy. Calling any overload a
     * second time reruns the whole binding, attaches fresh listeners to the new views and calls
     * init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same notify-after-attach order as the layout-id overload; layout params are passed through
     * unchanged.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same as the other overloads; the single-argument form lets the superclass apply its default
     * layout params before onViewChanged runs.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The generic return type lets each assignment infer its target type. An id missing from the
     * current layout gives null, and a wrong cast in onViewChanged fails only at runtime with a
     * ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs on every notification in three phases: first it assigns every field from the current
     * layout, then it attaches listeners, then it calls init, so init can rely on both. A field
     * whose id the layout lacks is left null, and the null checks below skip its listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids and fields are paired by hand, and several names differ (schoolLogo2 reads
        // R.id.schoolLogo, paintAnswerSmall reads R.id.mIVPaintAnswer_S, menuLayout reads
        // R.id.menuMainLayout), so search by id when a layout changes.
        exportLayout = hasViews.internalFindViewById(R.id.meetingContentRoot);
        contentLayout = hasViews.internalFindViewById(R.id.meetingContent);
        slidingButtonLayout = hasViews.internalFindViewById(R.id.meetingBtnLayout);
        dragButton = hasViews.internalFindViewById(R.id.meetingDrag);
        waterMarkLayout = hasViews.internalFindViewById(R.id.waterMarkLayout);
        // The explicit casts fix which widget class each layout element must be; for example, if
        // waterMarkText's element were a plain TextView, this line would throw a
        // ClassCastException while binding.
        waterMarkText = ((WaterMarkText) hasViews.internalFindViewById(R.id.waterMarkText));
        backButton = ((TextView) hasViews.internalFindViewById(R.id.mIVBackButton));
        signOutButton = ((TextView) hasViews.internalFindViewById(R.id.mSignOutButton));
        signOutButton2 = ((TextView) hasViews.internalFindViewById(R.id.mSignOutButton2));
        mainScreenLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mainScreenLayout));
        // typeSwitcher must be a ViewSwitcher in the layout, or the cast fails before any listener
        // has been attached.
        typeSwitcher = ((ViewSwitcher) hasViews.internalFindViewById(R.id.mVSTypeSwitcher));
        mTVUserName = ((TextView) hasViews.internalFindViewById(R.id.mTVUserName));
        // Both WebViews are bound here on the main thread; the wrappers further down that take a
        // WebView also run their bodies on the main thread, which Android requires for WebView
        // calls.
        mainWebView = ((WebView) hasViews.internalFindViewById(R.id.mWVMainContent));
        subWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mSubWebViewLayout));
        subWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mSubWebViewFullLayout));
        subWebViewMask = hasViews.internalFindViewById(R.id.mSubWebViewMask);
        mainWebProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.mainWebProgress));
        subWebView = ((WebView) hasViews.internalFindViewById(R.id.mWVSubContent));
        mainWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mMainWebViewLayout));
        mainWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mMainWebViewFullLayout));
        mainWebViewMask = hasViews.internalFindViewById(R.id.mMainWebViewMask);
        subWebProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.subWebProgress));
        ebookImage = ((ImageView) hasViews.internalFindViewById(R.id.mIVMainEbook));
        // bodyLayout and bodyLayout2 read different ids with different required types (FrameLayout
        // and RelativeLayout), so they are not interchangeable.
        bodyLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mVBody));
        listBeginLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.list_begin_layout));
        schoolLogo2 = ((ImageView) hasViews.internalFindViewById(R.id.schoolLogo));
        courseBookLogo = ((ImageView) hasViews.internalFindViewById(R.id.courseBookLogo));
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainLayout));
        bodyLayout2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.mBodyLayout));
        mainScreenLayout2 = ((LinearLayout) hasViews.internalFindViewById(R.id.mainScreenMainLayout));
        menuLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.menuMainLayout));
        contentLeft = ((ViewGroup) hasViews.internalFindViewById(R.id.mContentLeft));
        contentBottom = ((ViewGroup) hasViews.internalFindViewById(R.id.mRLContentBottom));
        mainScreenTop = hasViews.internalFindViewById(R.id.mainScreenTop);
        mainScreenBottom = hasViews.internalFindViewById(R.id.mainScreenBottom);
        slideMenuContentTool = hasViews.internalFindViewById(R.id.mSlideMenuContentTool);
        slideHeadImgLayout = hasViews.internalFindViewById(R.id.mSlideHeadImgLayout);
        menuTop = hasViews.internalFindViewById(R.id.menuTop);
        menuBottom = hasViews.internalFindViewById(R.id.menuBottom);
        downloadTool = hasViews.internalFindViewById(R.id.mDownloadTool);
        mEraserTool = hasViews.internalFindViewById(R.id.mEraserTool);
        mBrushTool = hasViews.internalFindViewById(R.id.mBrushTool);
        mUndoTool = hasViews.internalFindViewById(R.id.mUndoTool);
        submitTool = hasViews.internalFindViewById(R.id.mSubmitTool);
        preTool = hasViews.internalFindViewById(R.id.mPreTool);
        recordTool = hasViews.internalFindViewById(R.id.mRecordTool);
        imgTool = hasViews.internalFindViewById(R.id.mImgTool);
        fileTool = hasViews.internalFindViewById(R.id.mFileTool);
        sketchTool = hasViews.internalFindViewById(R.id.mSketchTool);
        menuContentTool = hasViews.internalFindViewById(R.id.mMenuContentTool);
        exitTool = hasViews.internalFindViewById(R.id.mExitTool);
        sessionTitleText = ((TextView) hasViews.internalFindViewById(R.id.sessionTitleTopText));
        // headImage and slideHeadImg must both be RoundedImageView; each one also gets its own
        // click handler below.
        headImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.mHeadImg));
        slideHeadImg = ((RoundedImageView) hasViews.internalFindViewById(R.id.mSlideHeadImg));
        menuUserName = ((TextView) hasViews.internalFindViewById(R.id.mMenuUserName));
        menuIp = ((TextView) hasViews.internalFindViewById(R.id.mMenuIP));
        // The drawer must be the custom FullDrawerLayout class, not a stock drawer, for this cast
        // to succeed.
        slidingLayout = ((FullDrawerLayout) hasViews.internalFindViewById(R.id.slidingLayout));
        slidingMenuItem = hasViews.internalFindViewById(R.id.slidingMenuItem);
        contentMenu = hasViews.internalFindViewById(R.id.contentMenu);
        studentMenu = hasViews.internalFindViewById(R.id.studentMenu);
        // Only looked up here; no listener is attached to sessionContentList in this method.
        sessionContentList = ((ListView) hasViews.internalFindViewById(R.id.sessionContentList));
        mainPaintBg = ((ImageView) hasViews.internalFindViewById(R.id.mPVMainPaintBg));
        subPaintBg = ((ImageView) hasViews.internalFindViewById(R.id.mPVSubPaintBg));
        answerStatusIcon = hasViews.internalFindViewById(R.id.mIVAnswerStatus);
        answerStatusImg = ((ImageView) hasViews.internalFindViewById(R.id.mIVAnswerStatusImg));
        welcomeInfo = ((TextView) hasViews.internalFindViewById(R.id.welcomeInfo));
        sessionTitleText2 = ((TextView) hasViews.internalFindViewById(R.id.sessionTitleText));
        menuUserName2 = ((TextView) hasViews.internalFindViewById(R.id.mMenuUserName2));
        studentMenuTitle = ((TextView) hasViews.internalFindViewById(R.id.studentMenuTitle));
        exitCurrentLesson = ((TextView) hasViews.internalFindViewById(R.id.exitCurrentLesson));
        mainBgLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mainBgLayout));
        mainPaintContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mLLMainPaintContainer));
        mainPaintMask = hasViews.internalFindViewById(R.id.mLLMainPaintMask);
        mainPaintHalf = hasViews.internalFindViewById(R.id.mVMainPaintHalf);
        mainPaintHalfLine = hasViews.internalFindViewById(R.id.mVMainPaintHalfLine);
        mainPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVMainPaintAnswerHalf);
        // The main, sub and sketch paint views must all be EQ_PaintView, and sketchPaintView is
        // bound about ten lines further down under R.id.mPVPaintSketch.
        mainPaintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVMainPaint));
        subPaintContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mLLSubPaintContainer));
        subPaintMask = hasViews.internalFindViewById(R.id.mLLSubPaintMask);
        subPaintHalf = hasViews.internalFindViewById(R.id.mVSubPaintHalf);
        subPaintHalfLine = hasViews.internalFindViewById(R.id.mVSubPaintHalfLine);
        subPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVSubPaintAnswerHalf);
        subPaintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVSubPaint));
        paintAnswerContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mLLPaintAnswerContainer_L));
        mVPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVPaintAnswerHalf);
        mIVPaintAnswer_L = ((ImageView) hasViews.internalFindViewById(R.id.mIVPaintAnswer_L));
        paintAnswerSmall = ((ImageView) hasViews.internalFindViewById(R.id.mIVPaintAnswer_S));
        sketchPaintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVPaintSketch));
        soundRecordMain = ((RelativeLayout) hasViews.internalFindViewById(R.id.soundRecordMain));
        soundRecordBtnLayout = hasViews.internalFindViewById(R.id.soundRecordBtnLayout);
        soundRecordBtnMainLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainLayout);
        soundRecordBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainBodyTopLayout);
        soundRecordBtnBottomLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainBodyBottomLayout);
        imgUploadMain = ((RelativeLayout) hasViews.internalFindViewById(R.id.imgUploadMain));
        imgUploadBtnLayout = hasViews.internalFindViewById(R.id.imgUploadBtnLayout);
        // Only imgUploadBtnLayout gets a click listener below; imgUploadBtnLayout2, which reads
        // the MainLayout id, is just stored.
        imgUploadBtnLayout2 = hasViews.internalFindViewById(R.id.imgUploadBtnMainLayout);
        imgUploadBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.imgUploadBtnMainBodyTopLayout);
        imgUploadImgLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.imgUploadImgLayout));
        imgUploadCameraBtn = ((ViewGroup) hasViews.internalFindViewById(R.id.imgUploadCameraBtn));
        imgUploadLibBtn = ((ViewGroup) hasViews.internalFindViewById(R.id.imgUploadLibBtn));
        imgUploadSubmitBtn = ((ViewGroup) hasViews.internalFindViewById(R.id.imgUploadSubmitBtn));
        fileUploadLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.fileUploadMain));
        fileUploadBtnLayout = hasViews.internalFindViewById(R.id.fileUploadBtnLayout);
        fileUploadBtnMainLayout = hasViews.internalFindViewById(R.id.fileUploadBtnMainLayout);
        fileUploadBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.fileUploadBtnMainBodyTopLayout);
        // fileUploadLayout holds R.id.fileUploadMain, while fileUploadLayout2 holds
        // R.id.fileUploadFileLayout; only the first gets a click handler.
        fileUploadLayout2 = ((ViewGroup) hasViews.internalFindViewById(R.id.fileUploadFileLayout));
        fileUploadSelectBtn = ((ViewGroup) hasViews.internalFindViewById(R.id.fileUploadSelectBtn));
        fileUploadSubmitBtn = ((ViewGroup) hasViews.internalFindViewById(R.id.fileUploadSubmitBtn));
        recordImage = ((ImageView) hasViews.internalFindViewById(R.id.mRecordImg));
        soundRecordTimeCalculatorLayout = hasViews.internalFindViewById(R.id.soundRecordTimeCalculatorLayout);
        timeCalculator = ((TextView) hasViews.internalFindViewById(R.id.time_calculator));
        mLLMainContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.mLLMainContainer));
        mLLSubContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.mLLSubContainer));
        mainBottomWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewFullLayout));
        mainBottomWebViewMask = hasViews.internalFindViewById(R.id.mMainBottomWebViewMask);
        mainBottomWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewLayout));
        mainBottomPaintHalfLine = hasViews.internalFindViewById(R.id.mVMainBottomPaintHalfLine);
        mainBottomPaintHalf = hasViews.internalFindViewById(R.id.mVMainBottomPaintHalf);
        subBottomWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewFullLayout));
        subBottomWebViewMask = hasViews.internalFindViewById(R.id.mSubBottomWebViewMask);
        subBottomWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewLayout));
        subBottomHalfLine = hasViews.internalFindViewById(R.id.mVSubBottomPaintHalfLine);
        subBottomPaintHalf = hasViews.internalFindViewById(R.id.mVSubBottomPaintHalf);
        soundRecordStartStopLayout = hasViews.internalFindViewById(R.id.soundRecordStartStopLayout);
        soundRecordStartBtn = hasViews.internalFindViewById(R.id.soundRecordStartBtn);
        soundRecordStopBtn = hasViews.internalFindViewById(R.id.soundRecordStopBtn);
        soundRecordPlayStopLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopLayout);
        soundRecordPlayBtn = hasViews.internalFindViewById(R.id.soundRecordPlayBtn);
        soundRecordPlayStopBtn = hasViews.internalFindViewById(R.id.soundRecordPlayStopBtn);
        soundRecordPlayStopRemoteLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteLayout);
        // remotePlayButton reads R.id.soundRecordPlayRemoteBtn, and soundPlayStopRemoteBtn reads
        // the matching stop id; both get listeners that call the remote variants.
        remotePlayButton = hasViews.internalFindViewById(R.id.soundRecordPlayRemoteBtn);
        soundPlayStopRemoteBtn = hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteBtn);
        soundRecordSubmitLayout = hasViews.internalFindViewById(R.id.soundRecordSubmitLayout);
        soundRecordSubmitBtn = hasViews.internalFindViewById(R.id.soundRecordSubmitBtn);
        soundRecordTrashLayout = hasViews.internalFindViewById(R.id.soundRecordTrashLayout);
        soundRecordTrashBtn = hasViews.internalFindViewById(R.id.soundRecordTrashBtn);
        soundRecordRedoLayout = hasViews.internalFindViewById(R.id.soundRecordRedoLayout);
        soundRecordRedoBtn = hasViews.internalFindViewById(R.id.soundRecordRedoBtn);
        soundRecordSubmittingLayout = hasViews.internalFindViewById(R.id.soundRecordSubmittingLayout);
        soundRecordSubmittingBtn = hasViews.internalFindViewById(R.id.soundRecordSubmittingBtn);
        soundRecordBtnMain = hasViews.internalFindViewById(R.id.soundRecordBtnMain);
        webAnimLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.webAnimLayout));
        scrollPreBtn = ((ImageButton) hasViews.internalFindViewById(R.id.scrollPreBtn));
        scrollNextBtn = ((ImageButton) hasViews.internalFindViewById(R.id.scrollNextBtn));
        // Must be the custom CustomScrollView class; scrollPreBtn and scrollNextBtn, bound just
        // above, are the ones that get click handlers.
        contentMenuScroll = ((CustomScrollView) hasViews.internalFindViewById(R.id.contentMenuScroll));
        scrollBtnLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollBtnLayout));
        // These seven views are needed only for click handling, so they stay local finals that the
        // anonymous listeners capture, instead of becoming fields.
        final View meetingIncrease = hasViews.internalFindViewById(R.id.meetingIncrease);
        final View meetingDecrease = hasViews.internalFindViewById(R.id.meetingDecrease);
        final View mIVRefButton = hasViews.internalFindViewById(R.id.mIVRefButton);
        final View mIVContentGifType = hasViews.internalFindViewById(R.id.mIVContentGifType);
        final View mIVToolsRight = hasViews.internalFindViewById(R.id.mIVToolsRight);
        final View listBegin = hasViews.internalFindViewById(R.id.list_begin);
        final View mSlideBg = hasViews.internalFindViewById(R.id.mSlideBg);
        // Every listener block is guarded the same way, so a layout variant can leave out any of
        // these views without a NullPointerException at this point.
        if (meetingIncrease!= null) {
            meetingIncrease.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Click events arrive on the main thread, and each handler ignores its view
                    // argument and just calls the named method on this activity.
                    SessionContentV3Activity_.this.onIncreaseEvent();
                }

            }
            );
        }
        if (meetingDecrease!= null) {
            meetingDecrease.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onDecreaseEvent();
                }

            }
            );
        }
        // A tap on contentLayout shows or hides the meeting picture's buttons; mainScreenLayout
        // takes its taps without an action.
        if (contentLayout!= null) {
            contentLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onExpandButtonClick();
                }

            }
            );
        }
        if (mainScreenLayout!= null) {
            mainScreenLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The method mainScreenLayout() shares its name with the field
                    // mainScreenLayout; Java tells them apart by the call parentheses.
                    SessionContentV3Activity_.this.mainScreenLayout();
                }

            }
            );
        }
        if (headImage!= null) {
            headImage.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onHeadImageClick();
                }

            }
            );
        }
        if (exitTool!= null) {
            exitTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onExitToolClick();
                }

            }
            );
        }
        // The two sign-out views call different methods: signOutButton2 runs mSignOutButton2(),
        // while signOutButton, further down, runs onSignOutClick().
        if (signOutButton2 != null) {
            signOutButton2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.mSignOutButton2();
                }

            }
            );
        }
        if (menuContentTool!= null) {
            menuContentTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onTopMenuWordsClick();
                }

            }
            );
        }
        if (mIVRefButton!= null) {
            mIVRefButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onRefreshButtonClicked();
                }

            }
            );
        }
        // The small answer image calls onPaintSubmitClick, while the large one below calls
        // onPaintAnswerLeftClick, so the two images act differently.
        if (paintAnswerSmall!= null) {
            paintAnswerSmall.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onPaintSubmitClick();
                }

            }
            );
        }
        if (mIVPaintAnswer_L!= null) {
            mIVPaintAnswer_L.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onPaintAnswerLeftClick();
                }

            }
            );
        }
        if (mIVContentGifType!= null) {
            mIVContentGifType.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onContentGifTypeClicked();
                }

            }
            );
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The back button calls exitLesson, whereas the exitCurrentLesson view below
                    // calls the method of the same name as the view.
                    SessionContentV3Activity_.this.exitLesson();
                }

            }
            );
        }
        if (signOutButton!= null) {
            signOutButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onSignOutClick();
                }

            }
            );
        }
        if (exitCurrentLesson!= null) {
            exitCurrentLesson.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.exitCurrentLesson();
                }

            }
            );
        }
        if (preTool!= null) {
            preTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onPreToolClick();
                }

            }
            );
        }
        // The method mSubmitTool() shares its name with the view id rather than with the
        // submitTool field it is attached to.
        if (submitTool!= null) {
            submitTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.mSubmitTool();
                }

            }
            );
        }
        if (mBrushTool!= null) {
            mBrushTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.toggleBrush();
                }

            }
            );
        }
        // mEraserTool is the only view in this method with both a tap handler and a long-press
        // handler.
        if (mEraserTool!= null) {
            mEraserTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onEraserToolClick();
                }

            }
            );
            mEraserTool.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    // The boolean from showEraserMenu decides what happens next: true consumes the
                    // long press, so the tap handler does not also fire when the finger lifts,
                    // while false lets Android run onEraserToolClick after the long press too.
                    return SessionContentV3Activity_.this.showEraserMenu();
                }

            }
            );
        }
        if (mUndoTool!= null) {
            mUndoTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.undo();
                }

            }
            );
        }
        if (mIVToolsRight!= null) {
            // listBegin and listBeginLayout, below, are separate views and call different methods,
            // list_begin and list_begin_layout.
            mIVToolsRight .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onToolsRightClick();
                }

            }
            );
        }
        if (sketchTool!= null) {
            sketchTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onSketchToolClick();
                }

            }
            );
        }
        if (listBegin!= null) {
            listBegin.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.list_begin();
                }

            }
            );
        }
        if (listBeginLayout!= null) {
            listBeginLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.list_begin_layout();
                }

            }
            );
        }
        if (downloadTool!= null) {
            downloadTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onDownloadClick();
                }

            }
            );
        }
        if (imgUploadBtnLayout !=null) {
            // The upload panels have two levels of handlers: the button layouts here open an
            // action, and the panel roots further down (imgUploadMain, fileUploadLayout) have
            // their own handlers.
            imgUploadBtnLayout .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onUploadBtnClicked();
                }

            }
            );
        }
        if (fileUploadBtnLayout!= null) {
            fileUploadBtnLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onFileUploadBtnLayoutClick();
                }

            }
            );
        }
        if (imgUploadSubmitBtn!= null) {
            imgUploadSubmitBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.imgUploadSubmitBtn();
                }

            }
            );
        }
        if (fileUploadSubmitBtn!= null) {
            fileUploadSubmitBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onFileUploadSubmitClick();
                }

            }
            );
        }
        // Start and stop recording are separate views with separate handlers; this code does not
        // disable either one, so the order of calls is left to the superclass methods.
        if (soundRecordStartBtn!= null) {
            soundRecordStartBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.soundRecordStartBtn();
                }

            }
            );
        }
        if (recordTool!= null) {
            recordTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onRecordToolClick();
                }

            }
            );
        }
        if (imgTool!= null) {
            imgTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onImageToolClick();
                }

            }
            );
        }
        if (fileTool!= null) {
            fileTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onFileToolClick();
                }

            }
            );
        }
        if (soundRecordStopBtn!= null) {
            soundRecordStopBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.soundRecordStopBtn();
                }

            }
            );
        }
        if (soundRecordSubmitBtn != null) {
            soundRecordSubmitBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onSubmitRecordClicked();
                }

            }
            );
        }
        if (imgUploadLibBtn!= null) {
            imgUploadLibBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onImageLibraryClick();
                }

            }
            );
        }
        if (imgUploadCameraBtn!= null) {
            imgUploadCameraBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.cleanupAudio();
                }

            }
            );
        }
        if (fileUploadSelectBtn!= null) {
            fileUploadSelectBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onFileUploadSelectClick();
                }

            }
            );
        }
        // soundRecordBtnLayout and its panel root soundRecordMain each have a handler,
        // onRecordButtonClicked and onRecordMainClicked.
        if (soundRecordBtnLayout!= null) {
            soundRecordBtnLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onRecordButtonClicked();
                }

            }
            );
        }
        if (soundRecordMain!= null) {
            soundRecordMain.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onRecordMainClicked();
                }

            }
            );
        }
        if (imgUploadMain!= null) {
            imgUploadMain.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onImageUploadClick();
                }

            }
            );
        }
        if (fileUploadLayout!= null) {
            fileUploadLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onFileUploadMainClick();
                }

            }
            );
        }
        if (soundRecordTrashBtn!= null) {
            soundRecordTrashBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onTrashRecordClicked();
                }

            }
            );
        }
        if (soundRecordRedoBtn!= null) {
            soundRecordRedoBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.soundRecordRedoBtn();
                }

            }
            );
        }
        // Local playback calls onSoundPlayClick, while the remote button calls
        // soundRecordPlayRemoteBtn; each play view has a matching stop view bound below.
        if (soundRecordPlayBtn!= null) {
            soundRecordPlayBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onSoundPlayClick();
                }

            }
            );
        }
        if (remotePlayButton!= null) {
            remotePlayButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.soundRecordPlayRemoteBtn();
                }

            }
            );
        }
        if (soundRecordPlayStopBtn!= null) {
            soundRecordPlayStopBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.soundRecordPlayStopBtn();
                }

            }
            );
        }
        if (soundPlayStopRemoteBtn!= null) {
            soundPlayStopRemoteBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.soundRecordPlayStopRemoteBtn();
                }

            }
            );
        }
        // mSlideBg is a local view, so the slide background can only be reached through this
        // handler.
        if (mSlideBg!= null) {
            mSlideBg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.mSlideBg();
                }

            }
            );
        }
        if (slideMenuContentTool!= null) {
            slideMenuContentTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.mSlideMenuContentTool();
                }

            }
            );
        }
        if (slideHeadImg!= null) {
            slideHeadImg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.mSlideHeadImg();
                }

            }
            );
        }
        if (contentMenu!= null) {
            contentMenu.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onContentMenuClick();
                }

            }
            );
        }
        if (studentMenu!= null) {
            studentMenu.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onStudentMenuClicked();
                }

            }
            );
        }
        // The previous and next buttons beside the content menu scroll view call
        // onlastVacabularyClick and onNextVacabularyClick, spelled exactly that way.
        if (scrollPreBtn!= null) {
            scrollPreBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onlastVacabularyClick();
                }

            }
            );
        }
        if (scrollNextBtn!= null) {
            scrollNextBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onNextVacabularyClick();
                }

            }
            );
        }
        // Runs last, after every field is bound and every listener is attached. Because it runs on
        // each notification, whatever init sets up is repeated if setContentView is called again.
        init();
    }

    /**
     * Posts the superclass body to the main looper, so the call returns at once even when made on
     * the main thread. Zero-delay posts run in the order they were made, after the current message
     * finishes.
     */
    @Override
    void onInteractiveReady() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.onInteractiveReady();
            }

        }
        , 0L);
    }

    /**
     * Runs the superclass connection on a BackgroundExecutor thread, so it can block without
     * stalling the UI. Any view change it needs has to go through one of the main-thread wrappers
     * in this class.
     */
    @Override
    public void connectWebSocket() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.connectWebSocket();
                } catch (final Throwable e) {
                    // Throwables are passed to the default uncaught exception handler instead of
                    // being lost inside the executor. The handler is invoked on the background
                    // thread that failed, not on the main thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Called from any thread, this posts the superclass body to the main thread; the caller never
     * waits for the result to be shown.
     */
    @Override
    void showSubmitResult() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showSubmitResult();
            }

        }
        , 0L);
    }

    /**
     * Delayed 5000 ms: a call at time t starts the superclass body on a background thread no
     * earlier than t + 5000 ms. Each call schedules its own run, so three calls in quick
     * succession give three refreshes, about 5 s after each call.
     */
    @Override
    void refreshContentDelayed() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.refreshContentDelayed();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs on a background thread, so the superclass body must not touch views directly, and the
     * caller continues before the paint is saved.
     */
    @Override
    void saveMainPaintWithContent() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.saveMainPaintWithContent();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background handling as saveMainPaintWithContent, with the same rule against touching
     * views inside the body.
     */
    @Override
    void saveMainPaintOnly() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.saveMainPaintOnly();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posting through the main looper keeps this method on the UI thread even when it is called
     * from a background body such as prepareContentFile.
     */
    @Override
    void loadContentsOnUiThread() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.loadContentsOnUiThread();
            }

        }
        , 0L);
    }

    /**
     * Each call schedules one heartbeat 5000 ms later on a background thread. If the body calls
     * sendHeartbeat again, that call passes through this override and waits another 5000 ms,
     * giving runs about 5 s, 10 s and 15 s after the first call.
     */
    @Override
    void sendHeartbeat() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.sendHeartbeat();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Loading runs on a background thread; the caller must not assume the paint view is ready when
     * this returns.
     */
    @Override
    void loadPaintView() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.loadPaintView();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The bitmap is captured by reference and used only when the posted task runs, so the caller
     * must not recycle or reuse it before then.
     */
    @Override
    void showCourseBookLogo(final Bitmap bitmap) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showCourseBookLogo(bitmap);
            }

        }
        , 0L);
    }

    /**
     * Both arguments are captured when the call is made; the reload runs on the main thread, which
     * WebView requires.
     */
    @Override
    void reloadWebClient(final SessionContentV3Activity.ContentWebViewClient type, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.reloadWebClient(type, message);
            }

        }
        , 0L);
    }

    /**
     * The entity and request type are captured now, but the superclass postRecord runs later on
     * the main thread, after this call has returned.
     */
    @Override
    void postRecord(final StringEntity entity, final int requestType) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.postRecord(entity, requestType);
            }

        }
        , 0L);
    }

    /**
     * Routes the result to the main thread, so the superclass body can update views; the file
     * reference is captured as it was passed.
     */
    @Override
    void onFileDownloaded(final File file, final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.onFileDownloaded(file, flag);
            }

        }
        , 0L);
    }

    /**
     * The data object is captured by reference, so changes made to it before the posted task runs
     * are the ones the superclass sees.
     */
    @Override
    void checkAnswer(final Object data, final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.checkAnswer(data, flag);
            }

        }
        , 0L);
    }

    /**
     * Public and posted to the main thread, so callers outside the activity can call it from any
     * thread.
     */
    @Override
    public void openMainContent(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.openMainContent(text);
            }

        }
        , 0L);
    }

    /**
     * One of two downloadFile overloads; both run their superclass body on a background thread,
     * and this one takes the target File explicitly.
     */
    @Override
    void downloadFile(final String url, final File file) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.downloadFile(url, file);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The callback is passed to the superclass on the background thread. If the superclass calls
     * it directly there, it runs off the main thread and must not touch views itself.
     */
    @Override
    public void prepareContentFile(final String first, final String second, final String third, final boolean flag, final SessionContentV3Activity.ProgressCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.prepareContentFile(first, second, third, flag, callback);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Brings the download outcome back to the main thread; the two strings and the flag are passed
     * through unchanged.
     */
    @Override
    void onDownloadResult(final String first, final String second, final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.onDownloadResult(first, second, flag);
            }

        }
        , 0L);
    }

    /**
     * All three arguments are captured at call time and given to the superclass on the main
     * thread.
     */
    @Override
    void onContentShown(final boolean first, final int value, final boolean second) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.onContentShown(first, value, second);
            }

        }
        , 0L);
    }

    /**
     * The view reference is held until the posted task runs, so the superclass still receives it
     * even if it was removed from the layout in between.
     */
    @Override
    void onDeleteResult(final boolean first, final View view, final boolean second) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.onDeleteResult(first, view, second);
            }

        }
        , 0L);
    }

    /**
     * Shows the download result on the main thread; text is captured as passed, including null.
     */
    @Override
    void showDownloadResult(final boolean flag, final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showDownloadResult(flag, text);
            }

        }
        , 0L);
    }

    /**
     * The four flags are passed through in order; the method returns before the superclass
     * finishes anything.
     */
    @Override
    void finishAfterSubmit(final boolean first, final boolean second, final boolean third, final boolean fourth) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.finishAfterSubmit(first, second, third, fourth);
            }

        }
        , 0L);
    }

    /**
     * The signature is saved on a background thread, so the caller cannot tell from the return
     * when the save is finished.
     */
    @Override
    void saveSignature() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.saveSignature();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posted with zero delay, so it runs after any main-thread tasks that were already posted.
     */
    @Override
    void markFirstAnswered() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.markFirstAnswered();
            }

        }
        , 0L);
    }

    /**
     * Same bitmap rule as showCourseBookLogo: the bitmap must stay valid until the posted task
     * runs.
     */
    @Override
    void showSchoolLogo(final Bitmap bitmap) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showSchoolLogo(bitmap);
            }

        }
        , 0L);
    }

    /**
     * The WebView and container are used on the main thread; url and both flags are captured at
     * call time.
     */
    @Override
    void loadContent(final WebView webView, final ViewGroup container, final String url, final boolean first, final boolean second) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.loadContent(webView, container, url, first, second);
            }

        }
        , 0L);
    }

    /**
     * Public, so callers outside the activity can start a download; the body always runs on a
     * background thread.
     */
    @Override
    public void downloadToFile(final String first, final String second) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.downloadToFile(first, second);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * data is captured by reference and read by the superclass only when the posted task runs.
     */
    @Override
    void updateWithState(final boolean flag, final Object data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updateWithState(flag, data);
            }

        }
        , 0L);
    }

    /**
     * Runs on a background thread, so whatever the superclass does with the index happens there
     * and not on the main thread.
     */
    @Override
    void setIndex(final int index) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.setIndex(index);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Compression runs in the background; any display of the result has to be posted back through
     * a main-thread wrapper.
     */
    @Override
    void compressImage(final int index) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.compressImage(index);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The single-argument downloadFile overload, also run in the background with the same
     * exception forwarding.
     */
    @Override
    void downloadFile(final String value) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.downloadFile(value);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posts the export outcome to the main thread; only the flag is passed.
     */
    @Override
    void showExportResult(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showExportResult(flag);
            }

        }
        , 0L);
    }

    /**
     * Paint mode is switched on the main thread, because it may change view state.
     */
    @Override
    void setPaintMode(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.setPaintMode(flag);
            }

        }
        , 0L);
    }

    /**
     * Posted with zero delay; when called from a background task it runs after that task has
     * returned.
     */
    @Override
    void onRecordsSubmitted() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.onRecordsSubmitted();
            }

        }
        , 0L);
    }

    /**
     * Posted the same way as onRecordsSubmitted, so the two run in the order they were called.
     */
    @Override
    void onRecordSubmitSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.onRecordSubmitSuccess();
            }

        }
        , 0L);
    }

    /**
     * The record state flag is captured at call time; several calls in a row are applied in order
     * on the main thread.
     */
    @Override
    void setRecordState(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.setRecordState(flag);
            }

        }
        , 0L);
    }

    /**
     * submitAnswer is posted to the main thread, not to the background executor, so its body runs
     * on the UI thread.
     */
    @Override
    void submitAnswer(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.submitAnswer(flag);
            }

        }
        , 0L);
    }

    /**
     * sendMessage is also posted to the main thread, unlike connectWebSocket and connectHub, which
     * run in the background.
     */
    @Override
    void sendMessage(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.sendMessage(text);
            }

        }
        , 0L);
    }

    /**
     * Hides the panels on the main thread; when called from a background body this returns before
     * the panels change.
     */
    @Override
    void hideUploadPanels() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.hideUploadPanels();
            }

        }
        , 0L);
    }

    /**
     * Posting makes showToast safe to call from the background tasks above, because the toast is
     * created on the main thread.
     */
    @Override
    void showToast(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showToast(text);
            }

        }
        , 0L);
    }

    /**
     * Same zero-delay main-thread posting as hideUploadPanels, so a hide followed by a refresh
     * runs in that order.
     */
    @Override
    void refreshUploadPanels() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshUploadPanels();
            }

        }
        , 0L);
    }

    /**
     * The enabled flag is captured at call time, so calling true then false shows and then clears
     * the loading state in that order.
     */
    @Override
    void setLoading(final boolean enabled) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.setLoading(enabled);
            }

        }
        , 0L);
    }

    /**
     * Navigation to the next item is posted to the main thread.
     */
    @Override
    void goNext() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.goNext();
            }

        }
        , 0L);
    }

    /**
     * Public, so outside callers can trigger a refresh from any thread.
     */
    @Override
    public void refreshFillBlankStatus() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshFillBlankStatus();
            }

        }
        , 0L);
    }

    /**
     * The export runs in the background; showExportResult is the main-thread method for reporting
     * a result.
     */
    @Override
    void exportSessionAnswer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.exportSessionAnswer();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Delayed 500 ms on the main thread: a call at time t runs at about t + 500 ms, after any
     * zero-delay main-thread tasks posted before then.
     */
    @Override
    void finishSubmitDelayed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.finishSubmitDelayed();
            }

        }
        , 500L);
    }

    /**
     * The hub connection runs on a background thread, like connectWebSocket, with failures passed
     * to the default uncaught exception handler.
     */
    @Override
    void connectHub() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.connectHub();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Navigation to the previous item is posted to the main thread with zero delay, in order with
     * goNext.
     */
    @Override
    void goPrevious() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.goPrevious();
            }

        }
        , 0L);
    }

    /**
     * Builds the Intent for SessionContentV3Activity_ and decides who starts it. The intent and
     * lastOptions fields it uses come from ActivityIntentBuilder.
     */
    public static class SessionContentIntentBuilder
        extends ActivityIntentBuilder<SessionContentV3Activity_.SessionContentIntentBuilder>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used; both
         * stay null for the Context constructor.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * The plain-Context form; startForResult later chooses between a result launch and a plain
         * launch, depending on whether this context is an Activity.
         */
        public SessionContentIntentBuilder(Context context) {
            super(context, SessionContentV3Activity_.class);
        }

        /**
         * Takes its context from fragment.getActivity() before storing the fragment, so the
         * fragment must already be attached.
         */
        public SessionContentIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SessionContentV3Activity_.class);
            this.fragment = fragment;
        }

        /**
         * The androidx counterpart of the Fragment constructor, with the same attachment rule.
         */
        public SessionContentIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SessionContentV3Activity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Chooses the launcher in a fixed priority: an androidx fragment first, then a framework
         * fragment, then an Activity context, and finally any other context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When a fragment starts the activity, onActivityResult is delivered to that fragment
            // rather than to its host activity.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // For an Activity context, ActivityCompat starts the activity for a result
                    // with the options bundle set on the builder.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the requestCode is
                        // dropped and the activity is started normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter bound to the builder's context, which callers can
            // chain after the launch.
            return new PostActivityStarter(context);
        }

    }

}
