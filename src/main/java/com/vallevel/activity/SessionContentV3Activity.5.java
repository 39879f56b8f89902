package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.documentfile.provider.DocumentFile;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.WebBridge;
import com.vallevel.domain.Question3;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.domain.UploadRequest;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements WebBridge.Host {
Question3 mainQuestion;
Question3 subQuestion;
Question3 currentQuestion;
@ViewById(resName="mVSubBottomPaintHalfLine")
View subBottomPaintHalfLine;
RecorderController soundRecorder;
@ViewById(resName="soundRecordPlayStopLayout")
View soundRecordPlayStopLayout;
@ViewById(resName="soundRecordPlayBtn")
View soundRecordPlayBtn;
@ViewById(resName="mWVMainContent")
WebView mainWebView;
@ViewById(resName="mSubWebViewLayout")
RelativeLayout subWebViewLayout;
@ViewById(resName="mainWebProgress")
ProgressBar mainProgress;
@ViewById(resName="mWVSubContent")
WebView subWebView;
@ViewById(resName="mMainWebViewLayout")
RelativeLayout mainWebViewLayout;
@ViewById(resName="soundRecordRedoLayout")
View soundRecordRedoLayout;
Animation showAnimation;
@ViewById(resName="subWebProgress")
ProgressBar subProgress;
Animation hideAnimation;
Animation fadeAnimation;
@ViewById(resName="mIVMainEbook")
ImageView ebookImage;
@ViewById(resName="webAnimLayout")
RelativeLayout webAnimLayout;
WebView alternateMainWebView;
WebView alternateSubWebView;
@ViewById(resName="courseBookLogo")
ImageView courseBookLogo;
Animation fadeAnimation2;
ContentWebViewClient mainWebClient;
ContentWebViewClient subWebClient;
@ViewById(resName="mSubmitTool")
View submitTool;
ImageLoader imageLoader;
List<Question3> questionList;

final CookieCredentials cookieCredentials = new CookieCredentials();
Boolean isMainPage = true;
int initialScale;
boolean openDocumentExternally;
HubConnection hubConnection;
HubProxy hubProxy;
Object hubState;
boolean hubConnected;
boolean hubStarted;
boolean isEditing;
private String auxKey;
private String mainKey;
private String indexKey;
private String urlKey;

private class RecordingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("is_recording")) {
            boolean isStart = intent.getBooleanExtra("is_recording", false);
            // The duration is reset only when a recording starts. Stopping a recording sets it
            // from the start time.
            if (isStart) {
                recordDuration = 0L;
            }
            soundRecorder.setRecording(isStart);
        } else if (intent.hasExtra("error_code")) {
            int err = intent.getIntExtra("error_code", 0);
            soundRecorder.onError(err);
        } else if (intent.hasExtra("is_recording_stop")) {
            // Whole seconds since the recorder's start time, truncated. For example, 4999 ms gives
            // 4 and 5000 ms gives 5.
            recordDuration = (int)((System.currentTimeMillis()-soundRecorder.getStartTime())/1000L);
            updateRecordingProgress();
        }
    }
}

public class AnimationCallbackListener implements Animation.AnimationListener {
    private AnimationStartCallback startCallback;
    private AnimationEndCallback endCallback;
    private AnimationRepeatListener repeatCallback;

    public AnimationCallbackListener(AnimationStartCallback startCallback, AnimationEndCallback endCallback, AnimationRepeatListener repeatCallback) {
        this.startCallback = startCallback;
        this.endCallback = endCallback;
        this.repeatCallback = repeatCallback;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // A null animation reports false to the end callback.
        if ( this.endCallback != null ) this.endCallback.End(anim == null ? false : anim.hasEnded());
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
        if ( this.repeatCallback != null ) this.repeatCallback.onRepeat();
    }

    @Override
    public void onAnimationStart(Animation anim) {
        if ( this.startCallback != null ) this.startCallback.Start();
    }
}

public static class RecorderHolder {
    public RecorderController recorder;
    public int count;

    public RecorderHolder(RecorderController recorder) {
        this.recorder = recorder;
        // The holder starts with a count of 1 for the recorder it is created with.
        this.count = 1;
    }
}

public interface AnimationEndCallback {
    void End(boolean ended);
}

public interface AnimationStartCallback {
    void Start();
}

public interface PageLoadListener {
    void onFinished(boolean success);

    void onProgress(int progress);

