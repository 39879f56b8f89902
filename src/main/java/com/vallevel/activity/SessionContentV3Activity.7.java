package com.vallevel.activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.core.content.FileProvider;
import app.ui.list.SessionContentAdapter;
import com.vallevel.api.ActivityStart;
import com.vallevel.standard.service.common.FileDownloader;
import com.vallevel.core.DeviceConfig;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FileUriHelper;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.TrackingRedirectHandler;
import com.vallevel.core.WebViewResizer;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.Question3;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.QuizAnswer;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import com.github.signalr4j.client.http.CookieCredentials;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements WebViewResizer.Host {

    Question3 mainQuestion;

    @ViewById(resName = "mSketchTool")
    View sketchTool;

    Question3 currentQuestion;

    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;

    SoundRecorder.RecorderController soundRecorder;

    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;

    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;

    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;

    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    private long lastClickTime;

    private RecorderHolder recorderHolder;

    @ViewById(resName = "soundRecordBtnMain")
    View soundRecordBtnMain;

    @ViewById(resName = "mIVMainEbook")
    ImageView mainEbookImageView;

    Animation hideAlpha;

    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;

    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;

    @ViewById(resName = "list_begin_layout")
    LinearLayout list_begin_layout;

    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;

    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View soundRecordBtnMainBodyTopLayout;

    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View soundRecordBtnMainBodyBottomLayout;

    Animation recordAnimation;

    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadFileLayout;

    @ViewById(resName = "mSubmitTool")
    View submitTool;

    private RelativeLayout subContainerLayout;

    FileDownloader downloader;

    SessionContentAdapter contentAdapter;

    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;

    @ViewById(resName = "mLLSubContainer")
    FrameLayout subContainer;

    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;

    final CookieCredentials cookieCredentials = new CookieCredentials();

    private final Handler handler = new Handler();

    Boolean isMainPage = true;

    boolean blocked;

    Integer pageCount;

    String currentPageTag;

    boolean hubStarted;

    ImageLoadingListener imageLoadingListener;

    boolean isLoading;
    boolean isZoomed;
    boolean isFullScreen;

    List<Animation> animationList;

    /**
     * Each intent is handled by the first matching extra, in this order: is_recording, error_code,
     * is_recording_stop. An intent carrying several of them only triggers the first.
     */
    private class RecordStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                int recording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                // A new recording restarts the duration count from zero.
                if (recording != 0) {
                    SessionContentV3Activity.this.recordDuration = 0L;
                }
                SessionContentV3Activity.this.soundRecorder.setRecordingState(recording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                SessionContentV3Activity.this.soundRecorder.onError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Recording length in seconds
                SessionContentV3Activity.this.recordDuration = (int) ((System.currentTimeMillis()
                        - SessionContentV3Activity.this.soundRecorder.getStartTime()) / 1000L);
                SessionContentV3Activity.this.onRecordStopped();
            }
        }
    }

    /**
     * Every callback may be null. End receives false when no animation object is passed in.
     */
    public class AnimationCallbackListener implements Animation.AnimationListener {

        private AnimationStartCallback startCallback;
        private AnimationEndCallback endCallback;
        private AnimationRepeatListener repeatCallback;

        public AnimationCallbackListener(AnimationStartCallback start, AnimationEndCallback end, AnimationRepeatListener repeat) {
            this.startCallback = start;
            this.endCallback = end;
            this.repeatCallback = repeat;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (this.endCallback != null)
                this.endCallback.End(animation == null ? false : animation.hasEnded());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (this.repeatCallback != null)
                this.repeatCallback.onRepeat();
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (this.startCallback != null)
                this.startCallback.Start();
        }

    }

    /**
     * The holder starts in state 1, the only state in which the record-main click acts.
     */
    public static class RecorderHolder {
        public int state;
        public SoundRecorder.RecorderController recorder;

        public RecorderHolder(SoundRecorder.RecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    public interface AnimationEndCallback {
        void End(boolean hasEnded);
    }

    public interface AnimationStartCallback {
        void Start();
    }

    public interface ProgressCallback {
        void onStart();

        void onResult(boolean ok);

        void onProgress(int progress);
    }

    interface SuccessCallback {
        void onSuccess();
    }

    /**
     * The main screen is hidden first. Only Video and WebPage questions can bring it back. A null
     * current question leaves it hidden.
     */
    void checkQuestionChanged(boolean isShowWebView, boolean reload) {
        mainScreenLayout.setVisibility(View.GONE);
        QuestionBase2 question = currentQuestion;
        if (question == null) return;
        QuestionType mainQuestionType = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());

        if ((mainQuestionType == QuestionType.Video) || (mainQuestionType == QuestionType.WebPage)) {
            mainScreenLayout.setVisibility((isShowWebView ? View.VISIBLE : View.GONE));
            if (reload) {
                this.loadSessionContent(this.currentQuestion.getId(), false);
            }
        }
        else if (reload && isShowWebView) {
            this.pauseMedia(this.mainWebView);
        }
    }

    /**
     * The "IsFinished" status is added to the end-session URL only for a finished session. The
     * cookie store is attached before the post, so the request carries the session cookies.
     */
    void endSession(final boolean alwaysSubmitAnswer, boolean isFinish, final boolean clearTracking) {
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));

        String url = String.format(getBaseHelper().language + (isFinish ? "api/session/%1$s/student/%2$s/end?status=IsFinished" : "api/session/%1$s/student/%2$s/end"), sessionId, sessionProfile.getId());
        getBaseHelper().dataHelper.setCookieStore(this.loadCookieStore());
        getBaseHelper().dataHelper.post(url, null, new FlagsCallback(this, alwaysSubmitAnswer, isFinish, clearTracking));
    }

    /**
     * statusCode selects the path. If true and the submit succeeded, the session results are
     * shown, or feedback is collected for a certificate session. If true and it failed, an alert
     * is shown and the activity stays open. If false, the progress dialog is dismissed and the
     * activity exits, restarting the session first when exitSession is set.
     */
    @UiThread
    void finishSubmit(boolean exitSession, boolean statusCode, boolean isSuccessful, boolean isDestroy) {
        boolean isExit = exitSession;
        if (statusCode) {
            if (isSuccessful) {
                BroadcastManager.sendSessionFinished(this, sessionId);
                this.setResult(RESULT_OK);

                sessionExtend.finishSessionStudentStatus();

                if (sessionExtend.isCertificate()) {
                    // A certificate session goes to feedback instead of exiting here.
                    isExit = false;
                    getSessionLoader().submitFeedback(this.sessionId, sessionTitle);
                } else {
                    getBaseHelper().dismissProgressDialog();
                    ActivityStart.StartSessionResultsActivity(this, this.sessionId, this.sessionProfile.getId(), this.portrait);
                    isExit = true;
                }
            } else {
                getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.answer_submit_failed));
                if (isDestroy) {
                    this.showResultDialog();
                } else {
                    this.updateBottomLayout();
                }
                getBaseHelper().dismissProgressDialog();
                return;
            }
        } else {
            getBaseHelper().dismissProgressDialog();

            if (isSuccessful) {
                this.setResult(RESULT_OK);
            }
            if (exitSession) {
                getBaseHelper().reset();
                this.restartSession();
            }
            isExit = true;
        }

        if (isExit) {
            this.exitSession();
        }
    }

    void handleCallbackOnUi(Object[] data) {
        String msg = (String) data[0];
        String p2p = (String) data[1];
        String s6 = (String) data[2];
        this.runOnUiThread(new SessionContentShowRunnable(this));
    }

    /**
     * Clicks are debounced globally, not per view. Any click within 300 ms of the last accepted
     * one is dropped. The stop-record button needs 1500 ms since the last accepted click. Rejected
     * clicks leave lastClickTime unchanged, so they do not extend the wait.
     */
    public boolean isClickAllowed(int viewId) {
        long now = System.currentTimeMillis();
        if ((now - this.lastClickTime) < 300) {
            return false;
        }
        if (viewId == R.id.soundRecordStopBtn && ((now - this.lastClickTime) < 1500)) {
            return false;
        }
        this.lastClickTime = now;
        return true;
    }

    /**
     * Takes the first non-null animation from the WebView, then focusView, then webAnimLayout. It
     * counts as animating only if that animation is one this activity tracks. focusView must be
     * non-null whenever the WebView has no animation.
     */
    public boolean isAnimating(WebView webView, ViewGroup focusView) {
        if (webView != null) {
            Animation animation = webView.getAnimation();
            if (animation == null) {
                animation = focusView.getAnimation();
            }
            if (animation == null) {
                animation = this.webAnimLayout.getAnimation();
            }
            if (animation != null) {
                return this.animationList.contains(animation);
            }
        }
        return false;
    }

    boolean isUrlLoaded(WebView webView, String url) {
        webView.getOriginalUrl();
        return this.isSameOrigin(webView.getOriginalUrl(), url, webView.getTag(R.id.tag_url));
    }

    /**
     * Only question types listed in requiredTypes can count as missing. With no response, the
     * answer is missing unless the question has no right answer. With a response, it is missing
     * only when a correct answer exists but the response was never graded (getIsCorrect() is
     * null).
     */
    boolean isAnswerMissing(Question3 question, List<String> requiredTypes) {
        boolean isRecordQuiz = question.hasRecordType();
        String key = questionTypeKey(Enum.valueOf(QuestionType.class, question.getQuestionTypeId()), isRecordQuiz);
        if (requiredTypes.contains(key)) {
            QuizAnswer response = question.getResponse();
            if (response == null) {
                return !question.isNoRightAnswerFlag();
            } else if (question.isNoRightAnswerFlag()) {
                return false;
            } else if (!TextUtils.isEmpty(response.getCorrectAnswer()) && (response.getIsCorrect() == null)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    boolean isInteractiveType(QuestionType type) {
        return (type == QuestionType.FillBlank
                || type == QuestionType.OpenEnded
                || type == QuestionType.SingleChoice
                || type == QuestionType.MultipleChoice
                || type == QuestionType.PaintIn
                || type == QuestionType.PaintOut);
    }

    boolean shouldShowEBookMask(QuestionType questionType, boolean curAnswerLoaded, boolean hasCorrectAnswer) {
        boolean checked = (this.isCheckMarkSubmitEnabled() && (questionType == QuestionType.EBook && !this.hubStarted && hasCorrectAnswer));
        return checked && !curAnswerLoaded;
    }

    boolean isSameOrigin(String option1, String option2, Object fromTag) {
        boolean same = false;
        if (option1 != null && option2 != null) {
            // Compare without a trailing slash and without the default ports
            String url2 = (option2.endsWith("/") ? option2.substring(0, option2.lastIndexOf("/")) : option2)
                    .replace(":443", "")
                    .replace(":80", "");
            String url1 = (option1.endsWith("/") ? option1.substring(0, option1.lastIndexOf("/")) : option1)
                    .replace(":443", "")
                    .replace(":80", "");
            boolean equalsUrl = url2.equalsIgnoreCase(url1);
            boolean equalsTag;
            // The tag is only consulted for a non-blank page, so a blank page never counts as
            // already loaded.
            if (fromTag != null && !isBlankUrl(url1)) {
                String tagUrl = (String) fromTag;
                equalsTag = url2.equalsIgnoreCase((tagUrl.endsWith("/") ? tagUrl.substring(0, tagUrl.lastIndexOf("/")) : tagUrl)
                        .replace(":443", "")
                        .replace(":80", ""));
            } else {
                equalsTag = false;
            }
            if (equalsUrl && equalsTag) {
                same = true;
            }
        }
        return same;
    }

    public boolean containsItemWithId(List<Recording> items, String url) {
        if (items != null) {
            for (Recording item : items) {
                if (url.equals(item.getUrl())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Click(resName = "soundRecordMain")
    void onSoundRecordMainClick() {
        if (recorderHolder.state != 1) return;
        this.prepareLayout(false);
    }

    @UiThread
    void submitRecordings(){
        getBaseHelper().dismissProgressDialog();
        refreshImageUploadList();

        // Counts items whose upload reported an error. Success is reported only when none failed.
        int failed = 0;
        for (Recording item : currentItems()) {
            if (hasSubmitError(item)) {
                failed++;
            }
        }
        if (failed == 0) {
            reportMessage(currentQuestion.getId());
            getBaseHelper().showToast( getResources().getString(R.string.sound_record_submit_success),0 );
        } else {
            String prefix = (failed == 1) ? getString(R.string.dialog_warning) : getString(R.string.dialog_warning);
            String template = (failed == 1) ? getResources().getString(R.string.img_submit_failed1) : getResources().getString(R.string.img_submit_failed2);
            getBaseHelper().showMessage(prefix, String.format(template, String.valueOf(failed)));
        }
    }


    @UiThread
    void submitSoundRecord2() {
        reportMessage(currentQuestion.getId());

        this.resetRecordTimer();

        initSubBottomWebView();

        this.soundRecorder.setFileName(buildFileName());

        this.refreshSoundRecordUi();

        getBaseHelper().showToast( getResources().getString(R.string.sound_record_submit_success),0 );
    }

    @Override
    public View getRootView2() {
        return typeSwitcher;
    }

    void onFileRemoveRequested(int position) {
        // Out-of-range positions are ignored, so stale adapter positions cannot index past the
        // layout's children.
        if (position < 0 || position >= fileUploadFileLayout.getChildCount()) {
            return;
        }
        View item = fileUploadFileLayout.getChildAt(position);
        Object tag = item.getTag();
        // Which confirmation text is shown depends on the tag contents. A tag holding neither kind
        // of text removes nothing.
        if (hasAnswerText(tag)) {
            getBaseHelper().showConfirm(
                    getString(R.string.dialog_prompt),
                    getString(R.string.file_remove_info),
                    getString(R.string.operation_yes),
                    getString(R.string.operation_no),
                    new SessionContentHideViewListener(this, item),
                    null);
        } else if (hasContentText(tag)) {
            getBaseHelper().showConfirm(
                    getString(R.string.dialog_prompt),
                    getString(R.string.file_remove_info2),
                    getString(R.string.operation_yes),
                    getString(R.string.operation_no),
                    new SessionContentViewDialogListener(this, item),
                    null);
        }
    }

    /**
     * Which branch runs depends on the main question's type, while the content URLs use the
     * current question's id. The load-state flag is set on the main or sub page to match
     * isMainPage.
     */
    void showQuestion(final int index, boolean layoutFromLeft) {
        this.isZoomed = false;
        this.isFullScreen = false;
        if (this.isMainPage) {
            this.setMainLoadState(2);
        } else {
            this.setSubLoadState(2);
        }
        updateSubmitButton(true);

        // 当前是第一题时不显示提交按钮
        if (this.sessionType.equals("Interactive") && index <= 0) {
            this.submitTool.setVisibility(View.INVISIBLE);
        } else {
            this.submitTool.setVisibility(View.VISIBLE);
        }

        // Page count restarts at zero for every question shown.
        this.pageCount = 0;
        QuestionType main = Enum.valueOf(QuestionType.class, this.mainQuestion.getQuestionTypeId());

        switch (main) {
            case EBook: {
                this.loadMainContent(index, layoutFromLeft);
                break;
            }
            case WebPage: {
                String url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", this.currentQuestion.getId(), this.sessionId, this.sessionProfile.getId());
                this.setInitialScale(this.mainWebView, calculateZoomPercent(true));
                if (this.blocked) {
                    this.loadWebContentWithState(this.mainWebView, null, "file:///android_asset/loading/empty.html", true, layoutFromLeft);
                } else {
                    this.loadWebContentWithState(this.mainWebView, null, url, true, layoutFromLeft);
                }
                break;
            }
            case Video: {
                String url = String.format(this.getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", this.currentQuestion.getId(), this.sessionId, this.sessionProfile.getId());
                this.currentPageTag = url;

                this.setInitialScale(this.mainWebView, calculateZoomPercent(true));
                if (this.blocked) {
                    this.loadWebContentWithState(this.mainWebView, null, "file:///android_asset/loading/empty.html", true, layoutFromLeft);
                } else {
                    this.loadWebContentWithState(this.mainWebView, null, url, true, layoutFromLeft);
                }

                break;
            }
            case Documentation: {
                this.applyContent(this.mainQuestion.getContent(), mainQuestion);

                try {
                    final String ebookName = this.mainQuestion.getBody();
                    // A null body becomes an empty name. Encoding then decoding below returns the
                    // original text.
                    String encodeEbookName = ebookName == null ? "" : URLEncoder.encode(ebookName, "utf-8");

                    // 填充电子书名称
                    String bodyJsonName = "";
                    final String bodyJson = this.mainQuestion.getBodyJson();
                    String fileExtension = "";
                    try {
                        JSONObject bodyJ = new JSONObject(bodyJson);
                        bodyJsonName = bodyJ.getString("DocumentName");
                        fileExtension = bodyJ.getString("FileExtension");
                        // The extension is appended only when the name does not already end with
                        // it, ignoring case. "Notes" with "PDF" becomes "Notes.PDF". "a.pdf" with
                        // "PDF" stays unchanged.
                        if(!TextUtils.isEmpty(fileExtension) && !bodyJsonName.toLowerCase().endsWith(("." + fileExtension).toLowerCase()))
                            bodyJsonName += "." + fileExtension;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // If the body JSON fails to parse, the name stays empty and falls to the HTML
                    // branch below.
                    final String documentName = bodyJsonName;

                    // When the hub is started, or the document is a PDF or EPUB, an empty page is
                    // loaded and the flow falls through to loadDocument. Any other document is
                    // shown as HTML, and the break skips loadDocument.
                    if (this.hubStarted) {
                        this.mainWebView.loadUrl("");
                        this.loadWebContentWithState(this.mainWebView, null, "", true, layoutFromLeft);
                    } else {
                        if ((documentName.toLowerCase().endsWith(".pdf")) || (documentName.toLowerCase().endsWith(".epub"))) {
                            this.loadWebContentWithState(this.mainWebView, null, "", true, layoutFromLeft);
                        } else {
                            String url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s" + "&source=pc", this.currentQuestion.getId(), this.sessionId, this.sessionProfile.getId());
                            this.setInitialScale(this.mainWebView, calculateZoomPercent(true));
                            this.loadWebContentWithState(this.mainWebView, null, url, true, layoutFromLeft);
                            break;
                        }
                    }

                    // 加载文档内容
                    this.loadDocument(URLDecoder.decode(encodeEbookName), documentName, layoutFromLeft);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            default:
                break;
        }
        getBaseHelper().dismissProgressDialog();
    }

    @UiThread
    void showSchoolLogo(Bitmap bMap) {
        int w = bMap.getWidth();  //logo图片的宽

        int h = bMap.getHeight();
        int bgw = this.schoolLogo.getWidth(); //右下角显示的背景的宽度
        int bgh = this.schoolLogo.getHeight();

        // The logo is drawn into the bottom-right corner of a bitmap the size of the view, but
        // only when it fits. For example, a 100x40 logo in a 200x80 view lands in the rect
        // (100,40)-(200,80). A larger logo is not drawn, yet the view is still made visible.
        if (w <= bgw && h <= bgh) {
            Bitmap bgBitmap = Bitmap.createBitmap(bgw, bgh, Bitmap.Config.ARGB_8888);
            Canvas bgCanvas = new Canvas(bgBitmap);
            bgCanvas.drawBitmap(bMap, new Rect(0, 0, w, h), new RectF(bgw - w, bgh - h, bgw, bgh), null);
            this.schoolLogo.setImageBitmap(bgBitmap);
        }

        this.schoolLogo.setVisibility(View.VISIBLE);
    }

    void deleteRecord(View view, boolean refresh) {
        getBaseHelper().showMessageDefault("", "");
        String recordId = ((Recording) view.getTag()).getId();
        String url = String.format(getBaseHelper().language + "api/Session/record/%1$s/delete", recordId);
        getBaseHelper().dataHelper.setCookieStore(this.loadCookieStore());
        getBaseHelper().dataHelper.get(url, new RecordDeleteHandler(this, view, refresh));
    }

    void showLoadError(WebView webView, ViewGroup view, String url, boolean barShows) {
        if (canAnimate(webView)) {
            animateSwap(webAnimLayout, view,
                    new AnimationCallbackListener(null, new ErrorPageAnimationEndCallback(this, webView, view, url, barShows), null),
                    new AnimationCallbackListener(null, new AnimationResetCallback(this), null), false, barShows);
        } else {
            this.loadWebContentWithState(webView, view,
                    String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguageSuffix(this)) + url,
                    false, barShows);
        }
    }

    @UiThread
    void showWebContentOnUi(WebView webview, ViewGroup view, String url, boolean ifForward, boolean barShows) {

        this.loadWebContentWithState(webview, view, url, ifForward, barShows);
    }

    void setWebViewVisibility(WebView webView, boolean visible) {
        View paintMask = this.isMainPage ? mainPaintMask : subPaintMask;
        paintMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        // Assumes the WebView sits three parents deep under a group whose child at index 1 is the
        // animation layout. Its tag, when set, holds an int height, and -1 stands for no tag.
        View animLayout = ((ViewGroup) webView.getParent().getParent().getParent()).getChildAt(1);
        int vheight = (animLayout.getTag() == null ? -1 : (int) animLayout.getTag());
        // A tagged height of 0 keeps the layout visible even when hiding is requested.
        animLayout.setVisibility((vheight == 0 ? true : visible) ? View.VISIBLE : View.INVISIBLE);
    }

    void resetQuestionAnswer(Question3 question) {
        question.setResponse((QuizAnswer) null);
        question.setCorrectFlag(false);
        question.clearRecordings();
        if (this.contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    void setupPaintView(EQ_PaintView paintView) {
        paintView.setPen();
        this.setBrushSelected(true);
    }

    public void openWithWps(String path) {
        this.isZoomed = false;
        this.isFullScreen = false;
        File file = new File(path);
        // Missing or zero-length files are not opened at all.
        if (file.exists() && file.length() > 0L) {
            try {
                ((ActivityManager) getSystemService("activity")).killBackgroundProcesses("cn.wps.moffice_eng");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("OpenMode", "ReadOnly");
            bundle.putBoolean("SendCloseBroad", true);
            bundle.putString("ThirdPackage", getPackageName());
            bundle.putBoolean("ClearBuffer", true);
            bundle.putBoolean("ClearTrace", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            Uri uri;
            if (DeviceConfig.isCustomFileProviderEnabled()) {
                uri = FileUriHelper.getUri(this, path, DeviceConfig.getFileAuthority(), false);
            } else if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setData(uri);
            intent.putExtras(bundle);
            // If the viewer package is not installed, its installer download page is opened
            // instead.
            if (isAppInstalled(this, "cn.wps.moffice_eng")) {
                try {
                    this.isZoomed = false;
                    this.isFullScreen = false;
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The viewer app is missing: offer its installer instead
                try {
                    Uri downloadUri = Uri.parse("https://downloads.example/pub/download/wpsoffice_android.apk");
                    startActivity(new Intent(Intent.ACTION_VIEW, downloadUri));
                } catch (Exception e) {}
            }
            try {
                this.mainWebView.addView(subContainerLayout);
            } catch (Exception e) {}
        }
    }

    /**
     * Runs off the UI thread. Any existing file is deleted first, so the download always writes
     * fresh content.
     */
    @Background
    public void downloadDocument(String url, String filePath) {
        this.isLoading = true;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        // The user's token is appended directly to the URL, so the URL must end where the token
        // belongs.
        String tokenUrl = url + sessionProfile.getEqlToken();
        downloader.download(tokenUrl, file, false, new DocumentDownloadListener(this, file, filePath));
    }

    public void fetchDocument(String documentKey, String documentName, String url, boolean checkLocal) {
        String cachedPath = getCachedFilePath(documentKey, documentName, checkLocal);
        File cachedFile;
        boolean hasCache;
        // An empty cached path, a missing file, or a zero-length file all count as no cache and
        // trigger a download.
        if (!cachedPath.equals("") && (cachedFile = new File(cachedPath)).exists() && cachedFile.length() > 0L) {
            hasCache = true;
        } else {
            hasCache = false;
        }
        if (!hasCache) {
            String targetPath = getDocumentFilePath(documentKey, documentName);
            File targetFile = new File(targetPath);
            TimedLoadingDialog httpHelper = new TimedLoadingDialog(true, this);
            httpHelper.getClient().removeAllHeaders();
            httpHelper.setCookieStore(this.loadCookieStore());
            httpHelper.setShowLoading(false);
            // One-hour timeout (3,600,000 ms), allowing large documents. Redirects are followed
            // and tracked so the final URL is known to the handler.
            httpHelper.setTimeout(3600000);
            httpHelper.getClient().setEnableRedirects(true);
            TrackingRedirectHandler redirectHandler = new TrackingRedirectHandler(true);
            httpHelper.getClient().setRedirectHandler(redirectHandler);
            httpHelper.getClient().get(this, url, new DocumentResponseHandler(this, targetFile, url, redirectHandler, documentName, documentKey));
        } else {
            showDocument(url, true);
        }
    }
}
