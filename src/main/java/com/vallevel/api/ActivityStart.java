/*
 * Static launchers that open app screens by building intents. Web pages are addressed by the
 * context's base URL plus a relative path and opened in one of the web page activities. Native
 * screens receive session and login data as named extras, and these key strings are the contract
 * with the target activities. Sessions that use Zoom are routed through
 * StartSessionContentWithZoomStartActivity. That method packs the session into a ZoomSession and
 * then calls its overload, which adds the meeting id and password. Most launchers swallow every
 * exception, so a failed launch gives the caller no signal.
 */
package com.vallevel.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vallevel.activity.LiveMeetingStartActivity;
import com.vallevel.activity.LiveSessionContentActivity_;
import com.vallevel.activity.MainActivityV4_;
import com.vallevel.activity.SessionContentV3Activity_;
import com.vallevel.activity.StudentListActivity_v2_;
import com.vallevel.activity.StudentRegisterActivity_;
import com.vallevel.activity.WebPageActivity_;
import com.vallevel.activity.WebPageAutoActivity_;
import com.vallevel.activity.WebPagePortraitActivity_;
import com.vallevel.activity.zoom.SessionContentWithZoomStartActivity;
import com.vallevel.api.domain.Session;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.ScreenSettings;
import com.vallevel.domain.ZoomSession;
import com.vallevel.domain.CloudFile;
import com.zipow.videobox.ConfActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * 直接创建或启动app中的页面
 */
public class ActivityStart {

	/**
	 * 启动session列表画面时的请求 code
	 */
	public static final int LogoutResult = 1001;

	/**
	 * 启动日历页面
	 * 
	 * @param activity
	 */
	public static void StartCalendarActivity(Context activity) {
		// The path is appended directly with no separator added, so any trailing slash must come
		// from the base URL.
		String url = EQLApplication.getInstance().getBaseUrlForContext(activity) + "Student/Calendar";
		// Extras are matched by key string, so these names must match the ones the target page
		// reads.
		WebPageAutoActivity_.intent(activity).extra("url", url)
				.extra("mUseCookie", true).extra("mShowClose", false).start();

	}

	/**
	 * 启动课本列表页面
	 * 
	 * @param activity
	 * @param isStartPage
	 *            是否启动主页
	 * @param myStudentId
	 *            学生Id
	 * @param listType
	 *            列表类型
	 * @param loginUserName
	 *            登录用户名
	 * @param loginPassword
	 *            登录用密码
	 * @param loginSchool
	 *            学校
	 * @param loginRole
	 *            登录角色
	 */
	public static void StartCourseBookListActivity(Context activity, String loginUserName, String loginPassword,
			String loginSchool, String loginRole, boolean isStartPage, String myStudentId, int listType) {
		// Any failure while building or starting the intent is swallowed, and the caller cannot
		// tell that navigation did not happen.
		try {
			// Same extras as getSessionListIntentBuilder, plus isStartPage.
			MainActivityV4_.intent(activity).extra("myStudentId", myStudentId).extra("listType", listType)
					.extra("isStartPage", isStartPage).extra("loginUserName", loginUserName)
					.extra("loginPassword", loginPassword).extra("loginSchool", loginSchool)
					.extra("loginRole", loginRole).start();
		} catch (Exception e) {
		}

	}

	/**
	 *
	 * @param activity
	 * @param loginUserName
	 * @param loginPassword
	 * @param loginSchool
	 * @param loginRole
	 * @param isStartPage
	 *            是否启动主页
	 * @param myStudentId
	 *            学生Id
	 * @param listType
	 *            列表类型
	 * @param requestCode
	 */
	public static void StartCourseBookListActivityForResult(Context activity, String loginUserName,
															String loginPassword, String loginSchool, String loginRole,
															boolean isStartPage, String myStudentId, int listType, int requestCode) {
		try {
			// Same extras as StartCourseBookListActivity; requestCode identifies the result that
			// comes back to the caller.
			MainActivityV4_.intent(activity).extra("myStudentId", myStudentId).extra("listType", listType)
					.extra("isStartPage", isStartPage).extra("loginUserName", loginUserName)
					.extra("loginPassword", loginPassword).extra("loginSchool", loginSchool)
					.extra("loginRole", loginRole).startForResult(requestCode);
		} catch (Exception e) {
		}
	}

