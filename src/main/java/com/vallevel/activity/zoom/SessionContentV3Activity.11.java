package com.vallevel.activity.zoom;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.util.HashMap;
import java.util.Iterator;
import com.github.signalr4j.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements com.vallevel.core.callback.SessionCallback {

    private final class WebJsBridge extends WebBridge {
        WebJsBridge(WebView webview) {
            super(webview);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Reports 1 (playback may start) only when no audio is playing, the web view is ready,
            // the main content is showing and the sound-record panel is hidden; otherwise 0. The
            // page reads the int rather than a boolean.
            return (!audioPlaying && isWebViewReady(webView) && isMainContent && isSoundRecordHidden()) ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String value) {
            // Navigation requests from page script are ignored until the web view is ready. The
            // target is always the main web view, whichever bridge instance received the call.
            if (!isWebViewReady(webView)) {
                return;
            }

            loadContent(mainWebView, null, value, true, false);
        }
    }


    /**
     * Pairs a recorder with its UI state. It starts at 1, which onRecordMainClicked requires
     * before recording may toggle; setRecordState writes 1 when recording is allowed again and 2
     * while a submit is in progress.
     */
    public static class RecorderHolder {
        public RecorderController recorder;
        public int state;

        public RecorderHolder(RecorderController controller) {
            recorder = controller;
            state = 1;
        }
    }

    private class RecordingStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only one extra is handled per broadcast, checked in this order, so an intent
            // carrying several of them acts on the first match only.
            if (intent.hasExtra("is_recording")) {
                int isRecording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (isRecording != 0) {
                    // A new recording restarts the elapsed-time counter; a stop leaves it as
                    // computed below.
                    recordDuration = 0L;
                }

                soundRecorder.setRecordingState(isRecording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.handleError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Whole seconds since the recorder's start time, truncated by integer division;
                // for example, 12500 ms elapsed gives 12.
                long stopTime = (System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L;
                recordDuration = (int) stopTime;
                updateRecordLabels();
            }
        }
    }

    /**
     * Forwards animation events to whichever of the three callbacks is non-null, so callers pass
     * null for events they don't need.
     */
    public class AnimationListenerAdapter implements Animation.AnimationListener {
        private AnimationStartCallback startListener;
        private AnimationEndCallback endListener;
        private AnimationRepeatCallback repeatListener;

        public AnimationListenerAdapter(AnimationStartCallback start, AnimationEndCallback end, AnimationRepeatCallback repeat) {
            startListener = start;
            endListener = end;
            repeatListener = repeat;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            AnimationEndCallback listener = endListener;
            if (listener != null) {
                // A null animation is reported as not ended rather than throwing.
                listener.End(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            AnimationRepeatCallback listener = repeatListener;
            if (listener != null) {
                listener.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            AnimationStartCallback listener = startListener;
            if (listener != null) {
                listener.Start();
            }
        }
    }

    public interface AnimationEndCallback {
        void End(boolean hasEnded);
    }

    public interface AnimationStartCallback {
        void Start();
    }

    interface SuccessCallback {
        void onSuccess();
    }

    interface BooleanCallback {
        void onResult(boolean value);
    }

    @ViewById(resName = "sessionContentList")
    ListView sessionContentList;

    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;

    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;

    @ViewById(resName = "mPVMainPaintBg")
    ImageView mPVMainPaintBg;

    @ViewById(resName = "mPVSubPaintBg")
    ImageView mPVSubPaintBg;

    @ViewById(resName = "contentMenuScroll")
    CustomScrollView contentMenuScroll;

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView mPVPaintSketch;

    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;

    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;

    HashMap<String, String> localizedTypeTitles;

    /**
     * The map is built once, on first use. Keys are enum names for most types and fixed strings
     * for drawing, recording and page, so the caller's type text must match one of those exactly.
     */
    String getLocalizedTypeName(String type) {
        if (localizedTypeTitles == null) {
            localizedTypeTitles = new HashMap<>();
            localizedTypeTitles.put(QuestionType.SingleChoice.name(), getString(R.string.result_title_single_choice));
            localizedTypeTitles.put(QuestionType.MultipleChoice.name(), getString(R.string.result_title_multiple_choice));
            localizedTypeTitles.put(QuestionType.FillBlank.name(), getString(R.string.result_title_fill_blank));
            localizedTypeTitles.put(QuestionType.OpenEnded.name(), getString(R.string.result_title_open_ended));
            localizedTypeTitles.put("questionTypeDrawing", getString(R.string.result_title_drawing));
            localizedTypeTitles.put("questionTypeRecording", getString(R.string.result_title_recording));
            localizedTypeTitles.put("questionTypePage", getString(R.string.result_title_page));
            localizedTypeTitles.put(QuestionType.Video.name(), getString(R.string.result_title_video));
            localizedTypeTitles.put(QuestionType.Game.name(), getString(R.string.result_title_game));
        }

        if (localizedTypeTitles.containsKey(type)) {
            return localizedTypeTitles.get(type);
        }

        // An unknown type falls back to its raw name instead of null.
        return type;
    }

    GestureDetector gestureDetector;

    @Click(resName = "mIVRefButton")
    void onRefreshButtonClicked() {
        if (isMainContent) {
            // An empty id means there is nothing to reload, so neither the sketch nor the content
            // refreshes. A null id would throw here.
            if (mainContentId.equals(""))
                return;
            else
                mPVPaintSketch.loadSketch(userInfo.getId(), sessionId, mainContentId);
        } else {
            if (subContentId.equals(""))
                return;
            else
                mPVPaintSketch.loadSketch(userInfo.getId(), sessionId, subContentId);
        }
        // Runs after the sketch load for the same content id chosen above.
        showContent(isMainContent ? mainContentId : subContentId, false);
    }

    @Click(resName = "soundRecordBtnLayout")
    void onRecordButtonClicked() {
    }

    void bindScrollListeners() {
        contentMenuScroll.setOnScrollChangedListener(new ScrollListener(this));
        sessionContentList.addOnLayoutChangeListener(new ContentListLayoutListener(this));
    }

    RecorderController soundRecorder;
    com.vallevel.domain.Question3 subQuestion;
    com.vallevel.domain.Question3 currentQuestion;
    com.vallevel.domain.Question3 activeQuestion;

    ImageLoader imageLoader;

    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;

    @ViewById(resName = "slidingLayout")
    FullDrawerLayout slidingLayout;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;
    @ViewById(resName = "menuBottom")
    View menuBottom;

    @Click(resName = "studentMenu")
    void onStudentMenuClicked() {

    }

    @Click(resName = "soundRecordMain")
    void onRecordMainClicked() {
        // Ignored unless the holder is in state 1; state 2 is set for the duration of a submit.
        if (recordState.state != 1) {
            return;
        }

        toggleRecording(false);
    }

    @ViewById(resName = "soundRecordBtnMainLayout")
    View soundRecordBtnMainLayout;

    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View soundRecordBtnMainBodyTopLayout;

    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View soundRecordBtnBottomLayout;

    @Click(resName = "soundRecordSubmitBtn")
    void onSubmitRecordClicked() {
        if (!isRecordActionAllowed()) return;

        checkRecordAndSubmit(false, true);
    }

    @UiThread
    void onRecordsSubmitted() {
        getBaseHelper().postDismissProgress();
        refreshImageList();
        // Counts every record that isEmptyQuestion flags, and picks the message by that count: 0
        // reports success and notifies others, 1 uses the singular warning, and more uses the
        // plural one.
        int failedCount = 0;
        Iterator<com.vallevel.domain.Recording> iterator = getRecords().iterator();

        while (iterator.hasNext()) {
            com.vallevel.domain.Recording record = iterator.next();
            if (isEmptyQuestion(record)) {
                failedCount++;
            }
        }

        if (failedCount == 0) {
            // Only a fully successful batch is announced for the active question.
            sendMessage(activeQuestion.getId());
            getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_success), 0);
        } else {
            if (failedCount == 1) {
                getBaseHelper().showMessage(
                        getString(R.string.dialog_warning),
                        String.format(getResources().getString(R.string.img_submit_failed1), String.valueOf(failedCount))
                );
            } else {
                getBaseHelper().showMessage(
                        getString(R.string.dialog_warning),
                        String.format(getResources().getString(R.string.img_submit_failed2), String.valueOf(failedCount))
                );
            }
        }
    }

    @UiThread
    void onRecordSubmitSuccess() {
        sendMessage(activeQuestion.getId());
        resetRecordTimer();
        refreshPaintLayout();
        // The local audio file is deleted only after the server accepted it, so a failed submit
        // keeps it for a retry.
        soundRecorder.deleteFile(getAudioFileName());
        updateRecordUi();
        getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_success), 0);
    }

    void resetRecordTimer() {
        recordDuration = 0L;
        stopSoundRecording();
    }

    void refreshPaintLayout() {
        pauseRecording();
    }

    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;


    @ViewById(resName = "soundRecordBtnLayout")
    View soundBtnLayout;

    void readColorScheme() {
        com.vallevel.domain.ColorScheme currentColorScheme = colorConfigs;
    }

    @Click(resName = "soundRecordTrashBtn")
    void onTrashRecordClicked() {
        if(!isRecordActionAllowed()) return;
        soundRecorder.discard();
        activeQuestion.setRecording("");
        updateRecordUi();
    }

    @UiThread
    void setRecordState(boolean recording) {
        // true maps to state 1 (actions allowed) and false to 2 (submit in progress); see
        // RecorderHolder.
        recordState.state = recording ? 1 : 2;
        updateRecordUi();
    }

    void submitRecording() {
        // The id comes from whichever pane is active, so currentQuestion or subQuestion must be
        // set for that pane.
        String contentId = isMainContent ? currentQuestion.getId() : subQuestion.getId();
        String submitUrl = getBaseHelper().language
                + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", sessionId, contentId, userInfo.getId());

        // Checked before state changes so a missing file leaves the recorder usable.
        if (!soundRecorder.fileExists(getAudioFileName())) {
            getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_file_not_existed), 0);
            return;
        }

        // Blocks further record actions while the file is read and sent. The catch below
        // re-enables them if encoding fails.
        setRecordState(false);
        StringEntity encodedRecord = null;

        try {
            byte[] audioBytes = com.vallevel.core.CoreUtils.readFileBytes(soundRecorder.getRecordFile(getAudioFileName()));
            // The Base64 text is wrapped in double quotes so the body is a JSON string literal.
            // Flag 0 is Base64.DEFAULT, which inserts line breaks every 76 characters.
            encodedRecord = new StringEntity("\"" + Base64.encodeToString(audioBytes, 0, audioBytes.length, 0) + "\"");
        } catch (Exception e) {
            setRecordState(true);
        }

        if (encodedRecord == null) {
            getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_failed), 0);
            return;
        }

        // The cookie store is handed over before the request so the post carries the session
        // cookies.
        getBaseHelper().dataHelper.a(getOrCreateCookieStore());
        getBaseHelper().dataHelper.a(
                this,
                submitUrl,
                encodedRecord,
                "application/json",
                new SessionDataResponseHandler(this));
    }

    @UiThread
    void submitAnswer(boolean overrideCorrectFlag) {
        JSONObject params = new JSONObject();
        Boolean isCorrect = null;
        StringEntity requestEntity = null;

        try {
            params.put("studentId", userInfo.getId());
            params.put("questionId", activeQuestion.getId());
            // The question type id must be the exact name of a QuestionType constant; otherwise
            // valueOf throws and the catch below only dismisses the progress dialog.
            QuestionType questionType = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
            params.put("sessionId", sessionId);

            // Paint questions send the media reference with empty text and no correctness flag.
            if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) {
                params.put("answerMedia", paintAnswerMedia);
                params.put("answerContent", "");
            } else {
                params.put("answerContent", userAnswer);

                // Correctness is a case-insensitive match against the expected answer. With the
                // override set, isCorrect stays null and is omitted, and the null is also passed
                // to the response handler.
                if (!overrideCorrectFlag) {
                    isCorrect = userAnswer.equalsIgnoreCase(correctAnswer);
                    params.put("isCorrect", isCorrect);
                }
            }
        } catch (Exception e2) {
            getBaseHelper().postDismissProgress();
        }

        // If building the entity fails, requestEntity stays null but the request is still sent.
        try {
            requestEntity = new StringEntity(params.toString(), "UTF-8");
        } catch (Exception e) {
            getBaseHelper().postDismissProgress();
        }

        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        String submitUrl = getBaseHelper().language + "api/answer";
        getBaseHelper().dataHelper.a(getOrCreateCookieStore());
        getBaseHelper().dataHelper.a(
                this,
                submitUrl,
                requestEntity,
                "application/json",
                new SessionContentResponseHandler(this, isCorrect));
    }


    Boolean isMainContent = true;
    String correctAnswer = "";
    String userAnswer = "";
    boolean audioPlaying;
    private RecorderHolder recordState;
    Animation slideInAnimation2;
    Animation slideOutAnimation;
    Animation fadeInAnimation;
    Animation alphaInNoDurationReverse;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;
    @ViewById(resName = "imgUploadBtnLayout")
    View imgUploadBtnLayout;

    Integer questionIndex;
    int listPosition;
    String mainContentId;
    int mainPageStatus;
    Object mainAnswer;
    int pendingState;
    Object pendingPayload;

    /**
     * While answers can't be submitted, the page is forced to state 1 whatever the caller asked
     * for. The same rule applies to the sub page below.
     */
    void setMainPageState(int newState) {
        if (!canSubmitAnswer()) {
            newState = 1;
        }

        mainPageStatus = newState;
    }

    void setSubPageState(int newState) {
        if (!canSubmitAnswer()) {
            newState = 1;
        }

        pendingState = newState;
    }

    void updateNavigationArrows(boolean willChangeQuestion) {
        int targetVisibleExpr = 0;

        if (!willChangeQuestion) {
            // questionIndex is one-based here; it is converted to a zero-based index and clamped
            // at 0.
            int selected = questionIndex.intValue() - 1;
            int target = selected < 0 ? 0 : selected;

            HashMap<String, com.vallevel.domain.Question3> map = buildQuestionMap(currentIndex.intValue() - 1, target);

            com.vallevel.domain.Question3 subQuestionItem = null;
            String subQuestionUrl = "";
            if (map.containsKey(subQuestionKey)) {
                subQuestionItem = map.get(subQuestionKey);
                subQuestionUrl = (String) buildQuestionParams(subQuestionItem).get(urlKey);
            }

            com.vallevel.domain.Question3 mainQuestionItem = null;
            String mainQuestionUrl = "";
            if (map.containsKey(mainQuestionKey)) {
                mainQuestionItem = map.get(mainQuestionKey);
                mainQuestionUrl = (String) buildQuestionParams(mainQuestionItem).get(urlKey);
            }

            if (isMainContent) {
                // Falls back to hiding the arrows when the other pane's URL is missing or empty,
                // isn't the one loaded in its back web view, or that load failed.
                if ((subQuestionUrl == null) || ("".equals(subQuestionUrl)) || !this.isUrlLoaded(this.mainBackWebView, subQuestionUrl) || this.mainBackWebClient.loadFailed) {
                    willChangeQuestion = true;
                }
                if (willChangeQuestion) {
                    targetVisibleExpr = 0;
                } else {
                    // Arrows show only when the other pane holds a PaintOut question.
                    QuestionType questionType = Enum.valueOf(QuestionType.class, subQuestionItem.getQuestionTypeId());
                    targetVisibleExpr = QuestionType.PaintOut == questionType ? 1 : 0;
                }
            } else {
                if ((mainQuestionUrl == null) || ("".equals(mainQuestionUrl)) || !this.isUrlLoaded(this.subBackWebView, mainQuestionUrl) || this.subBackWebClient.loadFailed) {
                    willChangeQuestion = true;
                }
                if (willChangeQuestion) {
                    targetVisibleExpr = 0;
                } else {
                    QuestionType questionType = Enum.valueOf(QuestionType.class, mainQuestionItem.getQuestionTypeId());
                    targetVisibleExpr = QuestionType.PaintOut == questionType ? 1 : 0;
                }
            }
        }

        // The code relies on a fixed view tree: the parent's child 0 is the content layout and
        // child 1 is the paint layout, and in the content layout child 0 holds the arrows at
        // indexes 1 and 2. Reordering the layout breaks these casts.
        ViewGroup contentLayout = (ViewGroup) ((ViewGroup) (isMainContent ? mainBottomWebViewFullLayout : subBottomWebViewFullLayout).getParent()).getChildAt(0);
        ViewGroup paintLayout = (ViewGroup) ((ViewGroup) (isMainContent ? mainBottomWebViewFullLayout : subBottomWebViewFullLayout).getParent()).getChildAt(1);

        // Each tag mirrors the visibility it is set with (4 is INVISIBLE, 0 is VISIBLE), so the
        // state can be read back from the tag.
        paintLayout.getChildAt(1).setVisibility(4);
        paintLayout.getChildAt(1).setTag(4);

        View prevArrow = ((ViewGroup) contentLayout.getChildAt(0)).getChildAt(1);
        View nextArrow = ((ViewGroup) contentLayout.getChildAt(0)).getChildAt(2);

        if (!willChangeQuestion) {
            contentLayout.getChildAt(1).setVisibility(4);
            contentLayout.getChildAt(1).setTag(4);
            prevArrow.setVisibility(targetVisibleExpr != 0 ? View.VISIBLE : View.GONE);
            nextArrow.setVisibility(targetVisibleExpr != 0 ? View.VISIBLE : View.GONE);
        } else {
            contentLayout.getChildAt(1).setVisibility(0);
            contentLayout.getChildAt(1).setTag(0);
            prevArrow.setVisibility(View.GONE);
            nextArrow.setVisibility(View.GONE);
        }
    }


    String paintAnswerMedia;

    @Click(resName = "mIVContentGifType")
    void onContentGifTypeClicked() {
        if (!sketchAnimating && !contentReady) {
            if (!isUploadEnabled()) {
                return;
            }

            toggleSketchPainter(true, false);
        }
    }


    void initAllViews() {
        updateUserName();
        loadSchoolLogo();
        loadImage();
        loadUserPhoto();
        showWaitingDialog();
    }

    void updateContentViews() {
        runOnUiThread(new SessionStartRunnable(this));
    }

    void showOnUiThread(String value) {
        runOnUiThread(new UiMessageRunnable(this, value));
    }

    private CounterHolder loadState;

    @UiThread
    void setLoading(boolean mode) {
        loadState.mode = (mode) ? 1 : 2;
    }

    void showSlidingMenu(boolean show) {
        if (show) {
            hideKeyboard();
            setPaintVisible(false);
            slidingLayout.openDrawer(slidingMenuItem, false);
            return;
        }

        slidingLayout.closeDrawer(slidingMenuItem, false);
        setPaintVisible(true);
    }

    void loadContentImage(String backUrl) {
        // The current background is cleared before any answer image is loaded, so a stale image
        // never stays visible.
        imageLoader.displayImage("", isMainContent ? mPVMainPaintBg : mPVSubPaintBg);
        if (activeQuestion == null) {
            getBaseHelper().postDismissProgress();
            return;
        }

        if (isMainContent) {
            // Marked unanswered first; it switches to 1 only when a stored response exists.
            setMainPageState(2);
        } else {
            setSubPageState(2);
        }
        try {
            try {
                com.vallevel.domain.QuizAnswer answer = activeQuestion.getResponse();
                boolean hasAnswer = false;
                Object correctFlag = null;
                if (answer != null) {
                    if (isMainContent) {
                        imageLoader.displayImage(com.vallevel.core.CoreUtils.toImageUri(answer.getImageUrl()), mPVMainPaintBg);
                    } else {
                        imageLoader.displayImage(com.vallevel.core.CoreUtils.toImageUri(answer.getImageUrl()), mPVSubPaintBg);
                    }
                    setPaintMode(false);
                    if (isMainContent) {
                        setMainPageState(1);
                        mainAnswer = null;
                    } else {
                        setSubPageState(1);
                        pendingPayload = null;
                    }
                    hasAnswer = true;
                }

                updateWithState(hasAnswer, correctFlag);
            } catch (Exception e) {
                getBaseHelper().postDismissProgress();
            }
        } catch (Throwable th) {
            getBaseHelper().postDismissProgress();
            throw th;
        }

        getBaseHelper().postDismissProgress();
    }

    void loadAnswerFromContent(String path) {
        if (activeQuestion == null) {
            getBaseHelper().postDismissProgress();
            return;
        } else if (isMainContent) {
            setMainPageState(2);
        } else {
            setSubPageState(2);
        }
        try {
            try {
                com.vallevel.domain.QuizAnswer answer = activeQuestion.getResponse();
                boolean hasAnswer = false;
                Object correctFlag = null;
                if (answer != null) {
                    // A response with empty answer text counts as unanswered, and its correctness
                    // flag is ignored.
                    if (!answer.getAnswerContent().equals("")) {
                        hasAnswer = true;
                        correctFlag = answer.getIsCorrect();
                    }
                }

                if (isMainContent) {
                    setMainPageState(hasAnswer ? 1 : 2);
                    mainAnswer = correctFlag;
                } else {
                    setSubPageState(hasAnswer ? 1 : 2);
                    pendingPayload = correctFlag;
                }

                showAnswerStatus(hasAnswer, correctFlag);
            } catch (Exception e) {
                getBaseHelper().postDismissProgress();
            }
        } catch (Throwable th) {
            getBaseHelper().postDismissProgress();
            throw th;
        }

        getBaseHelper().postDismissProgress();
    }

    void openItemAfter(int index) {
        openItem(index + 1);
    }

    void selectQuestion(int index) {
        selectQuestion(index, false);
    }

    void notifyHubQuestionReceived(String questionId) {
        // Both the connection and the proxy must exist; otherwise the notice is dropped silently.
        if (hubConnection == null) {
            return;
        }

        HubProxy proxy = this.hubProxy;
        if (proxy == null) {
            return;
        }

        proxy.invoke("StudentReceivedQuestion", sessionId, questionId)
                .done(new HubInvokeDoneAction(this))
                .onError(new HubInvokeErrorHandler(this));
    }

    void sendStudentQuestionReceived(String questionId) {
        de.tavendo.autobahn.h client = this.socketClient;
        // Sends only while the socket client reports connected; send failures are swallowed.
        if (client == null || !client.g()) {
            return;
        }

        com.vallevel.domain.RpcRequest rpcRequest = new com.vallevel.domain.RpcRequest();
        rpcRequest.setMethod("StudentReceivedQuestion");
        rpcRequest.setParams(new String[]{sessionId, questionId});

        try {
            this.socketClient.a(toJson(rpcRequest).getBytes());
        } catch (Exception ignored) {
        }
    }

    void updateQuestionView(boolean state) {
        com.vallevel.domain.QuestionBase2 question = isMainContent ? currentQuestion : subQuestion;
        QuestionType questionType = null;

        if (question != null) {
            // The result is discarded, but the call still throws if the flag is null.
            question.getCorrectFlag().booleanValue();
            questionType = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
        }

        if (state) {
            setToolsVisible(true);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            setPaintMode(false);
            updateSubmitState(false);
        } else {
            setToolsVisible(false);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);

            if (questionType != null && (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut))) {
                setToolsVisible(true);

                if (isMainContent) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }

            if (questionType == null) {
                updateSubmitState(true);
            } else {
                // State 1 marks the active pane as answered, as set by the load methods above.
                boolean statusOk = isMainContent ? (mainPageStatus == 1) : (pendingState == 1);
                Object answerData = isMainContent ? mainAnswer : pendingPayload;
                showAnswerStatus(statusOk, answerData);
            }
        }

        mPVPaintSketch.setVisibility(state ? View.VISIBLE : View.GONE);
        setRecordingPaused(state);
    }

    void refreshIfChanged() {
        if (answerShown) {
            answerShown = false;
            updateQuestionView(answerShown);
        }
    }

    void bindFileButtons() {
        // The number of file slots in the layout sets the shared maximum of document recordings.
        com.vallevel.domain.Question3.maxDocumentRecordings = fileUploadLayout.getChildCount();
        fileUploadLayout.setOnClickListener(new FileLayoutClickListener(this));
        int childCount = fileUploadLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = fileUploadLayout.getChildAt(i);
            // Each close button captures its slot index so the handler knows which file to remove.
            childAt.findViewById(R.id.fileClose).setOnClickListener(new FileCloseClickListener(this, i));
            childAt.findViewById(R.id.fileBody).setOnClickListener(new FileBodyClickListener(this));
        }
        dismissDialogs();
    }

    void showZoomedImage(int index) {
        // Out-of-range indexes and tags that aren't question items are ignored without opening a
        // dialog.
        if (index < 0 || index >= imgUploadImgLayout.getChildCount()) return;
        Object tag = imgUploadImgLayout.getChildAt(index).getTag();
        if (isNotQuestionItem(tag)) return;

        try {
            // Only one zoom dialog exists at a time; any earlier one is dismissed.
            if (imageDialog != null) {
                imageDialog.dismiss();
            }

            imageDialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();

            Window window = imageDialog.getWindow();
            // The window is made non-focusable before show and focusable again after the system UI
            // is hidden. This order keeps the bars hidden when the dialog appears.
            com.vallevel.core.CoreUtils.prepareDialogWindow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().windowAnimations = R.style.Dialog_NotTitle;
            imageDialog.show();
            com.vallevel.core.CoreUtils.hideSystemUi(window);
            com.vallevel.core.CoreUtils.clearNotFocusable(window);
            imageDialog.setCancelable(true);
            imageDialog.setCanceledOnTouchOutside(false);
            imageDialog.setOnCancelListener(new DialogCancelListener(this));
            imageDialog.setOnDismissListener(new DialogDismissListener(this));
            imageDialog.setContentView(R.layout.img_show);
            window.findViewById(R.id.closeBtn).setOnClickListener(new DismissButtonClickListener(this));
            WindowManager.LayoutParams params = window.getAttributes();
            Point displaySize = com.vallevel.core.CoreUtils.getScreenSize(this);

            // The dialog fills the screen along its longer side for the current orientation
            if (!portrait) {
                params.width = Math.max(displaySize.x, displaySize.y);
                params.height = Math.min(displaySize.x, displaySize.y);
            } else {
                params.height = Math.max(displaySize.x, displaySize.y);
                params.width = Math.min(displaySize.x, displaySize.y);
            }

            // Loads at the longer edge, for example 1920 on a 1920x1080 screen, and the size is
            // applied after the content view is set.
            displayQuestionImage((com.vallevel.domain.Recording) tag, (ImageView) window.findViewById(R.id.imgBody), Math.max(params.width, params.height), -1, new ImageLoadingCallback(this));
            imageDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface ProgressCallback {
        void onComplete(boolean z);

        void onProgress(int i2);

        void onStart();
    }
}