    void onStart();
}

interface ResultCallback {
    void onResult(boolean success);
}

interface SuccessCallback {
    void onSuccess();
}

//region signalr
void registerSendQuestionHandler() {
    if (hubConnection != null) {
        HubProxy proxy = hubProxy;
        if (proxy != null) {
            proxy.on("SendQuestionToStudent", new SessionContentSendQuestionHandler(this), String.class, String.class);
        }
    }
}

/**
 * Same rule as above. The display mode arrives as one Integer.
 */
void registerDisplayModeHandler() {
    if (hubConnection != null) {
        HubProxy proxy = hubProxy;
        if (proxy != null) {
            proxy.on("SetDisplayMode", new SessionContentDisplayModeHandler(this), Integer.class);
        }
    }
}

void scheduleUiTask() {
    runOnUiThread(new SessionContentUiTask(this));
}
//endregion

//region control submit tool bar
@Click(resName="soundRecordStartBtn")
void onSoundRecordStart() {
    // The page-advance check runs before the click check, so a blocked page ignores the button
    // entirely.
    if(!canAdvancePage()) return;
    if(isClickAllowed(R.id.soundRecordStartBtn)) {
        confirmOverwrite();
    }
}

@Click(resName="soundRecordBtnLayout")
void onRecordLayoutClick() {

}

@Click(resName="soundRecordStopBtn")
void onSoundRecordStop() {
    if(!canAdvancePage()) return;
    if(isClickAllowed(R.id.soundRecordStopBtn)) {
        pauseRecording();
        validateRecording(true, false);
    }
}

/**
 * The request body is the Base64 audio wrapped in double quotes, which makes it a JSON string
 * value. It is sent as application/json.
 */
void submitSoundRecord() {
    Question3 question = isMainPage ? mainQuestion : subQuestion;
    String url = getBaseHelper().language + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", this.sessionId, question.getId(), this.sessionProfile.getId());
    // If the recording file is missing, a toast is shown and nothing is sent.
    if(!soundRecorder.fileExists(buildFileName())) {
        getBaseHelper().showToast(getResources().getString(R.string.sound_record_submit_file_not_existed), 0);
        return;
    }
    StringEntity data = null;
    applyMode(false);
    try {
        byte[] upload = CoreUtils.readFileBytes(soundRecorder.getFilePath(buildFileName()));
        data = new StringEntity("\"" + Base64.encodeToString(upload, 0, upload.length,Base64.DEFAULT) + "\"");
    } catch(Exception ex) {
        applyMode(true);
    }
    if(data == null) {
        getBaseHelper().showToast(getResources().getString(R.string.sound_record_submit_failed), 0);
        return;
    }
    getBaseHelper().dataHelper.addCookies(loadCookieStore());
    getBaseHelper().dataHelper.post(SessionContentV3Activity.this, url, data, "application/json", new SessionContentResponseHandler2(this));
}
//endregion

//region web view
String questionTypeKey(QuestionType qt, boolean isRecord) {
    if (qt == QuestionType.PaintIn || qt == QuestionType.PaintOut) {
        return "questionTypeDrawing";
    }
    if (qt == QuestionType.WebPage || qt == QuestionType.Documentation) {
        return "questionTypePage";
    }
    if (qt == QuestionType.EBook) {
        if (isRecord) {
            return "questionTypeRecording";
        }

        return "questionTypePage";
    }

    return qt.name();
}

/**
 * Builds the pair of questions to preload next to the one on screen. On the main page, the first
 * child of mainQuestion goes under mainKey and the next top-level question goes under auxKey. On a
 * sub page, the sibling after matchIndex goes under mainKey. When the last child is reached, the
 * next top-level question goes under auxKey instead.
 */
HashMap<String, Question3> buildQuestionMap(int idx, int matchIndex) {
    HashMap<String, Question3> map = new HashMap<String, Question3>();
    Question3 q2 = null;
    boolean useAux = false;

    if (isMainPage) {
        if (mainQuestion.getChildren().size() > 0) {
            map.put(mainKey, mainQuestion.getChildren().get(0));
        }
        useAux = true;
    } else {
        if (matchIndex + 1 < mainQuestion.getChildren().size()) {
            if ((matchIndex + 1) < mainQuestion.getChildren().size()) {
                q2 = mainQuestion.getChildren().get(matchIndex + 1);
            }
        } else {
            useAux = true;
        }
    }

    // The next top-level question is looked up only when the list exists and the returned index is
    // in range, so a negative or too-large result leaves this slot empty.
    if (useAux && questionList != null) {
        int nextIdx = findNextQuestionIndex(idx);
        if (nextIdx >= 0 && nextIdx < questionList.size()) {
            q2 = questionList.get(nextIdx);
        }
    }

    if (q2 != null) {
        String key = mainKey;
        if (useAux) {
            key = auxKey;
        }
        map.put(key, q2);
    }

    return map;
}