	/**
	 * 启动直播上的起页面
	 * 
	 * @param activity
	 * @param liveMeetingId
	 *            直播Meeting Id
	 * @param liveMeetingPwd
	 *            直播Meeting 密码
	 * @param mySessionId
	 *            SessionId
	 * @param sessionTitle
	 *            直播页面 Title
	 * @param sessionDesc
	 *            直播页面 Description
	 */
	public static void StartLiveMeetingActivity(Context activity, String liveMeetingId, String liveMeetingPwd,
			String mySessionId, String sessionTitle, String sessionDesc) {
		try {
			// Built as a plain Intent rather than a builder. The title and description use the
			// mSessionTitle and mSessionDesc keys shared with the other launchers.
			Intent intent = new Intent(activity, LiveMeetingStartActivity.class);
			intent.putExtra("liveMeetingId", liveMeetingId);
			intent.putExtra("liveMeetingPwd", liveMeetingPwd);
			intent.putExtra("mySessionId", mySessionId);
			intent.putExtra("mSessionTitle", sessionTitle);
			intent.putExtra("mSessionDesc", sessionDesc);

			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * 启动直播页面
	 * 
	 * @param activity
	 * @param liveUrl
	 *            直播 URL
	 * @param sessionId
	 *            SessionId
	 * @param sessionTitle
	 *            直播页面 Title
	 * @param sessionDesc
	 *            直播页面 Description
	 */
	public static void StartLiveSessionContentActivity(Context activity, String liveUrl, String sessionId,
			String sessionTitle, String sessionDesc) {
		try {
			// The session id goes under mySessionId, the same key the other session screens read.
			LiveSessionContentActivity_.intent(activity).extra("mySessionId", sessionId).extra("liveUrl", liveUrl)
					.extra("mSessionTitle", sessionTitle).extra("mSessionDesc", sessionDesc).start();
		} catch (Exception e) {
		}
	}

	/**
	 * 文件预览
	 * 
	 * @param activity
	 * @param cloudFilePreviewHtmlStr
	 *            预览文件的url
	 * @param cloudFile
	 *            CloudFile 描述信息
	 */
	public static void StartPreviewFileActivity(Context activity, String cloudFilePreviewHtmlStr, CloudFile cloudFile) {
		// Does nothing when the preview URL is null or empty or the file is null. Unlike most
		// launchers here, nothing below is in a try/catch, so exceptions reach the caller.
		if (TextUtils.isEmpty(cloudFilePreviewHtmlStr) || cloudFile == null)
			return;

		// Only videoHtml is URL-encoded; the other values are inserted as given. Example: preview
		// "a", media type "m", extension "pdf" and file id "42" give
		// "content/previewfile?url=a&mediaType=m&fileExtension=pdf&fileId=42&videoHtml=" followed
		// by the encoded HTML.
		String url = String.format(
				EQLApplication.getInstance().getBaseUrlForContext(activity) + "content/previewfile?url=%1$s&mediaType=%2$s"
						+ "&fileExtension=%3$s&fileId=%4$s&videoHtml=%5$s",
				cloudFilePreviewHtmlStr, cloudFile.getMediaType(), cloudFile.getFileExtension(),
				cloudFile.getBlobFileId(),
				CoreUtils.urlEncode(cloudFile.getVideoHtml()));

		// The comparison ignores case, so "EPUB" also opens the portrait page; every other
		// extension opens the auto page with the same extras. A null extension throws here.
		if (cloudFile.getFileExtension().equalsIgnoreCase("epub")) {
			WebPagePortraitActivity_.intent(activity).extra("url", url)
					.extra("mUseCookie", true)
					.extra("mShowClose", false)
					.extra("mShowClose2", true).start();
		} else {
			WebPageAutoActivity_.intent(activity).extra("url", url)
					.extra("mUseCookie", true)
					.extra("mShowClose", false)
					.extra("mShowClose2", true).start();
		}
	}

	/**
	 * 启动成绩报告页面
	 * 
	 * @param activity
	 * @param notTeacher
	 *            true: 详细报告, false: 成绩册
	 */
	public static void StartReportActivity(Context activity, boolean notTeacher) {
		// true selects the detail report path and false the gradebook path. This launcher is not
		// in a try/catch.
		String url = EQLApplication.getInstance().getBaseUrlForContext(activity)
				+ (notTeacher ? "student/report/detail" : "student/report/gradebook");
		WebPageAutoActivity_.intent(activity).extra("url", url)
				.extra("mUseCookie", true).extra("mShowClose", false)
				.extra("mShowClose2", true).start();
	}

	/**
	 * 启动SessionContent页面
	 *
	 * @param activity
	 * @param session
	 *            Session 描述信息
	 * @param sessionContentGoBackType
	 *            返回操作类型
	 */
	public static void StartSessionContentActivity(Context activity, Session session, int sessionContentGoBackType) {
		try {
			// Sessions whose extend data has useZoom set go through the Zoom start screen, with
			// isDownloaded passed as the offline flag. A null getSessionExtend throws into the
			// catch, and nothing is opened.
			if (session.getSessionExtend().isUseZoom()) {
				StartSessionContentWithZoomStartActivity(activity, session, session.isDownloaded(), sessionContentGoBackType);
			} else {
				// This SessionContentV3Activity_ is the one imported from com.vallevel.activity,
				// not the zoom package class used in StartSessionContentWithZoomActivity.
				// screenRatio is measured from the context at launch time.
				SessionContentV3Activity_.intent(activity).extra("mySessionId", session.getSessionId())
						.extra("mySessionType", session.getSessionType())
						.extra("screenRatio", CoreUtils.getScreenType(activity))
						.extra("sessionContentGoBackType", sessionContentGoBackType)
						.extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
						.extra("clientShowResult", session.getClientShowResult())
						.extra("isOfflineSession", session.isDownloaded())
						.extra("mSessionTitle", session.getTitle())
						.extra("mSessionAnim", session.getSessionAnim())
						.extra("mSessionIsPortrait", session.isPortrait())
						.extra("mSessionExtend", session.getSessionExtend())
						.start();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 启动SessionContent ZOOM页面
	 * 
	 * @param activity
	 * @param screenRatio
	 * @param isPortrait
	 * @param intent
	 */
	public static void StartSessionContentWithZoomActivity(Context activity, int screenRatio, boolean isPortrait,
			Intent intent) {
		try {
			// ScreenSettings only feeds buildZoomJoinUrl; the same ratio and orientation are also
			// sent as extras.
			ScreenSettings screenSettings = new ScreenSettings();
			screenSettings.setPortrait(isPortrait);
			screenSettings.setScreenRatio(screenRatio);

			// urlAction and screenName are copied from the incoming intent, with an empty string
			// when absent. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this
			// activity in the task to the front instead of creating a new one.
			com.vallevel.activity.zoom.SessionContentV3Activity_
					.intent(activity).extra("screenRatio", screenRatio)
					.extra("urlAction", intent.hasExtra("urlAction") ? intent.getStringExtra("urlAction") : "")
					.extra("screenName", intent.hasExtra("screenName") ? intent.getStringExtra("screenName") : "")
					.extra("mSessionIsPortrait", isPortrait).action(ConfActivity.class.getName() + ".action.JOIN_BY_URL")
					.data(Uri.parse(CoreUtils.buildZoomJoinUrl(screenSettings))).flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
					.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 启动SessionContentWithZoom页面
	 * 
	 * @param activity
	 */
	public static void StartSessionContentWithZoomStartActivity(Context activity, Session session, boolean isOffline, int mSessionContentGoBackType) {
		try {
			// Copies the session fields into one ZoomSession, which travels as a single extra. Its
			// setter names differ from the intent keys used by the direct launcher.
			ZoomSession zoomSession = new ZoomSession();
			zoomSession.setMySessionId(session.getSessionId());
			zoomSession.setMySessionType(session.getSessionType());
			zoomSession.setmScreenRatio(CoreUtils.getScreenType(activity));
			zoomSession.setmSessionContentGoBackType(mSessionContentGoBackType);
			zoomSession.setAllowEditAfterSubmit(session.isAllowEditAfterSubmit());
			zoomSession.setClientShowResult(session.getClientShowResult());
			// isOffline comes from the caller; StartSessionContentActivity passes
			// session.isDownloaded().
			zoomSession.setOfflineSession(isOffline);

			zoomSession.setmSessionTitle(session.getTitle());
			zoomSession.setmSessionAnim(session.getSessionAnim());
			zoomSession.setmSessionIsPortrait(session.isPortrait());
			// setBusiness receives the application's logged-in state, and the course book logo is
			// always set to an empty string.
			zoomSession.setBusiness(EQLApplication.getInstance().isLoggedIn());
			zoomSession.setSchoolLogo(EQLApplication.getInstance().getSchoolLogo());
			zoomSession.setCourseBookLogoUrl("");
			zoomSession.setSessionExtend(session.getSessionExtend());
			// The meeting id and password are passed separately, because the overload puts them in
			// their own extras next to the ZoomSession.
			StartSessionContentWithZoomStartActivity(activity, session.getMeetingId(), session.getMeetingPwd(), zoomSession);
		} catch (Exception ex) {
		}
	}

	/**
	 * 启动SessionContentWithZoom页面
	 * 
	 * @param activity
	 * @param liveMeetingId
	 * @param liveMeetingPwd
	 */
	public static void StartSessionContentWithZoomStartActivity(Context activity, String liveMeetingId, String liveMeetingPwd, ZoomSession zoomSession) {
		try {
			// A null zoomSession is still put and started; the target must handle its absence.
			Intent intent = new Intent(activity, SessionContentWithZoomStartActivity.class);
			intent.putExtra("liveMeetingId", liveMeetingId);
			intent.putExtra("liveMeetingPwd", liveMeetingPwd);
			intent.putExtra("zoomSession", zoomSession);

			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * 启动session列表画面
	 * 
	 * @param activity
	 * @param myStudentId
	 *            学生Id
	 * @param listType
	 *            列表类型
	 * @param loginUserName
	 *            登录用户名
	 * @param loginPassword
	 *            登录用密码
	 * @param loginSchool
	 *            学校
	 * @param loginRole
	 *            登录角色
	 */
	public static void StartSessionListActivity(Context activity, String myStudentId, int listType,
			String loginUserName, String loginPassword, String loginSchool, String loginRole) {

		// If getSessionListIntentBuilder returns null, start() throws a NullPointerException,
		// which this catch absorbs.
		try {
			getSessionListIntentBuilder(activity, myStudentId, listType, loginUserName, loginPassword, loginSchool,
					loginRole).start();
		} catch (Exception e) {
		}
	}

	/**
	 * 启动session列表画面
	 * 
	 * @param activity
	 * @param myStudentId
	 *            学生Id
	 * @param listType
	 *            列表类型
	 * @param loginUserName
	 *            登录用户名
	 * @param loginPassword
	 *            登录用密码
	 * @param loginSchool
	 *            学校
	 * @param loginRole
	 *            登录角色
	 * @note 参照 @link #LogoutResult
	 */
	public static void StartSessionListActivityForResult(Context activity, String myStudentId, int listType,
			String loginUserName, String loginPassword, String loginSchool, String loginRole) {

		try {
			// Uses LogoutResult (1001) as the request code so the caller can tell this screen's
			// result apart in its result handling.
			getSessionListIntentBuilder(activity, myStudentId, listType, loginUserName, loginPassword, loginSchool,
					loginRole).startForResult(LogoutResult);
		} catch (Exception e) {
		}
	}

	/**
	 * 启动成绩页面
	 * 
	 * @param activity
	 * @param sessionId
	 * @param studentId
	 * @param isPortrait
	 */
	public static void StartSessionResultsActivity(Context activity, String sessionId, String studentId,
			boolean isPortrait) {
		// The ids are inserted without URL encoding. Portrait selects WebPagePortraitActivity_ and
		// otherwise WebPageActivity_. Neither path sets the close extras that the other web
		// launchers pass, and there is no try/catch.
		String url = String.format(
				EQLApplication.getInstance().getBaseUrlForContext(activity) + "student/session/sessionresult?sessionId=%1$s&studentId=%2$s",
				sessionId, studentId);
		(isPortrait
				? WebPagePortraitActivity_.intent(activity).extra("url", url)
						.extra("mUseCookie", true)
				: WebPageActivity_.intent(activity).extra("url", url).extra("mUseCookie", true)).start();
	}

	/**
	 * 启动studentList页面
	 * 
	 * @param activity
	 * @param session
	 */
	public static void StartStudentListActivity(Context activity, Session session) {
		try {
			// Passes the fullest session description here, including visibility, school, live URL,
			// meeting id and real type, which the content screen does not receive.
			StudentListActivity_v2_.intent(activity).extra("mySessionId", session.getSessionId())
					.extra("mySessionType", session.getSessionType())
					.extra("sessionVisibility", session.getSessionVisibility())
					.extra("schoolId", session.getSchoolId())
					.extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
					.extra("clientShowResult", session.getClientShowResult())
					.extra("isOfflineSession", session.isDownloaded())
					.extra("mySessionCode", session.getSessionCode())
					.extra("mIsLive", session.isLive())
					.extra("liveUrl", session.getLiveUrl())
					.extra("mSessionTitle", session.getTitle())
					.extra("mSessionDesc", session.getDescription())
					.extra("liveMeetingId", session.getMeetingId())
					.extra("mRealSessionType", session.getRealType())
					.extra("mSessionAnim", session.getSessionAnim())
					.extra("mSessionIsPortrait", session.isPortrait())
					.extra("mSessionExtend", session.getSessionExtend())
					.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 启动student注册页面
	 * 
	 * @param activity
	 * @param session
	 * @param requestCode
	 * @param mRegType 
	 */
	public static void StartStudentRegisterActivity(Context activity, Session session, int requestCode, int mRegType) {
		try {
			// Nearly the same extras as StartStudentListActivity, without sessionVisibility and
			// with mRegType added; the result returns under requestCode.
			StudentRegisterActivity_.intent(activity).extra("schoolId", session.getSchoolId())
					.extra("mySessionId", session.getSessionId())
					.extra("mySessionType", session.getSessionType())
					.extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
					.extra("clientShowResult", session.getClientShowResult())
					.extra("isOfflineSession", session.isDownloaded())
					.extra("mySessionCode", session.getSessionCode())
					.extra("mIsLive", session.isLive())
					.extra("liveUrl", session.getLiveUrl())
					.extra("mSessionTitle", session.getTitle())
					.extra("mSessionDesc", session.getDescription())
					.extra("liveMeetingId", session.getMeetingId())
					.extra("mRealSessionType", session.getRealType())
					.extra("mSessionAnim", session.getSessionAnim())
					.extra("mSessionIsPortrait", session.isPortrait())
					.extra("mRegType", mRegType)
					.extra("mSessionExtend", session.getSessionExtend())
					.startForResult(requestCode);
		} catch (Exception e) {
			// The only launcher that prints the exception instead of dropping it silently.
			e.printStackTrace();
		}
	}

	/**
	 * Shared by both session list launchers. It builds the MainActivityV4_ extras without
	 * isStartPage and leaves starting to the caller.
	 */
	private static ActivityIntentBuilder getSessionListIntentBuilder(Context activity, String myStudentId, int listType,
			String loginUserName, String loginPassword, String loginSchool, String loginRole) {
		try {
			return MainActivityV4_.intent(activity).extra("myStudentId", myStudentId).extra("listType", listType)
					.extra("loginUserName", loginUserName).extra("loginPassword", loginPassword)
					.extra("loginSchool", loginSchool).extra("loginRole", loginRole);
		} catch (Exception e) {
			// On any exception the result is null, so callers must invoke start or startForResult
			// inside their own try/catch.
			return null;
		}
	}
}
