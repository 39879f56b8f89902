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
 * Subclass that binds this activity's layout views into the parent's fields, wires their click
 * handlers, and moves selected parent methods onto the main thread or a background thread. Callers
 * should start it through intent(...) so this subclass, not the parent, is launched.
 */
public final class SessionContentV3Activity_
    extends SessionContentV3Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static SessionContentV3Activity_.SessionContentIntentBuilder intent(Context context) {
        return new SessionContentV3Activity_.SessionContentIntentBuilder(context);
    }

    public static SessionContentV3Activity_.SessionContentIntentBuilder intent(Fragment fragment) {
        return new SessionContentV3Activity_.SessionContentIntentBuilder(fragment);
    }

    public static SessionContentV3Activity_.SessionContentIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SessionContentV3Activity_.SessionContentIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found during super.onCreate are reported to this activity's own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This must run before super.onCreate. The parent may call setContentView there, and the
        // listener has to be registered and afterInject() done before that first view-changed
        // notification.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put back whichever notifier was current before, so views inflated later by other
        // components are not reported to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // At this point the current notifier is onViewChangedNotifier_, set in onCreate, so only
        // this activity's own setContentView calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notify only after the content view is attached, because onViewChanged looks up views by
        // id and would find none before that. The same order holds in all three setContentView
        // overloads.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the activity's own findViewById, so every bound field comes from the
        // current content view.
        return findViewById(id);
    }

    /**
     * Runs on each setContentView call, so calling it again rebinds every field and re-attaches
     * every listener. Any id missing from the layout leaves its field null, which is why each
     * listener below is guarded by a null check. init() runs last, so it can rely on all fields
     * and listeners being in place.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        exportLayout = hasViews.internalFindViewById(R.id.meetingContentRoot);
        contentLayout = hasViews.internalFindViewById(R.id.meetingContent);
        slidingButtonLayout = hasViews.internalFindViewById(R.id.meetingBtnLayout);
        dragButton = hasViews.internalFindViewById(R.id.meetingDrag);
        textWatermarkLayout = hasViews.internalFindViewById(R.id.waterMarkLayout);
        // The casts throw ClassCastException if the layout gives one of these ids a different view
        // type. Fields without a cast accept any View.
        textWatermarkView = ((WaterMarkText) hasViews.internalFindViewById(R.id.waterMarkText));
        mIVBackButton = ((TextView) hasViews.internalFindViewById(R.id.mIVBackButton));
        mSignOutButton = ((TextView) hasViews.internalFindViewById(R.id.mSignOutButton));
        mSignOutButton2 = ((TextView) hasViews.internalFindViewById(R.id.mSignOutButton2));
        mainScreenLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mainScreenLayout));
        mVSTypeSwitcher = ((ViewSwitcher) hasViews.internalFindViewById(R.id.mVSTypeSwitcher));
        mTVUserName = ((TextView) hasViews.internalFindViewById(R.id.mTVUserName));
        mainPageWebView = ((WebView) hasViews.internalFindViewById(R.id.mWVMainContent));
        mSubWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mSubWebViewLayout));
        mSubWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mSubWebViewFullLayout));
        subWebViewMask = hasViews.internalFindViewById(R.id.mSubWebViewMask);
        mainWebProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.mainWebProgress));
        subPageWebView = ((WebView) hasViews.internalFindViewById(R.id.mWVSubContent));
        mMainWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mMainWebViewLayout));
        mMainWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mMainWebViewFullLayout));
        mainWebViewMask = hasViews.internalFindViewById(R.id.mMainWebViewMask);
        subWebProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.subWebProgress));
        mIVMainEbook = ((ImageView) hasViews.internalFindViewById(R.id.mIVMainEbook));
        mVBody = ((FrameLayout) hasViews.internalFindViewById(R.id.mVBody));
        footerView = ((LinearLayout) hasViews.internalFindViewById(R.id.list_begin_layout));
        schoolLogo = ((ImageView) hasViews.internalFindViewById(R.id.schoolLogo));
        courseBookLogo = ((ImageView) hasViews.internalFindViewById(R.id.courseBookLogo));
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainLayout));
        bodyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mBodyLayout));
        mainScreenMainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainScreenMainLayout));
        mOnlineStatusLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.menuMainLayout));
        mContentLeft = ((ViewGroup) hasViews.internalFindViewById(R.id.mContentLeft));
        mRLContentBottom = ((ViewGroup) hasViews.internalFindViewById(R.id.mRLContentBottom));
        mainScreenTop = hasViews.internalFindViewById(R.id.mainScreenTop);
        mainScreenBottom = hasViews.internalFindViewById(R.id.mainScreenBottom);
        menuContentTool = hasViews.internalFindViewById(R.id.mSlideMenuContentTool);
        mSlideHeadImgLayout = hasViews.internalFindViewById(R.id.mSlideHeadImgLayout);
        menuTop = hasViews.internalFindViewById(R.id.menuTop);
        menuBottom = hasViews.internalFindViewById(R.id.menuBottom);
        mDownloadTool = hasViews.internalFindViewById(R.id.mDownloadTool);
        mEraserTool = hasViews.internalFindViewById(R.id.mEraserTool);
        mBrushTool = hasViews.internalFindViewById(R.id.mBrushTool);
        mUndoTool = hasViews.internalFindViewById(R.id.mUndoTool);
        mSubmitTool = hasViews.internalFindViewById(R.id.mSubmitTool);
        mPreTool = hasViews.internalFindViewById(R.id.mPreTool);
        mRecordTool = hasViews.internalFindViewById(R.id.mRecordTool);
        mImgTool = hasViews.internalFindViewById(R.id.mImgTool);
        mFileTool = hasViews.internalFindViewById(R.id.mFileTool);
        mSketchTool = hasViews.internalFindViewById(R.id.mSketchTool);
        mMenuContentTool = hasViews.internalFindViewById(R.id.mMenuContentTool);
        mExitTool = hasViews.internalFindViewById(R.id.mExitTool);
        sessionTitleTopText = ((TextView) hasViews.internalFindViewById(R.id.sessionTitleTopText));
        mHeadImg = ((RoundedImageView) hasViews.internalFindViewById(R.id.mHeadImg));
        mSlideHeadImg = ((RoundedImageView) hasViews.internalFindViewById(R.id.mSlideHeadImg));
        mMenuUserName = ((TextView) hasViews.internalFindViewById(R.id.mMenuUserName));
        mMenuIP = ((TextView) hasViews.internalFindViewById(R.id.mMenuIP));
        slidingLayout = ((FullDrawerLayout) hasViews.internalFindViewById(R.id.slidingLayout));
        slidingMenuItem = hasViews.internalFindViewById(R.id.slidingMenuItem);
        contentMenu = hasViews.internalFindViewById(R.id.contentMenu);
        studentMenu = hasViews.internalFindViewById(R.id.studentMenu);
        sessionContentList = ((ListView) hasViews.internalFindViewById(R.id.sessionContentList));
        mainPaintBg = ((ImageView) hasViews.internalFindViewById(R.id.mPVMainPaintBg));
        subPaintBg = ((ImageView) hasViews.internalFindViewById(R.id.mPVSubPaintBg));
        // paintViewCover and paintViewSmall are bound from the answer-status ids, not from
        // paint-view ids.
        paintViewCover = hasViews.internalFindViewById(R.id.mIVAnswerStatus);
        paintViewSmall = ((ImageView) hasViews.internalFindViewById(R.id.mIVAnswerStatusImg));
        welcomeInfo = ((TextView) hasViews.internalFindViewById(R.id.welcomeInfo));
        sessionTitleText = ((TextView) hasViews.internalFindViewById(R.id.sessionTitleText));
        mMenuUserName2 = ((TextView) hasViews.internalFindViewById(R.id.mMenuUserName2));
        studentMenuTitle = ((TextView) hasViews.internalFindViewById(R.id.studentMenuTitle));
        exitLessonText = ((TextView) hasViews.internalFindViewById(R.id.exitCurrentLesson));
        questionBackgroundLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mainBgLayout));
        questionMainContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mLLMainPaintContainer));
        questionMainPaintMask = hasViews.internalFindViewById(R.id.mLLMainPaintMask);
        mainPaintHalfView = hasViews.internalFindViewById(R.id.mVMainPaintHalf);
        mainPaintHalfViewGone = hasViews.internalFindViewById(R.id.mVMainPaintHalfLine);
        mainPaintHalfAnswerView = hasViews.internalFindViewById(R.id.mVMainPaintAnswerHalf);
        questionMainPaintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVMainPaint));
        questionSubContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mLLSubPaintContainer));
        questionSubMask = hasViews.internalFindViewById(R.id.mLLSubPaintMask);
        subPaintHalfView = hasViews.internalFindViewById(R.id.mVSubPaintHalf);
        subPaintHalfViewGone = hasViews.internalFindViewById(R.id.mVSubPaintHalfLine);
        subPaintHalfAnswerView = hasViews.internalFindViewById(R.id.mVSubPaintAnswerHalf);
        questionSubPaintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVSubPaint));
        mLLPaintAnswerContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mLLPaintAnswerContainer_L));
        mVPaintAnswerHalf = hasViews.internalFindViewById(R.id.mVPaintAnswerHalf);
        mIVPaintAnswer = ((ImageView) hasViews.internalFindViewById(R.id.mIVPaintAnswer_L));
        mIVPaintAnswerSmall = ((ImageView) hasViews.internalFindViewById(R.id.mIVPaintAnswer_S));
        sketchPaintView = ((EQ_PaintView) hasViews.internalFindViewById(R.id.mPVPaintSketch));
        soundRecordMainLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.soundRecordMain));
        soundRecordBtnLayout = hasViews.internalFindViewById(R.id.soundRecordBtnLayout);
        soundRecordBtnMainLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainLayout);
        soundRecordBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainBodyTopLayout);
        soundRecordBtnMainBodyBottomLayout = hasViews.internalFindViewById(R.id.soundRecordBtnMainBodyBottomLayout);
        soundRecordImgMainLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.imgUploadMain));
        soundRecordImgBtnLayout = hasViews.internalFindViewById(R.id.imgUploadBtnLayout);
        soundRecordImgBtnMainLayout = hasViews.internalFindViewById(R.id.imgUploadBtnMainLayout);
        soundRecordImgBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.imgUploadBtnMainBodyTopLayout);
        soundRecordImgMain = ((ViewGroup) hasViews.internalFindViewById(R.id.imgUploadImgLayout));
        imgUploadCameraBtn = ((ViewGroup) hasViews.internalFindViewById(R.id.imgUploadCameraBtn));
        soundRecordImgBtnLib = ((ViewGroup) hasViews.internalFindViewById(R.id.imgUploadLibBtn));
        soundRecordImgBtnSubmit = ((ViewGroup) hasViews.internalFindViewById(R.id.imgUploadSubmitBtn));
        soundRecordFileMain = ((RelativeLayout) hasViews.internalFindViewById(R.id.fileUploadMain));
        soundRecordFileBtnLayout = hasViews.internalFindViewById(R.id.fileUploadBtnLayout);
        soundRecordFileBtnMainLayout = hasViews.internalFindViewById(R.id.fileUploadBtnMainLayout);
        soundRecordFileBtnMainBodyTopLayout = hasViews.internalFindViewById(R.id.fileUploadBtnMainBodyTopLayout);
        soundRecordFileMainLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fileUploadFileLayout));
        soundRecordFileBtnSelect = ((ViewGroup) hasViews.internalFindViewById(R.id.fileUploadSelectBtn));
        soundRecordFileBtnSubmit = ((ViewGroup) hasViews.internalFindViewById(R.id.fileUploadSubmitBtn));
        mRecordImg = ((ImageView) hasViews.internalFindViewById(R.id.mRecordImg));
        // serviceIpView and textSessionTitle are bound to the time-calculator layout and text.
        // Their names do not describe those views.
        serviceIpView = hasViews.internalFindViewById(R.id.soundRecordTimeCalculatorLayout);
        textSessionTitle = ((TextView) hasViews.internalFindViewById(R.id.time_calculator));
        mLLMainContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.mLLMainContainer));
        mLLSubContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.mLLSubContainer));
        mMainBottomWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewFullLayout));
        mainBottomWebViewMask = hasViews.internalFindViewById(R.id.mMainBottomWebViewMask);
        mMainBottomWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mMainBottomWebViewLayout));
        mainBottomPaintHalfViewGone = hasViews.internalFindViewById(R.id.mVMainBottomPaintHalfLine);
        mainBottomPaintHalfView = hasViews.internalFindViewById(R.id.mVMainBottomPaintHalf);
        mSubBottomWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewFullLayout));
        subBottomWebViewMask = hasViews.internalFindViewById(R.id.mSubBottomWebViewMask);
        mSubBottomWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.mSubBottomWebViewLayout));
        subBottomPaintHalfViewGone = hasViews.internalFindViewById(R.id.mVSubBottomPaintHalfLine);
        subBottomPaintHalfView = hasViews.internalFindViewById(R.id.mVSubBottomPaintHalf);
        soundRecordBtnStartStopLayout = hasViews.internalFindViewById(R.id.soundRecordStartStopLayout);
        soundRecordBtnStart = hasViews.internalFindViewById(R.id.soundRecordStartBtn);
        soundRecordBtnStop = hasViews.internalFindViewById(R.id.soundRecordStopBtn);
        soundRecordBtnPlayStopLayout = hasViews.internalFindViewById(R.id.soundRecordPlayStopLayout);
        soundRecordBtnPlay = hasViews.internalFindViewById(R.id.soundRecordPlayBtn);
        soundRecordBtnPlayStop = hasViews.internalFindViewById(R.id.soundRecordPlayStopBtn);
        soundRecordBtnStartPlayStopLayoutRemote = hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteLayout);
        soundRecordBtnStartPlayRemote = hasViews.internalFindViewById(R.id.soundRecordPlayRemoteBtn);
        soundRecordBtnStartPlayStopRemote = hasViews.internalFindViewById(R.id.soundRecordPlayStopRemoteBtn);
        soundRecordBtnSubmitLayout = hasViews.internalFindViewById(R.id.soundRecordSubmitLayout);
        soundRecordBtnSubmitBtn = hasViews.internalFindViewById(R.id.soundRecordSubmitBtn);
        soundRecordBtnDeleteLayout = hasViews.internalFindViewById(R.id.soundRecordTrashLayout);
        soundRecordBtnDeleteBtn = hasViews.internalFindViewById(R.id.soundRecordTrashBtn);
        soundRecordBtnRedoLayout = hasViews.internalFindViewById(R.id.soundRecordRedoLayout);
        soundRecordBtnRedo = hasViews.internalFindViewById(R.id.soundRecordRedoBtn);
        soundRecordBtnWaitSubmitLayout = hasViews.internalFindViewById(R.id.soundRecordSubmittingLayout);
        soundRecordBtnWaitSubmitBtn = hasViews.internalFindViewById(R.id.soundRecordSubmittingBtn);
        mSoundRecordBtnMain = hasViews.internalFindViewById(R.id.soundRecordBtnMain);
        mWebAnimLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.webAnimLayout));
        btnLastVocabulary = ((ImageButton) hasViews.internalFindViewById(R.id.scrollPreBtn));
        btnNextVacabulary = ((ImageButton) hasViews.internalFindViewById(R.id.scrollNextBtn));
        mVocabularyScrollView = ((CustomScrollView) hasViews.internalFindViewById(R.id.contentMenuScroll));
        mVocabularyButtonLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollBtnLayout));
        // These views are needed only to attach click handlers, so they are kept as locals instead
        // of fields.
        final View meetingIncrease = hasViews.internalFindViewById(R.id.meetingIncrease);
        final View meetingDecrease = hasViews.internalFindViewById(R.id.meetingDecrease);
        final View mIVRefButton = hasViews.internalFindViewById(R.id.mIVRefButton);
        final View mIVContentGifType = hasViews.internalFindViewById(R.id.mIVContentGifType);
        final View mIVToolsRight = hasViews.internalFindViewById(R.id.mIVToolsRight);
        final View listBegin = hasViews.internalFindViewById(R.id.list_begin);
        final View mSlideBg = hasViews.internalFindViewById(R.id.mSlideBg);
        if (meetingIncrease!= null) {
            meetingIncrease.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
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
        // contentLayout and mainScreenLayout both call onExpandButtonClick, so a tap on either one
        // does the same thing.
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
                    SessionContentV3Activity_.this.onExpandButtonClick();
                }

            }
            );
        }
        if (mHeadImg!= null) {
            mHeadImg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.toggleMenu();
                }

            }
            );
        }
        // mExitTool and exitLessonText both lead to the same exit confirmation.
        if (mExitTool!= null) {
            mExitTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.showExitConfirmation();
                }

            }
            );
        }
        // mSignOutButton2 and mSignOutButton both call logout.
        if (mSignOutButton2 != null) {
            mSignOutButton2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.logout();
                }

            }
            );
        }
        if (mMenuContentTool!= null) {
            mMenuContentTool.setOnClickListener(new OnClickListener() {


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
                    SessionContentV3Activity_.this.onRefButtonClick();
                }

            }
            );
        }
        if (mIVPaintAnswerSmall!= null) {
            mIVPaintAnswerSmall.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.showEnlargedPaintAnswer();
                }

            }
            );
        }
        if (mIVPaintAnswer!= null) {
            mIVPaintAnswer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.hidePaintAnswer();
                }

            }
            );
        }
        if (mIVContentGifType!= null) {
            mIVContentGifType.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onGifButtonClick();
                }

            }
            );
        }
        if (mIVBackButton!= null) {
            mIVBackButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.goBack();
                }

            }
            );
        }
        if (mSignOutButton!= null) {
            mSignOutButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.logout();
                }

            }
            );
        }
        if (exitLessonText!= null) {
            exitLessonText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.showExitConfirmation();
                }

            }
            );
        }
        if (mPreTool!= null) {
            mPreTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.goPrevious();
                }

            }
            );
        }
        if (mSubmitTool!= null) {
            mSubmitTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.submitAnswer();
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
        if (mEraserTool!= null) {
            mEraserTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.toggleEraser();
                }

            }
            );
            // The long-click result comes straight from showEraserMenu. If it returns true, the
            // long press is consumed and no click reaches toggleEraser; if it returns false, the
            // click is delivered as well.
            mEraserTool.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    return SessionContentV3Activity_.this.showEraserMenu();
                }

            }
            );
        }
        if (mUndoTool!= null) {
            mUndoTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.undoDraw();
                }

            }
            );
        }
        if (mIVToolsRight!= null) {
            mIVToolsRight .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.goNext();
                }

            }
            );
        }
        if (mSketchTool!= null) {
            mSketchTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.goSketch();
                }

            }
            );
        }
        if (listBegin!= null) {
            listBegin.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onListBeginClick();
                }

            }
            );
        }
        // footerView is the list_begin_layout container, while listBegin is a view inside it. They
        // call different handlers, so which one runs depends on where the tap lands.
        if (footerView!= null) {
            footerView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onListBeginClick2();
                }

            }
            );
        }
        if (mDownloadTool!= null) {
            mDownloadTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.ontoolbarBtnDownloadClicked();
                }

            }
            );
        }
        // Tapping the image-upload button area closes the panel through stopImgUpload. Tapping the
        // whole soundRecordImgMainLayout panel calls stopSelectFile2 instead.
        if (soundRecordImgBtnLayout !=null) {
            soundRecordImgBtnLayout .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopImgUpload();
                }

            }
            );
        }
        if (soundRecordFileBtnLayout!= null) {
            soundRecordFileBtnLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopFileUpload();
                }

            }
            );
        }
        if (soundRecordImgBtnSubmit!= null) {
            soundRecordImgBtnSubmit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.submitImg();
                }

            }
            );
        }
        if (soundRecordFileBtnSubmit!= null) {
            soundRecordFileBtnSubmit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.submitFile();
                }

            }
            );
        }
        if (soundRecordBtnStart!= null) {
            soundRecordBtnStart.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.startSoundRecord();
                }

            }
            );
        }
        if (mRecordTool!= null) {
            mRecordTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onRecordBtnClick();
                }

            }
            );
        }
        if (mImgTool!= null) {
            mImgTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onImgBtnClick();
                }

            }
            );
        }
        if (mFileTool!= null) {
            mFileTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onFileBtnClick();
                }

            }
            );
        }
        if (soundRecordBtnStop!= null) {
            soundRecordBtnStop.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopSoundRecord();
                }

            }
            );
        }
        if (soundRecordBtnSubmitBtn != null) {
            soundRecordBtnSubmitBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.submitSoundRecord();
                }

            }
            );
        }
        if (soundRecordImgBtnLib!= null) {
            soundRecordImgBtnLib.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onLibBtnClick();
                }

            }
            );
        }
        if (imgUploadCameraBtn!= null) {
            imgUploadCameraBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onCameraBtnClick();
                }

            }
            );
        }
        if (soundRecordFileBtnSelect!= null) {
            soundRecordFileBtnSelect.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onSelectBtnClick();
                }

            }
            );
        }
        // The sound-record button area calls stopImgUpload2, not a sound-record method. Whatever
        // that method does is what runs here.
        if (soundRecordBtnLayout!= null) {
            soundRecordBtnLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopImgUpload2();
                }

            }
            );
        }
        if (soundRecordMainLayout!= null) {
            soundRecordMainLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopSoundRecord2();
                }

            }
            );
        }
        if (soundRecordImgMainLayout!= null) {
            soundRecordImgMainLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopSelectFile2();
                }

            }
            );
        }
        if (soundRecordFileMain!= null) {
            soundRecordFileMain.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopSelectFile3();
                }

            }
            );
        }
        if (soundRecordBtnDeleteBtn!= null) {
            soundRecordBtnDeleteBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.deleteSoundRecord();
                }

            }
            );
        }
        if (soundRecordBtnRedo!= null) {
            soundRecordBtnRedo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.redoSoundRecord();
                }

            }
            );
        }
        if (soundRecordBtnPlay!= null) {
            soundRecordBtnPlay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.playSoundRecord();
                }

            }
            );
        }
        // The remote play button starts startSoundRecord2, not a playback method.
        if (soundRecordBtnStartPlayRemote!= null) {
            soundRecordBtnStartPlayRemote.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.startSoundRecord2();
                }

            }
            );
        }
        if (soundRecordBtnPlayStop!= null) {
            soundRecordBtnPlayStop.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopSoundPlay();
                }

            }
            );
        }
        if (soundRecordBtnStartPlayStopRemote!= null) {
            soundRecordBtnStartPlayStopRemote.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.stopSoundPlay2();
                }

            }
            );
        }
        if (mSlideBg!= null) {
            mSlideBg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.toggleSlide();
                }

            }
            );
        }
        if (menuContentTool!= null) {
            menuContentTool.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.showMenuChild();
                }

            }
            );
        }
        if (mSlideHeadImg!= null) {
            mSlideHeadImg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.hideSlideRight();
                }

            }
            );
        }
        // contentMenu and studentMenu share the onMenuContentToolClick handler.
        if (contentMenu!= null) {
            contentMenu.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onMenuContentToolClick();
                }

            }
            );
        }
        if (studentMenu!= null) {
            studentMenu.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onMenuContentToolClick();
                }

            }
            );
        }
        if (btnLastVocabulary!= null) {
            btnLastVocabulary.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onlastVacabularyClick();
                }

            }
            );
        }
        if (btnNextVacabulary!= null) {
            btnNextVacabulary.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionContentV3Activity_.this.onNextVacabularyClick();
                }

            }
            );
        }
        // Called only after every field is bound and every listener attached.
        init();
    }

    @Override
    void refreshToolbar() {
        // Posts the parent's implementation to the main thread with no delay. The caller returns
        // right away and does not wait, even when it is already on the main thread. The same
        // pattern applies to every UiThreadExecutor wrapper below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshToolbar();
            }

        }
        , 0L);
    }

    @Override
    public void loadSession() {
        // Runs the parent's loadSession off the main thread, and the caller does not wait. Any
        // Throwable is passed to the default uncaught-exception handler, so a failure is not
        // silently dropped by the executor. Every BackgroundExecutor wrapper below follows the
        // same rule.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.loadSession();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void refreshContentMenu() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshContentMenu();
            }

        }
        , 0L);
    }

    @Override
    void pollStatusLater() {
        // The parent's pollStatusLater starts 5000 ms after this call, on a background thread, so
        // each call adds exactly one delayed run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.pollStatusLater();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadContent() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.loadContent();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadStudents() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.loadStudents();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.hideProgress();
            }

        }
        , 0L);
    }

    @Override
    void pollSessionLater() {
        // Like pollStatusLater, this runs the parent's method once, 5000 ms after the call, in the
        // background.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.pollSessionLater();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadSessionInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.loadSessionInfo();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showPaintBitmap(final Bitmap bitmap) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showPaintBitmap(bitmap);
            }

        }
        , 0L);
    }

    @Override
    void showMessage(final SessionContentV3Activity.MessageType type, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showMessage(type, message);
            }

        }
        , 0L);
    }

    @Override
    void postRequest(final StringEntity entity, final int requestType) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.postRequest(entity, requestType);
            }

        }
        , 0L);
    }

    @Override
    void onFileReady(final File file, final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.onFileReady(file, flag);
            }

        }
        , 0L);
    }

    @Override
    void updateContent(final Object data, final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updateContent(data, flag);
            }

        }
        , 0L);
    }

    @Override
    public void showNotice(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showNotice(text);
            }

        }
        , 0L);
    }

    @Override
    void uploadFile(final String url, final File file) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.uploadFile(url, file);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void downloadFile(final String first, final String second, final String third, final boolean flag, final SessionContentV3Activity.RequestCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.downloadFile(first, second, third, flag, callback);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadPage(final String first, final String second, final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.loadPage(first, second, flag);
            }

        }
        , 0L);
    }

    @Override
    void updatePaintState(final boolean first, final int value, final boolean second) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updatePaintState(first, value, second);
            }

        }
        , 0L);
    }

    @Override
    void toggleView(final boolean first, final View view, final boolean second) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.toggleView(first, view, second);
            }

        }
        , 0L);
    }

    @Override
    void updateStatus(final boolean flag, final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updateStatus(flag, text);
            }

        }
        , 0L);
    }

    @Override
    void updateToolState(final boolean first, final boolean second, final boolean third, final boolean fourth) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updateToolState(first, second, third, fourth);
            }

        }
        , 0L);
    }

    @Override
    void loadUserInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.loadUserInfo();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showProgress();
            }

        }
        , 0L);
    }

    @Override
    void showAnswerBitmap(final Bitmap bitmap) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showAnswerBitmap(bitmap);
            }

        }
        , 0L);
    }

    @Override
    void loadWebContent(final WebView webView, final ViewGroup container, final String url, final boolean first, final boolean second) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.loadWebContent(webView, container, url, first, second);
            }

        }
        , 0L);
    }

    @Override
    public void sendRequest(final String first, final String second) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.sendRequest(first, second);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void applyContent(final boolean flag, final Object data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.applyContent(flag, data);
            }

        }
        , 0L);
    }

    @Override
    void loadContentAt(final int index) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.loadContentAt(index);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void syncPage(final int index) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.syncPage(index);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void fetchData(final String value) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.fetchData(value);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void updateMainView(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updateMainView(flag);
            }

        }
        , 0L);
    }

    @Override
    void updateSubView(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updateSubView(flag);
            }

        }
        , 0L);
    }

    @Override
    void resetPaint() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.resetPaint();
            }

        }
        , 0L);
    }

    @Override
    void refreshMenu() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshMenu();
            }

        }
        , 0L);
    }

    @Override
    void updateMenuVisible(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updateMenuVisible(flag);
            }

        }
        , 0L);
    }

    @Override
    void updateRecordState(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.updateRecordState(flag);
            }

        }
        , 0L);
    }

    @Override
    void showTitle(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showTitle(text);
            }

        }
        , 0L);
    }

    @Override
    void refreshHeader() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshHeader();
            }

        }
        , 0L);
    }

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

    @Override
    void showUserName(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.showUserName(text);
            }

        }
        , 0L);
    }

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

    @Override
    void setToolsEnabled(final boolean enabled) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.setToolsEnabled(enabled);
            }

        }
        , 0L);
    }

    @Override
    void refreshLayout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshLayout();
            }

        }
        , 0L);
    }

    @Override
    public void refreshWaterMark() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshWaterMark();
            }

        }
        , 0L);
    }

    @Override
    void saveSketch() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.saveSketch();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void refreshDelayed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshDelayed();
            }

        }
        , 500L);
    }

    @Override
    void stopRecorder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionContentV3Activity_.super.stopRecorder();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void refreshTitle() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionContentV3Activity_.super.refreshTitle();
            }

        }
        , 0L);
    }

    /**
     * Builds the launch intent for SessionContentV3Activity_ from a context, a platform Fragment
     * or an AndroidX Fragment. The source decides how startForResult delivers the result.
     */
    public static class SessionContentIntentBuilder
        extends ActivityIntentBuilder<SessionContentV3Activity_.SessionContentIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SessionContentIntentBuilder(Context context) {
            super(context, SessionContentV3Activity_.class);
        }

        public SessionContentIntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment should be attached
            // when the builder is created.
            super(fragment.getActivity(), SessionContentV3Activity_.class);
            this.fragment = fragment;
        }

        public SessionContentIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SessionContentV3Activity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * The starter is chosen in order: AndroidX fragment, then platform fragment, then an
         * Activity context. A context that is not an Activity starts the activity without a
         * result, so requestCode is ignored. The AndroidX fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Returned in every branch so the caller can chain follow-up actions on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