/**
 * Returns the zoom under indexKey and the URL under urlKey. Types with no case here keep an empty
 * URL, which loadWebContentWithState treats as a blank page.
 */
HashMap<String, Object> buildContentParams(Question3 question) {
    HashMap<String, Object> params = new HashMap<String, Object>();
    // Enum.valueOf throws IllegalArgumentException when the type id matches no QuestionType
    // constant, so the id must be an exact constant name.
    QuestionType qt = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
    int zoomPercent = calculateZoomPercent(isMainPage);
    String url = "";

    switch (qt) {
        case SingleChoice:
        case MultipleChoice:
        case Game:
            url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), this.sessionId, this.sessionProfile.getId());
            break;

        case FillBlank:
        case OpenEnded:
            url = getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s";
            if (Session2.isAllSelection(clientShowResult)) {
                url = url + "&source=result";
            }

            url = String.format(url, question.getId(), this.sessionId, this.sessionProfile.getId());
            break;

        case PaintIn:
        case PaintOut:
            url = String.format(getBaseHelper().language + "content/html/%1$s", question.getId());
            // Paint content ignores the computed zoom and uses initialScale.
            zoomPercent = initialScale;
            break;

        case EBook:
            url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), this.sessionId, this.sessionProfile.getId());
            break;

        case WebPage:
            // WebPage builds its URL from currentQuestion, not from the question passed in.
            url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), this.sessionId, this.sessionProfile.getId());
            break;

        case Documentation:
        {
            try {
                String json = question.getBody();
                if (json != null) {
                    URLEncoder.encode(json, "utf-8");
                }
                String name = "";
                try {
                    // If the attribute JSON is missing or lacks a key, name stays at what was read
                    // so far, possibly "", and the page URL is still built below.
                    JSONObject jsonObj = new JSONObject(question.getCustomAttribute());
                    name = jsonObj.getString("DocumentName");
                    String extension = jsonObj.getString("FileExtension");
                    if (!TextUtils.isEmpty(extension)) {
                        // The extension is appended only when the name does not already end with
                        // it, ignoring case. For example, "Report" with "docx" gives
                        // "Report.docx", while "Report.DOCX" stays unchanged.
                        if(!name.toLowerCase().endsWith(("." + extension).toLowerCase())) {
                            name += ("." + extension);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // PDF and EPUB documents, or all of them when opened externally, get no page url
                if (
                        (!openDocumentExternally)
                                && (!name.toLowerCase().endsWith(".pdf"))
                                && (!name.toLowerCase().endsWith(".epub"))) {
                    url = getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s" ;
                    url = url + "&source=pc";
                    url = String.format(url, question.getId(), this.sessionId, this.sessionProfile.getId());
                }
            } catch(Exception ex){
                ex.printStackTrace();
            }
            break;
        }
        default:
            break;
    }
    params.put(indexKey, zoomPercent);
    params.put(urlKey, url);
    return params;
}

/**
 * The mainKey entry is preloaded into alternateSubWebView and the auxKey entry into
 * alternateMainWebView, so each one is ready in the view that will show it next.
 */
void showQuestionPair(int idx, int matchIndex, boolean withAnim) {
    HashMap<String, Question3> pair = buildQuestionMap(idx, matchIndex);
    if (pair.containsKey(mainKey)) {
        loadQuestionIntoView(pair.get(mainKey), alternateSubWebView, withAnim);
    }
    if (pair.containsKey(auxKey)) {
        loadQuestionIntoView(pair.get(auxKey), alternateMainWebView, withAnim);
    }
}

void loadMainContent(int idx, boolean withAnim) {
    String url = String.format(getBaseHelper().language + "content/html/%1$s?sessionid=%2$s&userId=%3$s", mainQuestion.getId(), this.sessionId, this.sessionProfile.getId());

    setInitialScale(mainWebView, calculateZoomPercent(true));
    loadWebContentWithState(mainWebView, null, url, true, withAnim);

    ebookImage.setVisibility(View.GONE);
    // On an Interactive session, the submit tool stays hidden for index 0 or below.
    if (sessionType.equals("Interactive") && idx <= 0) {
        submitTool.setVisibility(View.GONE);
    } else {
        submitTool.setVisibility(View.VISIBLE);
    }
    getBaseHelper().dismissProgressDialog();
}

@UiThread
void showCourseBookLogo(Bitmap bitmap) {
    // A bitmap larger than the view in either dimension is not drawn, but the view is still made
    // visible.
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight= bitmap.getHeight();
    int imageWidth = courseBookLogo.getWidth();
    int imageHeight = courseBookLogo.getHeight();

    // only a logo that fits is drawn, aligned to the top right corner
    if(bitmapWidth <= imageWidth && bitmapHeight <= imageHeight) {
        Bitmap target = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
        // Right-aligned destination. For example, a 200x80 view with a 50x30 logo gives the
        // rectangle (150, 0, 200, 30).
        RectF dst = new RectF(imageWidth - bitmapWidth, 0, imageWidth, bitmapHeight);
        canvas.drawBitmap(bitmap, src, dst, null);

        courseBookLogo.setImageBitmap(target);
    }
    courseBookLogo.setVisibility(View.VISIBLE);

}

void handleTaggedView(View v, boolean isImage) {
    Object obj = v.getTag();
    if (!isInvalidItem(obj)) {
        addItem((Recording)obj);
        if (!isImage) {
            refreshFileUploadList();
        } else {
            refreshImageUploadList();
        }
    }
}

void setGroupEnabled(ViewGroup vg, boolean enabled) { setGroupEnabledOptionally(vg, enabled, false); }
/**
 * With optional set to true, the group itself keeps its state. Only direct children are changed,
 * not deeper descendants.
 */
void setGroupEnabledOptionally(ViewGroup vg, boolean enabled, boolean optional) {
    if (!optional) { vg.setEnabled(enabled); }
    for (int i = 0; i < vg.getChildCount(); i++) { vg.getChildAt(i).setEnabled(enabled); }
}

/**
 * The script calls enableEditAnswer only if jQuery and contentRunTime define it, so pages without
 * it do nothing. A null view means the one for the current page.
 */
void enableAnswerEditing(WebView wv) {
    WebView target = wv != null ? wv : (isMainPage ? mainWebView : subWebView);
    target.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
}

/**
 * tag_url records the URL given to the view, so a later call with the same URL can be recognised
 * as already loaded and just revealed instead of reloaded.
 */
void loadWebContent(WebView wv, ViewGroup vg, String url, boolean isEditing) {
    if (url == null || "".equals(url)) {
        wv.setTag(R.id.tag_color, 0);
        wv.setTag(R.id.tag_url, "");
        wv.loadUrl("");
    } else {
        updateNavigationButtons(true);
        if (!isUrlLoaded(wv, url)) {
            wv.setTag(R.id.tag_color, 0);
            wv.setTag(R.id.tag_url, url);
            wv.loadUrl(url);
            Log.d("web_view_url", wv.getId() + ":active_" + url);
        } else {
            // A reveal happens only when the matching client has finished loading. While it is
            // still loading, its own callbacks complete the display.
            if (isMainPage && !this.mainWebClient.loading) {
                this.mainWebClient.showPageAnimated(mainWebView, vg, isEditing);
                setProgressValue(mainProgress, 100);

            } else if (!isMainPage && !this.subWebClient.loading) {
                this.subWebClient.showPageAnimated(subWebView, vg, isEditing);
                setProgressValue(subProgress, 100);
            }
        }
    }
    // The editing flag is cleared on every path, so it applies to one load only.
    this.isEditing = false;
}

/**
 * A view whose tag_status is not true just loads the URL, or a blank page when the URL is null.
 * Only a view marked true goes through the swap animation or the in-place reveal.
 */
void loadWebContentWithState(WebView wv, ViewGroup vg, String url, boolean isEditing, boolean updateSize) {
    ViewGroup container = null;
    boolean animFinished = true;
    Object tagStatus = wv.getTag(R.id.tag_status);
    if (tagStatus == null || !wv.getTag(R.id.tag_status).equals(true)) {
        wv.setTag(R.id.tag_color, 0);
        if (url != null) {
            wv.setTag(R.id.tag_url, url);
            wv.loadUrl(url);
            Log.d("web_view_url", wv.getId() + ":unactive_" + url);
        } else {
            wv.setTag(R.id.tag_url, "");
            wv.loadUrl("");
        }
    } else {
        this.isEditing = false;
        container = vg == null ? (isMainPage ? mainWebViewLayout : subWebViewLayout) : vg;
        if (!isBlankUrl(url)) {
            this.isEditing = true;
            if (url == null || "".equals(url)) {
                animFinished = true;
            } else if (!isUrlLoaded(wv, url)) {
                animFinished = true;
                wv.setTag(R.id.tag_color, 0);
                wv.setTag(R.id.tag_url, "");
                wv.loadUrl("");
            } else {
                // The animated swap runs only while the client is still loading. Otherwise the
                // page is reloaded or revealed directly through loadWebContent.
                animFinished = (isMainPage ? mainWebClient : subWebClient).loading;
                if (animFinished) {
                    updateNavigationButtons(true);
                }
            }
            webAnimLayout.setVisibility(animFinished ? View.VISIBLE : View.GONE);
            if (animFinished) {
                if (url != null && !"".equals(url) && !isUrlLoaded(wv, url)) {
                    updateNavigationButtons(true);
                }
                setWebViewVisibility(wv, true);
                AnimationCallbackListener callbackListener = new AnimationCallbackListener(new SessionContentStartListener2(this), new SessionContentEndCallback3(this, wv, container, url), null);
                animateSwap(container, webAnimLayout, null, callbackListener, true, updateSize);
            } else {
                loadWebContent(wv, container, url, false);
            }
        } else {
            if (url == null || "".equals(url)) {
                wv.setTag(R.id.tag_color, 0);
                wv.setTag(R.id.tag_url, "");
                wv.loadUrl("");
            } else if (!isUrlLoaded(wv, url)) {
                updateNavigationButtons(true);
                wv.setTag(R.id.tag_color, 0);
                wv.setTag(R.id.tag_url, url);
                wv.loadUrl(url);
            }
            // When isEditing is false, the animation layer is hidden and no reveal animation is
            // run.
            if (isEditing) {
                if (isMainPage) {
                    this.mainWebClient.showPageAnimated(mainWebView, container, false);
                    setProgressValue(mainProgress, 100);
                } else {
                    this.subWebClient.showPageAnimated(subWebView, container, false);
                    setProgressValue(subProgress, 100);
                }
            } else {
                webAnimLayout.setVisibility(View.GONE);
            }
        }
    }
}

void hideFillBlankStatus(WebView wv, boolean enabled) {
    if (enabled) {
        WebView target = wv != null ? wv : (isMainPage ? mainWebView : subWebView);
        target.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
    }
}

/**
 * Values of 100 or more are clamped to 100 and the bar is hidden. Anything lower shows the bar.
 */
void setProgressValue(ProgressBar progressBar, int progress) {
    if (progress >= 100) {
        progressBar.setProgress(100);
        progressBar.setVisibility(View.GONE);
    } else {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }
}
//endregion

//region upload
void uploadDocumentFile(DocumentFile df, int nextCount) {
    Question3 p = isMainPage ? mainQuestion : subQuestion;
    String contentId = p.getId();
    String sId = sessionId;
    String studentId = sessionProfile.getId();
    UploadRequest data = new UploadRequest();
    StringEntity entity = null;
    try {
        byte[] buffer = CoreUtils.readUriBytes(this, df.getUri());
        data.setSessionId(sId);
        data.setContentId(contentId);
        data.setStudentId(studentId);
        data.setFileName(df.getName());
        data.setType("Documentation");
        data.setData(Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT));
        entity = new StringEntity(CoreUtils.toJson(data), "UTF-8");
    } catch(Exception ex) {
        loadNextPage(nextCount);
    }

    if(entity != null) {
        postRecord(entity, nextCount);
    }
}

