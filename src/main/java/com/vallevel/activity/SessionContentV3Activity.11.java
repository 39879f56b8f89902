package com.vallevel.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.WebViewResizer;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Recording;
import com.vallevel.domain.RpcRequest;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import java.util.List;
import com.github.signalr4j.client.InvalidStateException;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements WebViewResizer.Host {

    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent extras are checked in a fixed order, so an intent carrying several of
            // these keys is handled only by the first one found.
            if (intent.hasExtra("is_recording")) {
                boolean bool = intent.getBooleanExtra("is_recording", false);
                int i = bool ? 1 : 0;
                // The duration is reset only when recording starts. A stop intent recomputes it in
                // whole seconds from the recorder's start time.
                if (i == 1) {
                    recordDuration = 0;
                }

                soundRecorder.updateRecordingState(i);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.handleError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Example: a start time 3500 ms before now gives 3500 / 1000 = 3 s, because
                // integer division drops the fraction.
                recordDuration = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                updateRecordingProgress();
            }
        }
    }

    private final class SubJsBridge extends BaseJsBridge {
        SubJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 only when audio may play. That needs an unblocked, ready web view, the sub
            // page showing, and the side menu hidden.
            if (blocked || !isWebViewReady(webView))
                return 0;

            if (isMainPage)
                return 0;

            return isSideMenuHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(webView))
                return;

            loadWebContentOptional(subWebView, null, url, true, false);
        }
    }


    Question3 mainQuestion;


    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;

    @ViewById(resName = "mMainBottomWebViewMask")
    View mainBottomWebViewMask;

    Question3 subQuestion;

    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;
    @ViewById(resName = "mVMainBottomPaintHalf")
    View mainBottomPaintHalf;
    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebViewFullLayout;
    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerImage;

    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebViewFullLayout;
    @ViewById(resName = "mSubWebViewMask")
    View subWebViewMask;

    @ViewById(resName = "mainWebProgress")
    ProgressBar mainProgress;
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebViewFullLayout;
    @ViewById(resName = "mMainWebViewMask")
    View mainWebViewMask;
    @ViewById(resName = "subWebProgress")
    ProgressBar subProgress;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    @ViewById(resName = "mVBody")
    FrameLayout bodyContainer;
    @ViewById(resName = "mBodyLayout")
    RelativeLayout bodyLayout;
    @ViewById(resName = "mainScreenMainLayout")
    LinearLayout mainScreenLayout2;

    @ViewById(resName = "menuMainLayout")
    LinearLayout menuLayout;

    @ViewById(resName = "mContentLeft")
    ViewGroup contentLeft;

    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup uploadImgLayout;

    @ViewById(resName = "mRLContentBottom")
    ViewGroup contentBottom;

    @ViewById(resName = "imgUploadSubmitBtn")
    ViewGroup imgUploadSubmitBtn;

    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;

    @ViewById(resName = "mSlideHeadImgLayout")
    View slideHeadImgLayout;


    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;

    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;

    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;

    public interface AnimationStartCallback {
        void Start();
    }

    public interface AnimationEndCallback {
        void End(boolean successful);
    }

    private final Handler handler = new Handler();

    boolean hubStarted;

    // Hub Connection
    HubConnection hubConnection;
    HubProxy hubProxy;

    float aspectRatio;

    Dialog confirmDialog;

    /**
     * Sets side margins so the body keeps a fixed width-to-length proportion relative to the long
     * side. On extra-long screens it also pads the left column, the bottom bar and the slide menu
     * vertically.
     */
    void applyPaddingLayout() {

        Point screenSize = CoreUtils.getScreenSize(this);
        int shortSide = Math.min(screenSize.y, screenSize.x);
        int longSide = Math.max(screenSize.y, screenSize.x);
        double widthRatio = 1.519;
        // The report width is 86% of the long side divided by 1.519. Example: longSide 1920 gives
        // 1920 * 0.86 / 1.519 = 1087, so a shortSide of 1200 leaves (1200 - 1087) / 2 = 56 px on
        // each side.
        int reportWidth1 = (int)(longSide * 0.86 / widthRatio);
        int padding = (shortSide - reportWidth1) / 2;

        // A short side narrower than the computed report width would give negative margins, so the
        // padding is clamped at zero.
        if (padding < 0)
            padding = 0;

        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
            layoutParams.setMargins(padding, 0, padding, 0);
            bodyLayout.setLayoutParams(layoutParams);
        }

        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainScreenLayout2.getLayoutParams();
            layoutParams.setMargins(padding, 0, padding, 0);
            mainScreenLayout2.setLayoutParams(layoutParams);
        }

        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
            // The menu takes twice the padding on its right only, so it lines up with the body and
            // screen layouts that each get the padding on both sides.
            layoutParams.setMargins(0, 0, padding * 2, 0);
            menuLayout.setLayoutParams(layoutParams);
        }

        float ratio = 1.0f * longSide / shortSide;
        // Padding is added only when the screen is proportionally longer than aspectRatio. At or
        // below it, only the side margins set above apply.
        if (ratio <= aspectRatio)
            return;

        // Extra vertical padding for screens longer than aspectRatio: two thirds of a quarter of
        // the excess length. Example: longSide 2400, shortSide 1080, aspectRatio 1.6 gives (2400 -
        // 1728) / 4 / 3 * 2 = 112 px above and below each padded child.
        int additionalHeight = (int) ((longSide - shortSide * aspectRatio) / 4 / 3 * 2);
        int i, childCount = contentLeft.getChildCount();
        for (i = 0; i < childCount; i++) {
            // Every direct child of contentLeft is cast to ViewGroup, so a plain View child would
            // throw ClassCastException here.
            ViewGroup viewGroup = (ViewGroup) contentLeft.getChildAt(i);
            int j, childChildCount = viewGroup.getChildCount();
            for (j = 0; j < childChildCount; j++)
                viewGroup.getChildAt(j).setPadding(0, additionalHeight, 0, additionalHeight);

            viewGroup.requestLayout();
        }

        // Only the first child of contentBottom is padded, and it must be a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) contentBottom.getChildAt(0);
        childCount = viewGroup.getChildCount();
        for (i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            // The record layout is padded one level deeper, on its own children, instead of on the
            // container itself.
            if (childView.getId() == R.id.mRecordLayout) {
                ViewGroup childViewGroup = (ViewGroup) childView;
                for (int j = 0; j < childViewGroup.getChildCount(); j++) {
                    View v = childViewGroup.getChildAt(j);
                    v.setPadding(0, additionalHeight, 0, additionalHeight);
                }
            } else {
                childView.setPadding(0, additionalHeight, 0, additionalHeight);
            }
        }
        viewGroup.requestLayout();

        slideMenuContentTool.setPadding(0, additionalHeight, 0, additionalHeight);
        slideHeadImgLayout.setPadding(0, additionalHeight, 0, additionalHeight);
    }

    void resetPaintAndBackgrounds() {
        mainPaintContainer.setVisibility(View.GONE);
        mainPaintHalf.setVisibility(View.GONE);
        mainPaintHalfLine.setVisibility(View.GONE);
        mainPaintAnswerHalf.setVisibility(View.GONE);
        mainPaintView.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        subPaintHalf.setVisibility(View.GONE);
        subPaintHalfLine.setVisibility(View.GONE);
        subPaintAnswerHalf.setVisibility(View.GONE);
        subPaintView.setVisibility(View.GONE);
        subPaintView.setVisibility(View.GONE);
        paintAnswerContainer.setVisibility(View.GONE);
        paintAnswerImage.setVisibility(View.GONE);

        bodyContainer.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        mainWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainBottomWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subBottomWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        mainWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        mainBottomWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subBottomWebViewMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        webAnimLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        mainProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));

        mainPaintMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        subPaintMask.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        int color = getResources().getColor(R.color.session_content_bg_v2);
        mainPaintHalf.setBackgroundColor(color);
        mainBottomPaintHalf.setBackgroundColor(color);
        subPaintHalf.setBackgroundColor(color);
        subBottomPaintHalf.setBackgroundColor(color);

    }


    void submitAnswer() {
        // The click guard's result is ignored here, so this only records the click and does not
        // block a repeated submit.
        getBaseHelper().hub.check(R.id.mSubmitTool);
        getBaseHelper().refreshSubmitState();

        advanceToNextItem();
    }


    void showImageDialog(int index) {

        // An out-of-range index or an invalid tag is ignored, so the tag cast to Recording below
        // only sees valid uploaded items.
        if (index < 0 || index >= uploadImgLayout.getChildCount()) {
            return;
        }

        Object uploadedItemTag = uploadImgLayout.getChildAt(index).getTag();
        if (isInvalidItem(uploadedItemTag))
            return;

        try {
            // Any earlier dialog is dismissed first, so at most one image dialog is open.
            if (confirmDialog != null)
                confirmDialog.dismiss();
            confirmDialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
            Window window = confirmDialog.getWindow();

            CoreUtils.prepareDialogWindow(window);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().windowAnimations = R.style.Dialog_NotTitle;
            // The dialog is shown before its content and size are set. The window layout
            // parameters are re-applied after the image request, so the final size follows the
            // orientation chosen above.
            confirmDialog.show();
            CoreUtils.hideSystemUi(window);
            CoreUtils.clearNotFocusable(window);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setOnCancelListener(new SessionContentCancelListener(this));
            confirmDialog.setOnDismissListener(new SessionContentDismissListener3(this));
            confirmDialog.setContentView(R.layout.img_show);
            View view = window.findViewById(R.id.closeBtn);
            view.setOnClickListener(new SessionDismissClickListener2(this));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Point screenSize = CoreUtils.getScreenSize(this);
            // The dialog fills the screen. The longer side goes to width in landscape and to
            // height in portrait, whatever orientation getScreenSize reports.
            if (!portrait) {
                layoutParams.width = Math.max(screenSize.x, screenSize.y);
                layoutParams.height = Math.min(screenSize.x, screenSize.y);
            } else {
                layoutParams.height = Math.max(screenSize.x, screenSize.y);
                layoutParams.width = Math.min(screenSize.x, screenSize.y);
            }

            ImageView imageView = (ImageView) window.findViewById(R.id.imgBody);
            int loadingLength = Math.max(layoutParams.width, layoutParams.height);

            displayImage((Recording) uploadedItemTag, imageView, loadingLength, -1, new SessionContentImageListener(this));

            confirmDialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void notifyQuestionReceived(String question) {
        // Sent only after both the connection and the proxy exist. Until connectHub creates them,
        // the call is silently dropped.
        if (hubConnection != null && hubProxy != null)
            hubProxy.invoke("StudentReceivedQuestion", sessionId, question).done(new SessionEmptyAction(this)).onError(new SessionErrorHandler(this));
    }


    /**
     * Opening paint mode shows the tools and hides both question paint views. Closing it restores
     * the question's own paint view, but only for PaintIn and PaintOut types.
     */
    void setPaintMode(boolean open) {

        boolean correctFlag = false;
        QuestionType type = null;
        if (isMainPage) {
            if (mainQuestion != null) {
                correctFlag = mainQuestion.getCorrectFlag();

                // Enum.valueOf throws IllegalArgumentException when the type id names no
                // QuestionType constant.
                type = Enum.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId());
            }
        } else {
            if (subQuestion != null) {
                correctFlag = subQuestion.getCorrectFlag();

                type = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
            }
        }

        if (open) {
            setToolsVisible(true);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);


            setPaintMode2(false);

            updateSubmitButton(false);
        } else {
            setToolsVisible(false);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);

            if (type != null) {
                if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                    setToolsVisible(true);
                    if (isMainPage) {
                        mainPaintView.setVisibility(View.VISIBLE);
                        subPaintView.setVisibility(View.GONE);
                    } else {
                        mainPaintView.setVisibility(View.GONE);
                        subPaintView.setVisibility(View.VISIBLE);
                    }
                }

                // The answer state is 1 for the page currently shown; the main and sub pages each
                // keep their own.
                boolean mode = isMainPage ? mainAnswer == 1 : subAnswer == 1;
                updateAnswerStatus(mode, isMainPage ? mainAnswerWebView : subAnswerWebView);
            } else {
                // With no question loaded, the submit button is re-enabled directly instead of
                // going through updateAnswerStatus.
                updateSubmitButton(true);
            }
        }
        sketchPaintView.setVisibility(open ? View.VISIBLE : View.GONE);
        setHeadSelected(open);

    }

    @Background
    void exportSessionAnswer() {
        onAnswerExported(getApiClient().exportCourseBookSessionAnswer(sessionId, courseBook.getId()));
    }

    // Places the tool popup beside the active tool (landscape) or centered above the bottom bar (portrait).
    void positionToolPopup() {
        int[] location = new int[2];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolPopupLayout.getLayoutParams();
        // The content is measured unconstrained before placement. The placement code below only
        // reads the active tool's size and screen location.
        toolPopupContent.measure(0, 0);
        activeTool.getLocationOnScreen(location);
        if (!portrait) {
            if (toolbarPosition == 1) {
                int height = activeTool.getHeight();
                int width = activeTool.getWidth();
                toolPopupBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (0.8F * height)));
                // With the toolbar at the side, the bar is 80% of the tool height and is offset
                // down by half of the remaining 20%, which centers it on the tool.
                layoutParams.setMargins(width + 10, location[1] + (int) (height * 0.19999999F / 2.0F), 0, 0);
            } else {
                float toolWidth = activeTool.getWidth();
                // Popup height in landscape with the toolbar at the bottom: 1.2 * toolWidth / 2 *
                // 0.625. Example: toolWidth 100 gives 37 px. The popup sits that height plus 10 px
                // above the tool.
                int popupHeight = (int) (1.2F * toolWidth / 2.0F * 0.625F);
                int left = location[0] - (int) (toolWidth * 0.1F);
                if (left < 0)
                    left = 0;
                toolPopupBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, popupHeight));
                layoutParams.setMargins(left, location[1] - popupHeight - 10, 0, 0);
            }
        } else {
            Point screenSize = CoreUtils.getScreenSize(this);
            int screenWidth = screenSize.x;
            int screenHeight = screenSize.y;
            float widthF = screenWidth;
            // In portrait the content height is capped at aspectRatio times the screen width,
            // matching the letterboxing used for long screens.
            int contentHeight = screenHeight * 1.0F / widthF > aspectRatio ? (int) (aspectRatio * widthF) : screenHeight;
            int toolWidth = activeTool.getWidth();
            int toolHeight = activeTool.getHeight();
            // The popup height scales the tool width by the content's height-to-width ratio, then
            // uses the same 1.2 / 2 * 0.625 factors as landscape.
            int popupHeight = (int) ((int) (toolWidth * (contentHeight * 1.0F / widthF) * 1.2F) / 2 * 0.625F);
            // The popup is centered on the assumption that its width is about 6.53 times its
            // height. It is clamped at the left edge when the popup is wider than the screen.
            int left = (screenWidth - (int) (popupHeight * 6.53)) / 2;
            if (left < 0)
                left = 0;
            toolPopupBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, popupHeight));
            // The portrait offset is a bottom margin, so the popup sits 10 px above the tool bar's
            // height rather than at a screen position.
            layoutParams.setMargins(left, 0, 0, toolHeight + 10);
        }
        toolPopupLayout.setLayoutParams(layoutParams);
    }

    @Click(resName = "mEraserTool")
    void onEraserClick() {
        try {
            if (isPaintLocked())
                return;

            // All three branches create and show the picker before the shared window styling
            // below, which expects a dialog that is already shown.
            Dialog dialog;
            Window window;
            if (sketchMode) {
                preparePaintView(sketchPaintView);
                dialog = new ColorPickerDialog(this, new SketchEraserSizeListener(this), -1, sketchPaintView.getEraserSize(), "Eraser Size", false);
                CoreUtils.prepareDialogWindow(dialog.getWindow());
                dialog.show();
                window = dialog.getWindow();
            } else {
                // Outside sketch mode the eraser only applies to PaintIn and PaintOut questions.
                // Any other type returns without showing a dialog.
                QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
                if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut))
                    return;

                if (isMainPage) {
                    preparePaintView(mainPaintView);
                    dialog = new ColorPickerDialog(this, new MainEraserSizeListener(this), -1, mainPaintView.getEraserSize(), "Eraser Size", false);
                    CoreUtils.prepareDialogWindow(dialog.getWindow());
                    dialog.show();
                    window = dialog.getWindow();
                } else {
                    preparePaintView(subPaintView);
                    dialog = new ColorPickerDialog(this, new SubEraserSizeListener(this), -1, subPaintView.getEraserSize(), "Eraser Size", false);
                    CoreUtils.prepareDialogWindow(dialog.getWindow());
                    dialog.show();
                    window = dialog.getWindow();
                }
            }
            CoreUtils.hideSystemUi(window);
            CoreUtils.clearNotFocusable(dialog.getWindow());
        } catch (Exception e) {
        }
    }

    @UiThread(delay = 500)
    void onDelayedStart() {
        submitAnswer();
    }

    void sendSocketMessage(String question) {
        // The message is sent only when the socket exists and g() is true. Serialization and send
        // failures are swallowed.
        if (webSocket != null && webSocket.g()) {
            RpcRequest request = new RpcRequest();
            request.setMethodName("StudentReceivedQuestion");
            request.setArguments(new String[]{sessionId, question});
            try {
                String jsonStr = toJson2(request);
                webSocket.a(jsonStr.getBytes());
            } catch (Exception e) {
            }
        }
    }


    void setHeadSelected(boolean selected) {
        sketchTool.setSelected(selected);
        ((ViewGroup) sketchTool).getChildAt(0).setSelected(selected);
    }

    @Click(resName = "mPreTool")
    void onPreClick() {
        if (getBaseHelper().hub.check(R.id.mPreTool) || isEditing)
            return;
        hideKeyboard();

        checkViewTimeThen(new SessionContentSuccessListener(this));


    }

    @Background
    void connectHub() {
        // The Android platform component is loaded before the HubConnection is built, so the
        // connection uses it.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        connectFuture = new SignalRFuture<>();
        String baseUrl = getBaseHelper().language;

        hubConnection = new HubConnection(baseUrl);
        hubConnection.connected(new SessionContentResultRunnable(this));
        hubConnection.error(new SessionConnectionErrorCallback(this));

        try {
            // If the proxy cannot be created, the error goes to connectFuture, but the restart and
            // the subscriptions below still run.
            hubProxy = hubConnection.createHubProxy("ExamHub");
        } catch (InvalidStateException e) {
            connectFuture.triggerError(e);
        }


        restartHub();
        subscribeNotify();
        registerSendQuestionHandler();
        subscribeRedoQuestion();
        subscribeCourseEnd();
        registerDisplayModeHandler();
    }

    @Click(resName = "mIVToolsRight")
    void onToolsRightClick() {
        // A non-sketch PaintIn or PaintOut question sets paintView. Every other case returns, so
        // redo never runs on null.
        EQ_PaintView paintView = null;
        if (sketchMode)
            paintView = sketchPaintView;
        else {
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                paintView = isMainPage ? mainPaintView : subPaintView;
            } else {
                return;
            }
        }


        paintView.redo();
    }


    @Override
    public void offlineStatusChange() {

        List cookies = loadCookieStore().getCookies();
        CoreUtils.syncCookies(this, cookies, new SessionContentReadyListener(this, cookies));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of -1 (RESULT_OK) for request 1 triggers the back action. The paint and answer
        // helpers still receive every result afterwards.
        if (requestCode == 1 && resultCode == -1) {
            onBackClick();
        }


        getPaintHelper().handleActivityResult(requestCode, resultCode, data);
        getAnswerHelper().handleActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is rebuilt on configuration changes only while the activity is not locked to
        // landscape.
        if (!isLandscape)
            InitImpl();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isLandscape is cleared before super.onCreate, so setup inside it sees portrait mode.
        isLandscape = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        try {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } catch (Exception e) {
        }

        // The connected flag is set before the connections are released.
        connected = true;
        releaseConnections();

        if (wakeLock != null)
            wakeLock.release();

        // The paint layers are recycled before super.onDestroy. Any later use of these views would
        // touch recycled layers.
        mainPaintView.recycleLayers();
        subPaintView.recycleLayers();
        sketchPaintView.recycleLayers();
        System.gc();

        super.onDestroy();

        openAnswerFile();

        try {
            // Unregistering throws when a receiver was never registered, so each group is wrapped
            // and failures are ignored.
            unregisterReceiver(getRecordingHelper());
            unregisterReceiver(mediaReceiver);
        } catch (Exception e) {
        }
        try {
            if (sessionReceiver != null)
                unregisterReceiver(sessionReceiver);
        } catch (Exception e) {
        }

        if (mainWebClient != null)
            mainWebClient.resetTimer(false);
        if (subWebClient != null)
            subWebClient.resetTimer(false);

        if (mainWebView != null) {
            // Loading an empty URL and clearing the URL tag and cache drops the page content from
            // each web view that exists.
            mainWebView.loadUrl("");
            mainWebView.setTag(R.id.tag_url, "");
            mainWebView.clearCache(true);
        }

        if (alternateMainWebView != null) {
            alternateMainWebView.loadUrl("");
            alternateMainWebView.setTag(R.id.tag_url, "");
            alternateMainWebView.clearCache(true);
        }

        if (subWebView != null) {
            subWebView.loadUrl("");
            subWebView.setTag(R.id.tag_url, "");
            subWebView.clearCache(true);
        }

        if (alternateSubWebView != null) {
            alternateSubWebView.loadUrl("");
            alternateSubWebView.setTag(R.id.tag_url, "");
            alternateSubWebView.clearCache(true);
        }

        dismissPopups();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open sliding menu. Otherwise it asks before exiting. The key is
            // always consumed.
            if (slidingLayout.isDrawerOpen(slidingMenuItem)) {
                toggleSlidingMenu(false);
            } else {
                showExitDialog();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
