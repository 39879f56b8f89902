package com.vallevel.activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import app.ui.list.SessionContentAdapter;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FileUriHelper;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.WebViewResizer;
import com.vallevel.domain.Question3;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;
import com.folioreader.FolioReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.github.signalr4j.client.http.CookieCredentials;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements WebViewResizer.Host {

    @ViewById(resName = "sessionContentList")
    ListView contentList;
    @ViewById(resName = "mRecordImg")
    ImageView recordImg;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText;

    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleTopText;

    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "mMenuIP")
    TextView menuIP;

    @ViewById(resName = "mIVBackButton")
    TextView backButton;
    @ViewById(resName = "mSignOutButton")
    TextView signOutButton;
    @ViewById(resName = "mSignOutButton2")
    TextView signOutButton2;
    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;

    @ViewById(resName = "mImgTool")
    View imgTool;
    @ViewById(resName = "mFileTool")
    View fileTool;
    @ViewById(resName = "mRecordTool")
    View recordTool;
    @ViewById(resName = "mUndoTool")
    View undoTool;
    @ViewById(resName = "mBrushTool")
    View brushTool;
    @ViewById(resName = "mPreTool")
    View preTool;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;
    @ViewById(resName = "soundRecordBtnMain")
    View soundRecordBtnMain;
    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View soundRecordTimeCalculatorLayout;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;

    @ViewById(resName = "time_calculator")
    TextView timeCalculator;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;
    @ViewById(resName = "imgUploadBtnMainLayout")
    View imgUploadBtnMainLayout;
    @ViewById(resName = "imgUploadBtnLayout")
    View imgUploadBtnLayout;
    @ViewById(resName = "imgUploadSubmitBtn")
    ViewGroup imgUploadSubmitBtn;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadMain;
    @ViewById(resName = "fileUploadBtnMainLayout")
    View fileUploadBtnMainLayout;
    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;
    @ViewById(resName = "fileUploadSubmitBtn")
    ViewGroup fileUploadSubmitBtn;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;

    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImage;

    @ViewById(resName = "waterMarkLayout")
    View waterMarkLayout;
    @ViewById(resName = "waterMarkText")
    WaterMarkText waterMarkText;

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;

    Animation recordInAnim, mainSlideInAnim, mainSlideOutAnim, hideAnimation, showAnimation, beginHide;

    GestureDetector gestureDetector;

    String contentRootPath;

    final CookieCredentials cookieCredentials = new CookieCredentials();

    private Thread initThread;
    private final Handler handler = new Handler();
    SessionContentAdapter contentAdapter;

    String lessonSubtitle;

    //painting
    boolean sketchMode;
    Question3 currentQuestion, subQuestion, mainQuestion;

    Boolean isMainPage = true;

    boolean connected;
    boolean isUploading;
    boolean isScrollEnabled;
    boolean isSubPageShown;

    Object pendingState;
    int scrollOffset;

    boolean isDrawerOpen;
    boolean isWebSocketOpen;

    //content loader
    ImageLoadingListener imageListener;

    ImageLoader imageLoader;

    ContentWebViewClient mainWebClient, subWebClient;

    boolean blocked;
    //Typeface font for the layout
    Typeface bodyTypeface, titleTypeface;

    long lastReconnectTime;

    float aspectRatio;

    int mainAnswerType;

    public static class IntHolder {
        public int value = 1;
    }

    List<com.vallevel.domain.ImageUrls> ebookPages;
    Integer ebookIndex;

    ContentWebViewClient alternateMainWebViewClient, alternateSubWebViewClient;
    String currentPageTag;


  // opens the file with an external viewer, if it exists and is not empty
  void openFile(String path) {
    try {
      File file = new File(path);
      if (file.exists() && file.length() > 0L) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // Picks the URI source in order: the helper when it is configured, then FileProvider from
        // API 24, then a plain file URI.
        if (CoreUtils.useFileUriHelper()) {
          uri = FileUriHelper.getUri(this, path, CoreUtils.getFileUriHelperOption(), true);
        } else if (Build.VERSION.SDK_INT >= 24) {
          uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
          // Without this grant the receiving app could not read the content URI that FileProvider
          // returns.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
          uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, CoreUtils.getMimeType(path));
        startActivity(intent);
      }
    } catch (Exception e) {

    }
  }

  /**
   * In sketch mode only the sketch layer is toggled. Otherwise only the current page's paint view
   * changes, and only when that page's question is PaintIn or PaintOut.
   */
  void setPaintVisible(boolean show) {
    if (sketchMode)
      sketchPaintView.setVisibility(show ? View.VISIBLE : View.GONE);
    else {
      QuestionType questionType = null;
      if (isMainPage && mainQuestion != null)
        questionType = QuestionType.valueOf(mainQuestion.getQuestionTypeId());
      else if (!isMainPage && subQuestion != null)
        questionType = QuestionType.valueOf(subQuestion.getQuestionTypeId());
      if (questionType != null && (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut))) {
        if (isMainPage) {
          mainPaintView.setVisibility(show ? View.VISIBLE : View.GONE);
          // hideLayer always holds the opposite of the visibility just set.
          mainPaintView.hideLayer = !show;
        }
        else
        {
          subPaintView.setVisibility(show ? View.VISIBLE : View.GONE);
          subPaintView.hideLayer = !show;
        }
      }
    }
  }
  void unlockPaintView() {
    // The paint view may be null, in which case this does nothing.
    if (isMainPage) {
      if (mainPaintView == null)
        return;
      mainPaintView.touchEnabled = true;
    }
    else {
      if (subPaintView == null) {
        return;
      }
      subPaintView.touchEnabled = true;
    }
  }


  /**
   * Blocks the caller, holding this object's lock, until any earlier poll thread has finished,
   * checking once a second. Only then are the flags reset and a new SessionContentPollRunnable
   * started. When isUploading is false and a thread already exists, nothing new is started, so at
   * most one poll thread is created per call.
   */
  public synchronized void startInitThread() {
    Log.d("session_content", "init thread");
    if (isUploading) {
      Log.d("session_content", "Thread restart waiting...");
      // Ends only when the old thread dies; an interrupt is logged and the wait goes on.
      while (initThread != null && initThread.isAlive()) {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      initThread = null;
      isUploading = false;
      isWebSocketOpen = false;
      isSubPageShown = false;
      isDrawerOpen = true;
      Log.d("session_content", "Thread restart begin");
    }
    // Because initThread is cleared above after a restart, this branch also covers the restart
    // case.
    if (initThread == null) {
      Log.d("session_content", "Thread new start");
      initThread = new Thread(
          new SessionContentPollRunnable(this));
      initThread.start();
    }
  }

  /**
   * When the watermark is off, the text is cleared as well as hidden.
   */
  void updateWatermark() {
    if (sessionUser.isWatermarkEnabled()) {
      waterMarkLayout.setVisibility(View.VISIBLE);
      waterMarkText.setText(sessionProfile.getUserName());
    }
    else {
      waterMarkLayout.setVisibility(View.GONE);
      waterMarkText.setText("");
    }
  }

  void resetSession() {
    getBaseHelper().showMessageDefault("", "");
    exportSessionAnswer();
  }

  void setMenuShown(boolean shown) {
    updateToolVisibility(0, shown);
  }

  @Click(resName = "exitCurrentLesson")
  void exitLesson() {
    this.onBackClick();
  }

  void loadFonts() {
    this.titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoItalic.ttf");
    this.bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoBold.ttf");

    studentMenuTitle.setTypeface(bodyTypeface);
    if(sessionTitleText!=null)
      sessionTitleText.setTypeface(bodyTypeface);

    if(sessionTitleTopText!=null)
      sessionTitleTopText.setTypeface(bodyTypeface);

    backButton.setTypeface(titleTypeface);
    signOutButton.setTypeface(titleTypeface);
    menuUserName.setTypeface(titleTypeface);
    if(menuUserName2!=null)
      menuUserName2.setTypeface(titleTypeface);

    if(signOutButton2!=null)
      signOutButton2.setTypeface(titleTypeface);

    menuIP.setTypeface(titleTypeface);

  }

  interface SuccessCallback {
    void onSuccess();
  }

  /**
   * Shows a page only on the main page. ebookIndex must be a valid index into ebookPages.
   */
  void showEbookPage() {
    if (isMainPage) {
      imageLoader.displayImage(CoreUtils.toImageUri(ebookPages.get(ebookIndex).getImageUrl()), ebookImage, imageListener);
    }
  }

  void resetMenu() {
    setModeState(false);
    processImageAt(0);
  }

  /**
   * Rules for the submit tool. In Interactive sessions it needs answers enabled, or an answer type
   * of 2 (mainAnswerType on the main page, scrollOffset on the sub page). Game questions never
   * show it. A failed type lookup leaves questionType null and skips the Game rule.
   */
  void updateSubmitButton(boolean show) {
    QuestionType questionType = null;
    try {
      questionType = QuestionType.valueOf(currentQuestion.getQuestionTypeId());
    } catch (Exception e) {

    }
    boolean isAnswerEnable = true;
    if (sessionType.equals("Interactive")) {
      isAnswerEnable = isAnswerEnabled();
      if (isMainPage) {
        if (mainAnswerType == 2)
          isAnswerEnable = true;
      }else
      {
        if (scrollOffset == 2)
          isAnswerEnable = true;
      }
    }
    if (!isAnswerEnable)
      show = false;
    if (sessionType.equals("Interactive") && questionType != null && questionType.equals(QuestionType.Game))
      show = false;
    // A disabled tool stays visible but dims to 60% alpha.
    submitTool.setEnabled(show);
    submitTool.setAlpha(show ? 1f : 0.6f);
    // Touch on the paint view follows the answer rule even when show is false.
    if (isMainPage)
      mainPaintView.touchEnabled = mainAnswerType == 2 || isAnswerEnabled();
    else
      subPaintView.touchEnabled = scrollOffset == 2 || isAnswerEnabled();
  }

  void showExitDialog() {
    getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
        getString(R.string.message_exit_session),
        getString(R.string.operation_yes), getString(R.string.operation_no),
        new SessionContentDialogClickListener2(this),
        null);
  }

  /**
   * Places the file upload menu next to fileTool, which must already be laid out so that its
   * width, height and screen location are real. There are three layouts: square landscape
   * (screenRatio 1), other landscape, and portrait.
   */
  void positionFileUploadMenu() {
    int[] location1= new int[2];

    RelativeLayout.LayoutParams fileMenuLayoutParams = (RelativeLayout.LayoutParams) fileUploadBtnLayout.getLayoutParams();
    fileUploadMain.measure(0, 0);
    fileTool.getLocationOnScreen(location1);
    if(!portrait) {
      if (screenRatio == 1) {
        int height = fileTool.getHeight();
        int fileWidth = fileTool.getWidth();
        // menu sidebar height is 0.8 of the file icon's height
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (height * 0.8f));
        fileUploadBtnMainLayout.setLayoutParams(params2);
        fileMenuLayoutParams.setMargins(fileWidth + 10, location1[1] - (int) (height * 0.8f), 0, 0);
      } else {
        int fileW = fileTool.getWidth();

        // Example: fileW 100 gives (int)(100 * 1.2 / 2 * 0.625) = (int)37.5 = 37 px.
        int sidebar_h = (int) (fileW * 1.2f / 2 * 0.625f);

        // The menu starts 10% of the icon width left of the icon and is clamped at the screen
        // edge.
        int left = location1[0] - (int) (fileW * 0.1f);
        if (left < 0)
          left = 0;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sidebar_h);
        fileUploadBtnMainLayout.setLayoutParams(params2);
        // With sidebar_h 37 the top margin is y - ceil(108.04) - 10 = y - 119, which places the
        // menu above the icon.
        fileMenuLayoutParams.setMargins(left, location1[1] - (int) Math.ceil(sidebar_h * 2.92) - 10, 0, 0);
      }
    }else
    {
      //portrait
      Point screenSize = CoreUtils.getScreenSize(this);
      int screenWidth = screenSize.x;
      int screenHeight = screenSize.y;
      float ratio = screenHeight * 1f / screenWidth;
      // Caps the height used at aspectRatio times the width. Example: 1080x2400 with aspectRatio
      // 1.6 gives a height of 1728 and a ratio of 1.6.
      if (ratio > aspectRatio)
        screenHeight = (int) (aspectRatio * screenWidth);
      ratio = screenHeight * 1f / screenWidth;
      int fileW = fileTool.getWidth();
      int fileH = fileTool.getHeight();
      int sidebar_h = (int) (fileW * ratio * 1.2f);
      // Integer division happens before the multiply. With fileW 100 and ratio 1.6: 192 / 2 = 96,
      // and 96 * 0.625 = 60 px.
      sidebar_h = (int) (sidebar_h / 2 * 0.625f);
      // Estimates the menu width as 6.53 times its height so it can be centred. 60 gives 391, so
      // left = (1080 - 391) / 2 = 344.
      int sidebar_w = (int) (sidebar_h * 6.53);
      int left = (screenWidth - sidebar_w) / 2;
      if (left < 0)
        left = 0;

      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sidebar_h);
      fileUploadBtnMainLayout.setLayoutParams(params2);
      // In portrait the menu is anchored by a bottom margin that keeps it 10 px clear of the icon
      // height.
      fileMenuLayoutParams.setMargins(left, 0, 0, fileH + 10);
    }
    fileUploadBtnLayout.setLayoutParams(fileMenuLayoutParams);

  }

  void nextEbookPage() {
    // Keeps ebookIndex below ebookPages.size(). At the last page a message is shown instead.
    if (ebookIndex + 1 < ebookPages.size()) {
      ebookIndex++;
      showEbookPage();
    }
    else
      getBaseHelper().showMessageWithCode(getString(R.string.ebook_last), 0);
  }


  void resetPanels() {
    setModeState(false);
    compressAndUploadImage(0);
  }

  boolean isConnected() {
    return !connected;
  }

  /**
   * Retries are spaced at least 5000 ms apart. If the last retry was 2000 ms ago, a flag runnable
   * is posted after 5000 - 2000 = 3000 ms and no message is shown. Otherwise lastReconnectTime is
   * reset and a refresh runs after 5000 ms.
   */
  void scheduleReconnect(boolean reconnect) {
    if (isConnected()) {
      boolean retry = false;
      if (reconnect) {
        long newTime = (new Date()).getTime();
        if (newTime - lastReconnectTime < 5000) {
          long delta = 5000 - (newTime - lastReconnectTime);
          handler.postDelayed(new SessionContentFlagRunnable(this, reconnect), delta);
        }
        else {
          lastReconnectTime = (new Date()).getTime();
          handler.postDelayed(new SessionContentRefreshRunnable2(this), 5000);
          retry = true;
        }
      }
      else {
        isScrollEnabled = true;
        handler.post(new SessionContentRefreshTask2(this));
        retry = true;
      }
      // The message text depends on isUploading as it was before this call, so the first failure
      // shows connect_fail and later ones connect_fail_reconnect.
      if (retry) {
        showMessage2(getString(isUploading ? R.string.connect_fail_reconnect : R.string.connect_fail));
        isUploading = true;
      }
    }
  }

  /**
   * Runs on the UI thread because it dismisses progress and shows dialogs. The success path marks
   * currentQuestion as reported.
   */
  @UiThread
  void submitRecords() {
    getBaseHelper().postDismissProgress();
    refreshFileUploadList();
    int failCount = 0;
    List<Recording> items = currentItems();
    for (Recording r : items) {
      if (isUploadFailed(r))
        failCount++;
    }
    if (failCount == 0) {
      reportMessage(currentQuestion.getQuestionId());
      getBaseHelper().showMessageWithCode(getResources().getString(R.string.sound_record_submit_success), 0);
    } else if (failCount == 1) {
      getBaseHelper().showMessage(
          getString(R.string.dialog_warning),
          String.format(getResources().getString(R.string.file_submit_failed1), String.valueOf(failCount)));
    }else{
      this.getBaseHelper().showMessage(
          getString(R.string.dialog_warning),
          String.format(getResources().getString(R.string.file_submit_failed2), String.valueOf(failCount)));
    }
  }

  /**
   * Same placement rules as positionFileUploadMenu, applied to imgTool and the image upload menu.
   */
  void positionImgUploadMenu() {
    int[] location1= new int[2];
    RelativeLayout.LayoutParams fileMenuLayoutParams = (RelativeLayout.LayoutParams) imgUploadBtnLayout.getLayoutParams();
    imgUploadMain.measure(0, 0);
    imgTool.getLocationOnScreen(location1);
    if(!portrait) {
      if (screenRatio == 1) {
        int height = imgTool.getHeight();
        int fileWidth = imgTool.getWidth();
        // menu sidebar height is 0.8 of the image icon's height
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (height * 0.8f));
        imgUploadBtnMainLayout.setLayoutParams(params2);
        // Centres the 80% high sidebar on the icon. A 100 px icon gives a top of y + 10.
        fileMenuLayoutParams.setMargins(fileWidth + 10, location1[1] + (int) ((height * (1 - 0.8f)) / 2), 0, 0);
      } else {
        int fileW = imgTool.getWidth();

        int sidebar_h = (int) (fileW * 1.2f / 2 * 0.625f);
        int left = location1[0] - (int) (fileW * 0.1f);
        if (left < 0)
          left = 0;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sidebar_h);
        imgUploadBtnMainLayout.setLayoutParams(params2);
        // The offset multiplier here is 1.96 instead of 2.92. With sidebar_h 37 the top is y - 73
        // - 10.
        fileMenuLayoutParams.setMargins(left, location1[1] - (int) Math.ceil(sidebar_h * 1.96) - 10, 0, 0);
      }
    }else
    {
      //portrait
      Point screenSize = CoreUtils.getScreenSize(this);
      int screenWidth = screenSize.x;
      int screenHeight = screenSize.y;
      float ratio = screenHeight * 1f / screenWidth;
      if (ratio > aspectRatio)
        screenHeight = (int) (aspectRatio * screenWidth);
      ratio = screenHeight * 1f / screenWidth;
      int fileW = imgTool.getWidth();
      int fileH = imgTool.getHeight();
      int sidebar_h = (int) (fileW * ratio * 1.2f);
      sidebar_h = (int) (sidebar_h / 2 * 0.625f);
      int sidebar_w = (int) (sidebar_h * 6.53);
      int left = (screenWidth - sidebar_w) / 2;
      if (left < 0)
        left = 0;

      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sidebar_h);
      imgUploadBtnMainLayout.setLayoutParams(params2);
      fileMenuLayoutParams.setMargins(left, 0, 0, fileH + 10);
    }
    imgUploadBtnLayout.setLayoutParams(fileMenuLayoutParams);
  }

  void previousEbookPage() {
    // Keeps ebookIndex at 0 or above. At the first page a message is shown instead.
    if (ebookIndex > 0) {
      ebookIndex--;
      showEbookPage();
    }
    else
      getBaseHelper().showMessageWithCode(getString(R.string.ebook_first), 0);
  }

  /**
   * A null record panel counts as hidden.
   */
  boolean isSideMenuHidden() {
    return (soundRecordMain == null || soundRecordMain.getVisibility() != View.VISIBLE);
  }

  /**
   * Each close runs in its own try so that a failure in the first does not skip the second.
   */
  public void closeReader() {
    try {
      EPubActivity ep = EQLApplication.getInstance().getEpubActivity();
      if (EQLApplication.getInstance().getEpubActivity() != null)
        ep.closeReader(null, true);
    } catch (Exception e) {

    }
    try {
      FolioReader.get().close();

    } catch (Exception e) {

    }
  }

  /**
   * Sets up the session screen. Tools start INVISIBLE rather than GONE, so they keep their layout
   * space. The animation listeners are attached here, so the animations exist only after this
   * method has run.
   */
  void updateSessionHeader() {
    this.menuIP.setText(offlineSession ? getString(R.string.Status_Offline) : String.format("(%1$s)", contentRootPath));
    applyQuestionLayout(blocked, false);
    if(sessionTitleText!=null)
      sessionTitleText.setText(sessionTitle);
    if(sessionTitleTopText!=null)
      sessionTitleTopText.setText(sessionTitle);
    if(sessionType.equals("Interactive")){
      welcomeInfo.setVisibility(View.VISIBLE);
    }else {
      welcomeInfo.setVisibility(View.GONE);
    }
    submitTool.setVisibility(View.INVISIBLE);
    menuContentTool.setVisibility(View.INVISIBLE);
    if(exitTool !=null)
      exitTool.setVisibility(View.INVISIBLE);
    if (sessionTitleTopText!=null)
      sessionTitleTopText.setAlpha(0);
    sketchTool.setVisibility(View.INVISIBLE);
    preTool.setVisibility(View.INVISIBLE);
    String studentName = sessionProfile.getFullName();
    menuUserName.setText(studentName);
    if(menuUserName2!=null)
      menuUserName2.setText(studentName);

    contentList.setAdapter(contentAdapter);
    contentList.setOnItemClickListener(new SessionContentItemClickListener(this));
    recordInAnim = AnimationUtils.loadAnimation(this, R.anim.scale_out_in);
    mainSlideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
    mainSlideInAnim.setAnimationListener(new AnimationCallbackListener(new SessionContentStartListener(this), null, null));
    mainSlideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
    mainSlideOutAnim.setAnimationListener(new AnimationCallbackListener(null, new SessionEndHandler(this), null));
    hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
    hideAnimation.setAnimationListener(new AnimationCallbackListener(new SessionContentStartCallback(this), null, null));
    showAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
    showAnimation.setAnimationListener(new AnimationCallbackListener(null, new SessionContentV3EndListener(this), null));
    beginHide = AnimationUtils.loadAnimation(this, R.anim.begin_hide);
    beginHide.setAnimationListener(new AnimationCallbackListener(null, new SessionEndCallback(this), null));
    resetPaintAndBackgrounds();
    applyPaintColor();
    setToolsVisible(false);
    updateAnswerStatus(false, null);
    setMenuShown(true);
    createReopenView();
    registerCloseReceiver();
    initRecorder();
    setupDrawer();
    boolean isSecured = this.secured;
    welcomeInfo.setText(CoreUtils.getString(R.string.session_content_welcome_info, this));
    studentMenuTitle.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_menu, this));
    studentMenuTitle.setVisibility(View.INVISIBLE);
    updateDownloadTool(false,null);

    bindScrollListeners();
  }


  @Click(resName = "mIVPaintAnswer_S")
  void onPaintAnswerClick() {
    setPaintMode2(true);
  }

  /**
   * Built once and cached in subFileNames. Later calls return the same list, in the order added.
   */
  List<String> getQuestionTypeKeys() {
    if (subFileNames == null) {
      this.subFileNames = new ArrayList<>();
      this.subFileNames.addAll(this.getChoiceTypeNames());
      this.subFileNames.add(QuestionType.OpenEnded.name());
      this.subFileNames.add("questionTypeDrawing");
      this.subFileNames.add("questionTypeRecording");
      this.subFileNames.add("questionTypePage");
      this.subFileNames.add(QuestionType.Video.name());
      this.subFileNames.add(QuestionType.Game.name());
    }
    return subFileNames;
  }

  public interface AnimationStartCallback {
    void Start();
  }

  public interface AnimationEndCallback {
    void End(boolean ended);
  }

  /**
   * Adapts Animation.AnimationListener to the optional callbacks. Any callback may be null and is
   * then skipped.
   */
  public class AnimationCallbackListener implements Animation.AnimationListener {


    public AnimationCallbackListener(AnimationStartCallback startCallback, com.vallevel.activity.SessionContentV3Activity.AnimationEndCallback endCallback, AnimationRepeatListener repeatCallback) {

      this.startCallback = startCallback;
      this.endCallback = endCallback;
      this.repeatCallback = repeatCallback;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
      if (endCallback != null) {
        // A null animation reports ended as false.
        endCallback.End(paramAnimation == null ? false : paramAnimation.hasEnded());
      }
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
      if (repeatCallback != null) {
        repeatCallback.onRepeat();
      }
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
      if (startCallback != null) {
        startCallback.Start();
      }
    }

    private AnimationStartCallback startCallback;
    private AnimationEndCallback endCallback;
    private AnimationRepeatListener repeatCallback;
  }

}