/**
 * The callback runs right away when there is no current question. With "PreventSkipping", it runs
 * only through the confirm dialog. With "MinViewTime", it is dropped, and a toast is shown, if the
 * minimum time since lastLoadTime has not passed. The mode names are compared ignoring case.
 */
void checkViewTimeThen(SuccessCallback callback) {
    QuestionBase2 _question = (isMainPage) ? mainQuestion : subQuestion ;
    ContentWebViewClient _webClient = (isMainPage) ? mainWebClient : subWebClient ;
    if (_question == null) {
        if (callback == null) return;
        callback.onSuccess();
        return;
    }
    String preventMode = _question.getPreventMode();
    if ("PreventSkipping".equalsIgnoreCase(preventMode))
    {
        getBaseHelper().showTwoButtonDialog(
                getString(R.string.dialog_prompt),
                _question.getSkipMsg(),
                _question.getSkipYesBtnLabel(),
                _question.getSkipNoBtnLabel(),
                new SessionContentConfirmListener(this, callback),
                new SessionContentNoopListener(this));
        return;
    }
    if("MinViewTime".equalsIgnoreCase(preventMode)) {
        if ( !_question.hasMinTimePassed(_webClient.lastLoadTime) ) {
            getBaseHelper().showToast(_question.getMinTimeMsg(), 1);
            return;
        }
    }
    if (callback == null) return;
    callback.onSuccess();
}

