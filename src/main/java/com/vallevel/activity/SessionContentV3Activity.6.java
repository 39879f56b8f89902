package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.view.LoadingOverlay;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.WebViewResizer;
import com.vallevel.domain.Question3;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.QuizAnswer;
import com.vallevel.domain.Recording;
import com.vallevel.domain.ResultDisplay;
import com.vallevel.domain.SessionAnim;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Date;
import java.util.List;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements WebViewResizer.Host {
	@ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mPreTool")
    View preTool;
    @ViewById(resName = "mDownloadTool")
    View downloadTool;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText2;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebViewLayout;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebViewFullLayout;
    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebViewFullLayout;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebViewFullLayout;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebViewFullLayout;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View soundRecordPlayStopRemoteBtn;
    @ViewById(resName = "imgUploadSubmitBtn")
    ViewGroup imgUploadSubmitBtn;

	final CookieCredentials cookieCredentials = new CookieCredentials();
    Integer currentIndex = -1;
    Question3 currentQuestion;
    Question3 mainQuestion;
    Question3 subQuestion;
    boolean isFullScreen;
    boolean sketchMode;
    Boolean isMainPage = true;
    List<Question3> questionList;
    boolean isEditing;
    boolean isZoomed;
    ContentWebViewClient mainWebClient;
    int initialScale;
    ImageLoadingListener imageListener;
    // content ids of the main & sub web view
    String currentUrl;
    String sessionId2;
    private RelativeLayout mainFloatLayout;
    private RelativeLayout subContainerLayout;
    Object lockObject;
    Object pendingState;
    String currentPageTag;
    
    HubConnection hubConnection;
    HubProxy hubProxy;
    
    public static interface AnimationEndCallback{
    	public void End(boolean hasEnded);
    }
    
    public static interface AnimationStartCallback{
    	public void Start();
    }
    
    public class AnimationCallbackListener implements Animation.AnimationListener{
    	private AnimationStartCallback startCallback;
    	private AnimationEndCallback endCallback;
    	private AnimationRepeatListener repeatCallback;
    	
    	public AnimationCallbackListener(AnimationStartCallback startCallback, AnimationEndCallback endCallback, AnimationRepeatListener repeatCallback){
    		this.startCallback = startCallback;
    		this.endCallback = endCallback;
    		this.repeatCallback = repeatCallback;
    	}
    	
        public void onAnimationEnd(Animation animation) {
        	if(endCallback != null)
        		endCallback.End(animation == null ? false : animation.hasEnded());
        }
        public void onAnimationRepeat(Animation animation) {
        	if(repeatCallback != null)
        		repeatCallback.onRepeat();
        }
        public void onAnimationStart(Animation animation) {
        	if(startCallback != null)
        		startCallback.Start();
        }
    }

    private class RecordingReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
        	if (intent.hasExtra("is_recording")) {
        		boolean isRecording = false;
                isRecording = intent.getBooleanExtra("is_recording", false);
                // A new recording resets the duration. A stop event arrives separately under
                // "is_recording_stop".
                if (isRecording == true)
            		recordDuration = 0;
        		soundRecorder.setRecording(isRecording);
        	} else if (intent.hasExtra("error_code")) {
        		int errcode = intent.getIntExtra("error_code", 0);
        		soundRecorder.onError(errcode);
        	} else if (intent.hasExtra("is_recording_stop")) {
        		// Recording length in whole seconds since the recorder's start time, truncated.
        		// For example, 12,500 ms gives 12.
        		recordDuration = (int)((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
        		updateRecordingProgress();
        	}
        }
    }
	
    static interface BoolCallback {
		void onChange(boolean success);
    }
    
    @UiThread
	void playAnswerFeedback(Object state, boolean onlyAudio) {
		boolean feedbackShown = false;
		if(sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) {
			QuestionBase2 curQuestion = isMainPage ? mainQuestion : subQuestion;
			if(curQuestion == null)
				return;
			QuestionType type = Enum.valueOf(QuestionType.class, curQuestion.getQuestionTypeId());
			// Feedback plays only for answerable question types, only when a result state was
			// passed, and only when result display is enabled for the client.
			if((type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice) || type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game) || type.equals(QuestionType.OpenEnded)) && state != null && ResultDisplay.isEnabled(clientShowResult)) {
				feedbackShown = true;
				SessionContentDismissListener listener = new SessionContentDismissListener(this, onlyAudio);
				SessionAnim.AnimProperty imageProperty;
				SessionAnim.AnimProperty audioProperty;
				// The state must be a Boolean here. true selects the correct-answer image and
				// audio, false the incorrect ones.
				if((Boolean)state) {
					imageProperty = sessionAnim.getCorrectImageProperty();
					audioProperty = sessionAnim.getCorrectAudioProperty();
				} else {
					imageProperty = sessionAnim.getInCorrectImageProperty();
					audioProperty = sessionAnim.getInCorrectAudioProperty();
				}
				boolean overlayStarted = LoadingOverlay.show(
						this,
						findExistingFile(imageProperty.getId(), imageProperty.getUrl(), imageProperty.isLocal()), 
						findExistingFile(audioProperty.getId(), audioProperty.getUrl(), audioProperty.isLocal()), portrait, listener);
				// The loading indicator is hidden only when the overlay actually started.
				// Otherwise it stays up.
				if(overlayStarted)
					getBaseHelper().dismissProgressDialog();
			}
		}
		// without a feedback overlay there is nothing to wait for
		if(!feedbackShown && onlyAudio)
			onDelayedStart();
	}
    
    @UiThread
    public void loadContent(String url) {
    	isZoomed = false;
    	isFullScreen = false;
    	if(mainWebView != null){
    		// The main web view and its URL tag are blanked first, and the load time is stamped,
    		// before the overlay layouts are detached.
    		mainWebView.loadUrl("");
    		mainWebView.setTag(R.id.tag_url, "");
    		mainWebClient.lastLoadTime = new Date().getTime();
    	}
        // Each detach sits in its own try, so a failure or null layout in one step does not skip
        // the others.
        try {
            mainWebView.removeView(mainFloatLayout);
        } catch (Exception e){
        }
        try {
        	if(mainFloatLayout.getParent() != null)
        		 ((ViewGroup)mainFloatLayout.getParent()).removeView(mainFloatLayout);
        } catch (Exception e){
        }
        try {
            mainWebView.removeView(subContainerLayout);
        } catch (Exception e){
        }
        try {
        	if(subContainerLayout.getParent() != null)
        		 ((ViewGroup)subContainerLayout.getParent()).removeView(subContainerLayout);
        } catch (Exception e){
        }
    	
    	// The extension check ignores case. Anything that is not .epub or .pdf goes to
    	// openWpsDocument.
    	if (url.toLowerCase().endsWith(".epub")) {
            openEpub();
        } else if (url.toLowerCase().endsWith(".pdf")) {
        	loadPdf(url);
        } else {
        	openWpsDocument(url);
        }
    }

    @Background
    void downloadToFile(String uri, File file) {
        getAlternateContentHelper().download(uri, file, false, new SessionFileDownloadHandler(this, file, file));        
    }
    
    void downloadWithUniqueName(String uri, String fileName) {
        File dir = new File(CoreUtils.getDownloadDir(this));      

        // If the name is already taken, a millisecond timestamp goes before the extension. For
        // example, "a.pdf" becomes "a_1700000000000.pdf", and a name with no dot gets the suffix
        // at the end.
        File uniqueFile = new File(dir + File.separator + fileName);
        if (uniqueFile.exists()) {
        	int ix = fileName.lastIndexOf(".");
        	String uniqueFileName = ix >= 0
        			? fileName.substring(0, ix) + "_" + (new Date().getTime()) + fileName.substring(ix)
        			: fileName + "_" + (new Date().getTime());
        	uniqueFile = new File(dir + File.separator + uniqueFileName);
        }
        downloadToFile(uri, uniqueFile);
    }

    void submitAnswerRemote(String questionId, String answer, BoolCallback callback) {
    	// Without a hub connection, the answer counts as accepted, so the caller continues as if
    	// submitted.
    	if (hubConnection == null || hubProxy == null) {
    		if (callback != null)
    			callback.onChange(true);
    		return;
    	}
    	
    	try {   		
			hubProxy.invoke("ReceiveAnswer", questionId, sessionId, answer)
			.done(new SessionSignalAction(this, callback))
			.onError(new SessionContentErrorCallback2(this, callback));
    	} catch (Exception e) {
    		if (callback != null)
    			callback.onChange(false);
    	}      	
    }
    
    static interface SuccessCallback {
    	void onSuccess();
    }

    static interface ResultCallback {
    	void Success();
    	void Failed();
    }
        
    void fetchContentHistory(String sessionId, String contentId, ResultCallback callback){
    	try{
	    	// When check-mark submission is disabled, success is reported without any request.
	    	if(!isCheckMarkSubmitEnabled()){
	    		callback.Success();
	    		return;
	    	}
	    	// The API base URL must end with a separator, because the path is appended directly.
	    	String sessionContentHistoryUrl = String.format(getBaseHelper().language + "api/Session/%1$s/content/%2$s/history", sessionId, contentId);
	    	getBaseHelper().dataHelper.setCookieStore(loadCookieStore());
	    	getBaseHelper().dataHelper.get(sessionContentHistoryUrl, null, new SessionContentSendCallback(this, contentId, callback));
    	}catch(Exception ex){
    		callback.Failed();
    	}
    }
    
    void checkContentStatus(String sessionId, String contentId, QuestionType type, boolean hasRecoding, boolean hasRecordType, ResultCallback callback) {
   		// Interactive types and ebook-mask cases need no history lookup and succeed at once.
   		if (isInteractiveType(type) || shouldShowEBookMask(type, hasRecoding, hasRecordType)) {
    		callback.Success();
    	} else {
    		fetchContentHistory(sessionId, contentId, callback);
    	}
     }
    
    @Background
    public void downloadFileToPath(String url, String path, String fileName, boolean checkBackupFile, ProgressCallback callback) {
    	// kept in an array so that the download handler can update it
    	boolean[] lastRes = {true};
        File existingFile = new File(path);
        callback.onStart();
        // An existing file is reused as-is, unless a backup check is requested. In that case it is
        // deleted and fetched or copied again.
        if(existingFile.exists()){
        	if(!checkBackupFile) {
	            callback.onResult(true);
	            return;
        	}
            existingFile.delete();
        }
        
        boolean done = false;
        String backupFilePath = "", bakId = "";
        // PDFs are restored from the temp directory, and EPUBs from the per-profile epub
        // directory, when a copy already exists there.
        if (fileName.toLowerCase().endsWith(".pdf")){
        	backupFilePath = getTempDir() + File.separator + fileName;
        	File bf = new File(backupFilePath);
        	done = bf.exists();
        	if(done){
        		lastRes[0] = CoreUtils.copyFile(backupFilePath, path);
        	}
        } else if (fileName.toLowerCase().endsWith(".epub")){
        	bakId = withBaseUrl(fileName);
        	backupFilePath = CoreUtils.getEpubDir(this) + File.separator + sessionProfile.getId() + File.separator + bakId;
        	File bf = new File(backupFilePath);
        	done = bf.exists();
        	if(done){
        		lastRes[0] = CoreUtils.copyFile(backupFilePath, path);        	
        	} 	           	
        }  
       		        
        // The network download runs only when no local copy was found. The token is appended
        // directly to the URL.
        if(!done){
	        String fullUrl = url + sessionProfile.getEqlToken();
	        File newFile = new File(path);
	        
	        getContentHelper().download(fullUrl, newFile, false, new SessionFileDownloadHandler2(this, newFile, lastRes, callback));
        }
        // remove the file when the operation failed
        if (!lastRes[0]) {
            if (existingFile.exists()) {
                existingFile.delete();
            }
        } else {
            // Successful files are registered with the app before the callback learns the result.
            CoreUtils.registerFile(this, path);
        }
        // The callback always gets a final result, including when a backup copy was used.
        callback.onResult(lastRes[0]);
    }

    @UiThread
    void onNamedFileDownloaded(String url, String fileName, boolean success) {
    	if (success) {    		
	        downloadWithUniqueName(url, fileName);
    	} else {
	        getBaseHelper().dismissProgressDialog();
	        getBaseHelper().showToast(getString(R.string.session_content_file_download_failed), 1);
    	}        
    }

    @UiThread
    void onFileDownloaded(File downloaded, boolean success) {
        getBaseHelper().dismissProgressDialog();
        getBaseHelper().showToast(getString(success ? R.string.session_content_file_download_success : R.string.session_content_file_download_failed), 1);
        if (!success) {
            if (downloaded.exists()) {
                downloaded.delete();
            }
        } else {
            CoreUtils.registerFile(this, downloaded.getPath());
            openFile(downloaded.getPath());
        }
    }
    
    @UiThread
    void onDownloadResult(boolean success, String path) {
        getBaseHelper().dismissProgressDialog();
        getBaseHelper().showToast(getString(success ? R.string.session_content_file_download_success : R.string.session_content_file_download_failed), 1);
        if (success) {
            openFile(path);
        }
    }
    
    void prepareDownload(String url, String fileName, String path, boolean checkBackupFile){
    	getBaseHelper().showMessageDefault("", "");
        downloadFileToPath(url, path, fileName, checkBackupFile, new SessionContentCallback2(this, path));
    }
    
    /**
     * Resets every view, paint and tool state, then shows question id on the current side, either
     * main or sub. It ends in showLoadError when the id is not in the question list or setup
     * throws.
     */
    void loadSessionContent(String id, boolean firstQuestion) {
        getBaseHelper().showMessageDefault("", "");
        updateDownloadTool(false, null);
        if(sessionType.equals("Interactive"))
        	preTool.setVisibility(View.INVISIBLE);
        else
        	preTool.setVisibility(View.VISIBLE);
        isZoomed = false;
        isFullScreen = false;
        
        webAnimLayout.clearAnimation();
        mainWebViewLayout.clearAnimation();
        mainWebViewFullLayout.clearAnimation();
        subWebViewLayout.clearAnimation();
        subWebViewFullLayout.clearAnimation();

        releaseResources();
        toggleSlidingMenu(false);
        welcomeInfo.setVisibility(View.GONE);
        updateToolVisibility(-1, false);
        addInteractiveItem(null, null);
        sketchMode = false;
        setPaintMode(sketchMode);
        subQuestion = null;
        updateAnswerStatus(false, null);
        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        applyPaintColor();
        setToolsVisible(false);
        
        mainPaintView.clearActions();
        setupPaintView(mainPaintView);
        subPaintView.clearActions();
        setupPaintView(subPaintView);
        sketchPaintView.clearActions();
        setupPaintView(sketchPaintView);
        sketchPaintView.loadActions(sessionProfile.getId(), sessionId, id);
                
        // This must be computed before currentUrl or sessionId2 is overwritten below. Otherwise it
        // would always compare the id with itself.
        boolean changePage = isMainPage ? !currentUrl.equalsIgnoreCase(id) : !sessionId2.equalsIgnoreCase(id);
        // Loading on the main side clears the sub page and its state. Loading on the sub side only
        // replaces the sub id and pending state.
        if(isMainPage) {
        	loadWebContentWithState(subWebView, null, "", false, firstQuestion);
        	currentUrl = id;
        	sessionId2 = "";
        	setMainLoadState(0);
        	lockObject = null;
        	currentPageTag = null;
	        try {
	            mainWebView.removeView(mainFloatLayout);
	        } catch (Exception e){
	        }
	        try {
            	if(mainFloatLayout.getParent() != null)
            		 ((ViewGroup)mainFloatLayout.getParent()).removeView(mainFloatLayout);
	        } catch (Exception e){
	        }
	        try {
	            mainWebView.removeView(subContainerLayout);
	        } catch (Exception e){
	        }
	        try {
            	if(subContainerLayout.getParent() != null)
            		 ((ViewGroup)subContainerLayout.getParent()).removeView(subContainerLayout);
            } catch (Exception e){
            }
        } else {
        	sessionId2 = id;
        	setSubLoadState(0);
        	pendingState = null;
        }
        isEditing = false;
        // Any exception below is swallowed, and flow falls through to the load-error path.
        Question3 question = Question3.findQuestion(questionList, id);
        if (question != null) {
        	try 
        	{
        	QuestionType type = Enum.valueOf(QuestionType.class, question.getQuestionTypeId());
        	checkContentStatus(sessionId, id, type, question.hasRecording(), question.hasRecordType(), new SessionContentCallbackAdapter(this));
        	currentQuestion = question;
        	if(isMainPage)
        		mainQuestion = currentQuestion;
        	else
        		subQuestion = currentQuestion;
        	// This is 0 when there is no main question or it has no children.
        	int layerCount = mainQuestion != null && mainQuestion.getChildren() != null ? mainQuestion.getChildren().size() : 0;
        	WebView webView = isMainPage ? mainWebView : subWebView;
        	pauseMedia(webView);
        	
        	// Disable page navigation while the current page is replaced.
        	updateNavigationButtons(false);          	
        	// we only animate when current html page is NOT BLANK.
        	if(!isBlankUrl(webView.getUrl())) {
        		getBaseHelper().dismissProgressDialog();
        		isEditing = true;
        		RelativeLayout fullLayout = isMainPage ? mainWebViewFullLayout : subWebViewFullLayout;
    			// When a page is already shown, it fades out first. The end callbacks continue the
    			// load, so this branch returns without showing the question.
    			animateFade(fullLayout,
    					new AnimationCallbackListener(null, 
    	        				new SessionContentEndCallback4(this, firstQuestion, changePage), null), 
        				new AnimationCallbackListener(null, 
                				new SessionContentEndCallbackTwo(this, fullLayout, changePage, layerCount, firstQuestion), null),
        				firstQuestion);
        		return;
		    }
        	
        	// blank page: show the next question layout directly.
        	RelativeLayout nextLayout = changePage ? (isMainPage ? mainBottomWebViewFullLayout : subBottomWebViewFullLayout) : (isMainPage ? mainWebViewFullLayout : subWebViewFullLayout);
        	nextLayout.bringToFront();
        	
        	resetPaintAndBackgrounds();
        	showQuestionByType(changePage, layerCount, firstQuestion);
        	return;
        } catch (Exception ex) {}
        }
        
        getBaseHelper().dismissProgressDialog();
        showLoadError(id, firstQuestion);
    }
    
    @UiThread
    void showQuestionByType(boolean changePage, int layerCount, boolean firstQuestion){
    	setWebViewVisibility(isMainPage ? mainWebView : subWebView, false);
    	isZoomed = false;
    	isFullScreen = false;
    	// The full layout is chosen only after any swap, so it matches the side that is current
    	// afterwards.
    	if(changePage) {
    		swapMainAndSub();
    	}
    	
    	RelativeLayout fullLayout = isMainPage ? mainWebViewFullLayout : subWebViewFullLayout;
    	fullLayout.bringToFront();
    	currentQuestion.setViewStartMillis(new Date().getTime());
    	canSubmitAnswer();
    	sketchTool.setVisibility(View.VISIBLE);
    	
        addInteractiveItem(currentQuestion.getTitle(), currentQuestion.getQuestionTypeId());
        applyQuestionLayout(blocked, false);
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        ebookImage.setVisibility(View.GONE);
        setInitialScale(isMainPage ? mainWebView : subWebView, initialScale);
 		// Custom types only hide loading here. Unlisted types do nothing beyond the common steps
 		// below.
 		switch (type) {
 		case SingleChoice:
 		case MultipleChoice:
 			loadContentPage(false, firstQuestion);
 			break;
 		case Game:
 			loadGamePage(firstQuestion);
 			break;
 		case FillBlank:
 		case OpenEnded:			
 			loadContentPage(true, firstQuestion);
			break;
		case PaintIn:
			// Paint types hide the sketch tool, because drawing happens in their own paint views.
			sketchTool.setVisibility(View.INVISIBLE);
			showMainPaintMode(firstQuestion);
			showImage(currentQuestion.getId());
			break;
		case PaintOut:
			sketchTool.setVisibility(View.INVISIBLE);
			showAllPaintViews(firstQuestion);
			showImage(currentQuestion.getId());
			break;
		case CustomedCar:
		case CustomedCoin:		
		case CustomedShape:
		case CustomedFruit:
			getBaseHelper().dismissProgressDialog();
			break;
		case EBook:
		case WebPage:	
		case Documentation:
		case Video:
			showQuestion(layerCount, firstQuestion);
			break;
		default:
 			break;
 		}
         
        setMenuShown(true);
        showQuestionPair(currentIndex, pageCount, firstQuestion);
    }
    
    void refreshQuestions(List<Recording> questions) {
    	setItems(questions);
    	refreshFileUploadList();
    }

    @UiThread
    void onFileDeleted(boolean success, View deletedView, boolean additional) {
    	getBaseHelper().dismissProgressDialog();
    	if(success){
    		getBaseHelper().showToast(getString(R.string.offline_delete_success), 1);
    		handleTaggedView(deletedView, additional);
    	}else{
    		getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.offline_delete_failed));
    	}
    }

    void setNextButtonEnabled(boolean enabled, ImageButton button) {
    	button.setEnabled(enabled);
    	button.setImageResource(enabled ? R.drawable.scroll_btn_next_enable_true : R.drawable.scroll_btn_next_enable_false);
    }

    void updateDownloadTool(boolean force, Question3 question3) {
    	// An Interactive session always hides the download tool, whatever force says.
    	boolean visible = force; 
    	// We don't need download tool for INTERACTIVE session 
    	if(sessionType.equals("Interactive"))
    		visible = false;
        downloadTool.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);        
    }

    void setNavigationVisible(boolean canNext) {
        // canNext flips the tools. Menu, exit and title show only when it is false, and the begin
        // list shows only when it is true.
        menuContentTool.setVisibility(canNext ? View.INVISIBLE : View.VISIBLE);
        if(exitTool != null)
        	exitTool.setVisibility(!canNext ? View.VISIBLE : View.INVISIBLE);
        if(sessionTitleText != null)
        	sessionTitleText.setAlpha(!canNext? 1.0f : 0.0f);
        listBeginLayout.setVisibility(canNext ? View.VISIBLE : View.GONE);
    }

    void updateAnswerStatus(boolean answered, Object state) {
    	// The status and submit button are reset first, so early returns leave them cleared.
    	answerStatus.setVisibility(View.GONE);
        updateSubmitButton(true);        
        // Status is shown only for answered questions in Interactive or SelfPaced sessions.
        if(!(sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) || !answered)
        	return;
        
        QuestionType type;
    	boolean answerCorrect;
    	if(isMainPage) {
    		if(mainQuestion == null)
    			return;
			type = Enum.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId());
			answerCorrect = mainQuestion.getCorrectFlag();
    	} else {
    		if(subQuestion == null)
    			return;
			type = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
			answerCorrect = subQuestion.getCorrectFlag();
    	}
    	
    	if(type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
    		// Submission is disabled only after a correct answer in an Interactive session.
    		if(!sessionType.equals("Interactive") || !answerCorrect)
    			return;
            updateSubmitButton(false);
    	} else if(type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice) || type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game) || type.equals(QuestionType.OpenEnded)) {
    		if(state != null && ResultDisplay.isEnabled(clientShowResult)) {
            	// A screenRatio of 1 selects the _l drawables. Any other value selects the _p
            	// drawables.
            	answerStatusImage.setImageResource((Boolean)state ? (screenRatio == 1 ? R.drawable.tool_status_right_l : R.drawable.tool_status_right_p) : (screenRatio == 1 ? R.drawable.tool_status_error_l : R.drawable.tool_status_error_p));
                answerStatus.setVisibility(View.VISIBLE);
    		}
    		if(!sessionType.equals("Interactive") || !answerCorrect)
    			return;
            updateSubmitButton(false);
    	}
    }

    public static class RecorderHolder {
    	public SoundRecorder.RecorderController recorder;
    	public int state;
    	
    	public RecorderHolder(SoundRecorder.RecorderController controller) {
    		this.recorder = controller;
    		// A new holder starts in state 1.
    		state = 1;
    	}
    }
    
    public static class IntHolder {
    	public int value = 1;
    }
    
    public interface ProgressCallback {
    	void onStart();
    	void onProgress(int percentage);
    	void onResult(boolean result);
    }

    void onAnswerResult(boolean success, QuizAnswer savedResponse, Object o) {
        if(success) {
        	try {
	            currentQuestion.setResponse(savedResponse);
                answerMediaPath = null;

	            // The type comparison ignores case, so the response may carry any casing of the
	            // enum names.
	            String type = savedResponse.getQuestionType().toLowerCase();
	    		// show answer.
	            String answerImage = savedResponse.getImageUrl();
	            if(type.equals(QuestionType.PaintIn.name().toLowerCase()) || type.equals(QuestionType.PaintOut.name().toLowerCase())) {
	            	imageLoader.displayImage(CoreUtils.toImageUri(answerImage), paintAnswerImgL);
	            	imageLoader.displayImage(CoreUtils.toImageUri(answerImage), paintAnswerImage);
	            	setPaintMode2(false);
	            }
	            
	            // Any saved response marks the question correct here.
	            boolean answerCorrect = true;
	            currentQuestion.updateCorrectFlag(answerCorrect);
	            if(type.equalsIgnoreCase(QuestionType.FillBlank.name()) || type.equalsIgnoreCase(QuestionType.OpenEnded.name())) {
	            	refreshFillBlankStatus();
	            }
        
    	    	// Interactive sessions mark the question done and play the full feedback. Other
    	    	// sessions report the message and play audio only, which resumes the delayed start
    	    	// when no overlay appears.
    	    	if(sessionType.equals("Interactive")) {
    	        	markCurrentQuestionDone();
	        		if(isMainPage) { 
	        			setMainLoadState(1);
	        			// The state object is kept per side, so feedback can be restored for the
	        			// page it belongs to.
	        			lockObject = o;
	        		} else {
	        			setSubLoadState(1);
	        			pendingState = o;
	        		}
    	            handleUiUpdate(true, o);
    	            playAnswerFeedback(o, false);
    	            
   					getBaseHelper().toolTracker.markUsed(Integer.valueOf(R.id.mSubmitTool));
   					getBaseHelper().dismissProgressDialog();
    	        } else {
	        		if(isMainPage) { 
	        			setMainLoadState(1);
	        			lockObject = o;
	        		} else {
	        			setSubLoadState(1);
	        			pendingState = o;
	        		}
    	            handleUiUpdate(true, o);
    	            reportMessage(currentQuestion.getId());
    	            playAnswerFeedback(o, true);
    	        }
        	} catch (Exception ex) {
        		getBaseHelper().dismissProgressDialog();        		
	        } finally {
	        	showSubmitFailed(true);
	        }
        } else {
	        // A failed save clears the pending media path and reports the failure.
	        getBaseHelper().dismissProgressDialog();
            answerMediaPath = null;
	        showSubmitFailed(false);
        }
    }
}