/**
 * This acts only on a page that is still below 100 percent progress. The loading flag and timer
 * are reset first, so the reload is not treated as the load already in progress.
 */
@UiThread void reloadWebView(ContentWebViewClient webClient, String destination) {
    if ( webClient.getWebView().getProgress() < 100 ) {
        webClient.loading = false;
        webClient.resetTimer(false);
        loadWebContent2(webClient.getWebView(), webClient.getContainer(), destination, isAnimating(webClient.getWebView(), webClient.getContainer()));
    }
}

void loadQuestionIntoView(Question3 question, WebView webView, boolean flag) {
    HashMap<String, Object> params = buildContentParams(question);
    setInitialScale(webView, (int) params.get(indexKey));
    loadWebContentWithState(webView, null, (String) params.get(urlKey), true, flag);
}

/**
 * A local content URI takes priority over a server URL. Server images get a height parameter equal
 * to imageWidth. When neither applies, the URI is "" and the fallback drawable is shown only when
 * its resource id is positive.
 */
void displayImage(Recording data, ImageView imageView, int imageWidth, int drawableResource, ImageLoadingListener listener) {
    String uri = "";
    DisplayImageOptions options = CoreUtils.getImageOptionsBuilder().showImageOnLoading(R.drawable.image_loading).showImageOnFail(R.drawable.image_picker_broken_img).build();
    if (hasAnswerText(data)) {
        uri = data.getContentUri().toString();
    } else if (hasContentText(data)) {
        uri = getBaseHelper().language + data.getUrl();
        uri = CoreUtils.toImageUri(uri);
        uri = uri + "&height=" + imageWidth;
    }
    if (!TextUtils.isEmpty(uri)) {
        imageView.setBackground(null);
    } else if (drawableResource > 0) {
        imageView.setBackgroundResource(drawableResource);
    }
    imageLoader.displayImage(uri, imageView, options, listener);
}

void resetPaintView(EQ_PaintView paintView) {
    paintView.setEraser();
    setBrushSelected(false);
}

@UiThread void postRecord(StringEntity json, int nextCount) {
    String url = getBaseHelper().language + "api/Session/addRecord";
    getBaseHelper().dataHelper.addCookies(loadCookieStore());
    getBaseHelper().dataHelper.post(this, url, json, "application/json", new SessionContentTagCallback(this, nextCount));
}

/**
 * The image upload sets no file name, unlike document uploads. On a read or encode failure, the
 * flow moves on with openItemAfter(nextCount).
 */
void uploadImageFile(File file, int nextCount) {
    Question3 p = isMainPage ? mainQuestion : subQuestion;
    String contentId = p.getId();
    String sId = sessionId;
    String studentId = sessionProfile.getId();
    String url = getBaseHelper().language + "api/Session/addRecord";
    UploadRequest data = new UploadRequest();
    StringEntity entity = null;
    try {
        byte[] buffer = CoreUtils.readFileBytes(file.getPath());
        data.setSessionId(sId);
        data.setContentId(contentId);
        data.setStudentId(studentId);
        data.setType("Image");
        data.setData(Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT));
        entity = new StringEntity(CoreUtils.toJson(data), "UTF-8");
    } catch(Exception ex) {
        openItemAfter(nextCount);
    }

    if(entity != null) {
        getBaseHelper().dataHelper.addCookies(loadCookieStore());
        getBaseHelper().dataHelper.post(SessionContentV3Activity.this, url, entity, "application/json", new SessionContentResponseHandler(this, nextCount));
    }
}
//endregion
}
