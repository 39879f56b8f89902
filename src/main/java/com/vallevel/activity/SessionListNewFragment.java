/*
 * Shows the user's sessions in a sticky-header list and runs the actions started from it. InitImpl
 * reads credentials and the sort type from a host activity that implements RecordingItem, builds
 * the views and sort panel, and starts the SessionManager. loadSessionList filters its sessions
 * and groups them off the UI thread, then onListLoaded hands the result to the adapter on the UI
 * thread. A tapped row either shows a certificate result, opens a live meeting, or logs in and
 * opens the session content from fields stored at tap time. The operation popup's download, upload
 * and delete go through OfflineServiceManager, and a download polls progress with a random
 * timestamp. getPageSize selects the variant: 10 here, while 11 enables the date-sorted behaviour
 * in onCreate and onResume.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.list.SessionListAdapter;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.activity.view.StickyHeadersListView.StickyAdapterHolder;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseFragment;
import com.vallevel.core.CalendarSync;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.SearchBarController;
import com.vallevel.core.ServerConfig;
import com.vallevel.core.SessionManager;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.core.SortPanel;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.CertificateSession;
import com.vallevel.domain.Choice;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.ExamResult;
import com.vallevel.domain.Question2;
import com.vallevel.domain.RecordingItem;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_session_list_new")
public class SessionListNewFragment extends BaseFragment {
    /**
     * Both fields bind to the same "scroll" view. getAdapter reads through listView, and the
     * scroll-button code uses stickyListView.
     */
    @ViewById(resName = "scroll")
    ExpandableStickyListHeadersListView listView;
    @ViewById(resName = "scroll")
    ExpandableStickyListHeadersListView stickyListView;
    
    @ViewById(resName = "scroll_wrapper")
    TouchInterceptionFrameLayout scrollWrapper;
    
    @ViewById(resName = "headLayout")
    RelativeLayout headLayout;
    
    @ViewById(resName = "sessionListBody")
	LinearLayout sessionListBody;
    
    @ViewById(resName = "sortLayout")
	View sortLayout;
	
    @ViewById(resName = "refresh")
    SwipeRefreshLayout refreshLayout;
    
    @ViewById(resName = "floatScrollDown")
	View floatScrollDown;
    
    @ViewById(resName = "collapseLayout")
    LinearLayout collapseLayout;
    
    @ViewById(resName = "scrollDownIcon")
	ImageView scrollDownIcon;
	@ViewById(resName = "scrollUpIcon")
	ImageView scrollUpIcon;
	
    /**
     * Set from the application in setupViews.
     */
    ImageLoader imageLoader;
        
    /**
     * These credentials stay empty unless the host activity is a RecordingItem. They go into the
     * login URL and LoginWithOfflineService, and the password is also sent as the "pass" header of
     * a download.
     */
    String userName = "";
    String password = "";
    String schoolId = "";
    String role = "";
    
    Typeface typeface;
    /**
     * The last position given to setPositionAndRefresh. The value 99 stops onListLoaded from
     * picking the first header's position.
     */
    int selectedPosition;
    String studentId;
    String schoolName;
    String tagName;
    /**
     * Read from the host activity and handed to the adapter constructor in setupListView.
     */
    int sortType;
    EQLServiceUtils serviceUtils;
    /**
     * Generated fresh for each download. The download request, every progress poll and the stop
     * request all carry the same value.
     */
    String downloadTimestamp;
    
    /**
     * Number of placeholder "bottom" sessions appended after filtering.
     */
    int bottomItemCount = 1;
    /**
     * onListLoaded reads the Integer tag of the first entry as a position. clearItems empties the
     * list after each load.
     */
    List<ViewGroup> headerViews = new ArrayList<>();
    /**
     * Matched as a substring of the lower-cased title. An empty keyword keeps every session that
     * passes the other filters.
     */
    private String searchKeyword = "";
    String sessionKey;
    
    String pendingSessionId = null;
    
    /**
     * False while InitImpl runs. loadSessionList only closes the progress dialog while this is
     * false.
     */
    boolean initialized = false;
    
    /**
     * Set before polling starts, because downloadSessionFile does nothing while this is false.
     */
    boolean downloading = false;
    
    SearchBarController loadingDialog;
    
    /**
     * Created on first use with its query and click listeners attached. Later calls return the
     * same instance and bind it again to the header.
     */
    private SearchBarController getLoadingDialog() {
    	if(loadingDialog == null) {
    		loadingDialog = new SearchBarController(getActivity(), true);
    		loadingDialog.setQueryListener(new SessionListStringListener(this));
    		loadingDialog.setClickListener(new SessionListSortClickListener(this));
    	}
    	return loadingDialog;
    }
    
    /**
     * The order matters. setupViews creates the adapter that setPositionAndRefresh dereferences
     * through getAdapter. The SessionManager is started only after initialized is true, so a load
     * it triggers is not skipped.
     */
    @Override
    public void InitImpl() {  
    	initialized = false;
    	if(getActivity() == null) return;
    	
    	// With any other host activity these fields keep their previous values, which are empty
    	// strings on the first run.
    	if(getActivity() instanceof RecordingItem) {
    		RecordingItem userItem = (RecordingItem)getActivity();
    		studentId = userItem.getAnswerText();
    		schoolName = userItem.getDisplayLabel();
    		tagName = userItem.getTagName();
    		this.userName = userItem.getCacheKey();
    		this.password = userItem.getMimeType();
    		this.schoolId = userItem.getUploadUrl();
    		this.role = userItem.getStoragePath();  
    		sortType = userItem.getIndex();
    		
    	}  
    	
    	// Sort panel before views: the panel is built once and reused on later InitImpl calls.
    	initSortLayout();
        
        if(serviceUtils == null) {
        	serviceUtils = new EQLServiceUtils(getActivity());
        }
        
        setupViews();
        if(headerInfo != null) {
        	getLoadingDialog().bind(headLayout, headerInfo.title);
        	int position;
        	// A negative default position means no fixed tab, so headerInfo's position is used.
        	// The base class returns -1, so headerInfo decides unless a subclass returns 0 or
        	// more.
        	if(getDefaultPosition() < 0){
        		position = headerInfo.position;
        	} else {
        		position = getDefaultPosition();
        	}
        	setPositionAndRefresh(position, true);
        } else {
        	getLoadingDialog().bind(headLayout, "");
        	if(getDefaultPosition() >= 0) {
        		setPositionAndRefresh(getDefaultPosition(), true);
        	}
        }
        initialized = true;
        sessionDataManager.startLoading();
    }
    
    /**
     * An unfinished certificate session is opened by loading its detail by id.
     */
    private void openCertificateSession(CertificateSession certificateSession) {
		loadSessionDetail(certificateSession.getSessionId());
		
	}


	/**
	 * Asks the server whether the session has a link, with a 60-second timeout. The response
	 * handler receives the item and the meeting id. A null or empty meeting id only closes the
	 * progress dialog the caller showed.
	 */
	private void checkSessionLink(final Session2 item, final String zoomMeetingId) {
    	if(getActivity() == null) return;
		if(zoomMeetingId != null && !zoomMeetingId.equals("")){
			String id = item.getId2();
			String url = String.format(ServerConfig.baseUrl + "api/session/%1$s/checkHasLink", id);
			ApiRequest httpClient = new TimedLoadingDialog(true, getActivity());
	    	httpClient.setTimeout(60 * 1000);
	    	httpClient.setCancelable(false);
	    	httpClient.addHeader("access_token", accessToken);
	    	httpClient.get(url, new SessionListResponseHandler3(this, item, zoomMeetingId));
		} else {
			getBaseHelper().dismissProgressDialog();
		}
	}
    
    /**
     * Logs in with the stored credentials in the query string. The handler receives the session
     * and downloadBeforeContent to decide the next step. The timeout is 60 * 60 * 1000 = 3,600,000
     * ms, one hour.
     */
    void loginForSession(Session2 item, boolean downloadBeforeContent) {
    	if(getActivity() == null) return;
    	
    	String url = String.format(ServerConfig.baseUrl + 
    			"api/eql/login?userName=%1$s&password=%2$s&schoolId=%3$s&role=%4$s&isOffline=false", 
    			encodeParam(userName), encodeParam(password), encodeParam(schoolId), encodeParam(role));
        
        ApiRequest httpClient = new TimedLoadingDialog(true, getActivity());
    	httpClient.setTimeout(60 * 60 * 1000);
    	httpClient.setCancelable(false);
    	// The values are encoded above; the client's own encoding would decode them again.
    	httpClient.setUrlEncoding(false);
        httpClient.get(url, new SessionListTokenResponseHandler(this, downloadBeforeContent, item));
    }
    
    // Encodes a value for use in a URL query; null stays null so the formatted URL is unchanged
    private static String encodeParam(String value) {
    	// Java requires every platform to support UTF-8, so the catch branch only keeps the raw
    	// value to satisfy the checked exception.
    	if(value == null) return null;
    	try {
    		return URLEncoder.encode(value, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		return value;
    	}
    }
    
    /**
     * Starts the content screen with request code 100 and go-back type 6. The item is marked as a
     * certificate before its values are copied into the extras.
     */
    void openSessionContent(Session2 item) {
    	if(getActivity() == null) return;
    	
    	// The localized type string becomes a fixed token. The interactive label gives
    	// "Interactive", the self-paced label gives "SelfPaced", and any other value gives
    	// "Public".
    	String mySessionType = item.getType().equals(getString(R.string.session_list_interactive)) ? "Interactive" : (item.getType().equals(getString(R.string.session_list_selfpaced)) ? "SelfPaced" : "Public");
		item.setCertificate(true);
		SessionContentV3Activity_.
		intent(getActivity()).
		   extra("mySessionId", item.getId2()).
		   extra("mySessionType", mySessionType).
		   extra("screenRatio", getBaseHelper().getScreenType()).
		   extra("sessionContentGoBackType", 6).
		   extra("isAllowEditAfterSubmit", item.isAllowEditAfterSubmit()).
		   extra("clientShowResult", item.getClientShowResult()).
		   extra("isOfflineSession", false).
		   extra("courseBookLogoUrl", "").
		   extra("mSessionTitle", item.getTitle()).
		   extra("mSessionAnim", item.getAnimation()).
		   extra("mSessionIsPortrait", item.isPortrait()).
		   extra("mSessionExtend", item.toSessionExtend()).
		   startForResult(100);
    }
    
    /**
     * Starts a server-side download and, one second later, the first progress poll. The poll and
     * the request share the timestamp, and the request also sends the access token and password
     * headers. A null or empty zoom key only closes the progress dialog.
     */
    void downloadSessionData(final Session2 item, final String zoomSessionKey) {
    	if(getActivity() == null) return;
    	if(zoomSessionKey != null && !zoomSessionKey.equals("")){
    		String id = item.getId2();
    		String teacherId = item.getOwnerId();
    		// A random UUID followed by the ceiling of a random double. For example, 0.07341 *
    		// 100000 rounds up to 7341.0, so the suffix is "7341.0", decimal part included.
    		downloadTimestamp = UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000);
    		String url = String.format(ServerConfig.baseUrl + "api/session/%1$s/teacher/%2$s/download", id, teacherId);
    		
    		// Must be set before downloadSessionFile, whose poll returns at once while this is
    		// false.
    		downloading = true;
    		
    		downloadSessionFile(id, downloadTimestamp);

    		ApiRequest httpClient = new TimedLoadingDialog(true, getActivity());
        	httpClient.setTimeout(60 * 60 * 1000);
        	httpClient.setCancelable(false);
        	httpClient.addHeader("access_token", accessToken);
        	httpClient.addHeader("pass", password);
        	httpClient.addHeader("time_stamp", downloadTimestamp);
        	httpClient.get(url, new OfflineDownloadCallback(this));
        	

		} else {
			getBaseHelper().dismissProgressDialog();
		}
    }
    
    /**
     * Uploads the session for the host activity's studentId with the access token. An empty key
     * closes the progress dialog instead.
     */
    final void uploadSessionData(Session2 item, final String zoomSessionKey) {
	   		if(getActivity() == null) return;
	    	if(zoomSessionKey != null && !zoomSessionKey.equals("")){
	    		String id = item.getId2();
	    		String url = String.format(ServerConfig.baseUrl + "api/session/%1$s/student/%2$s/upload", id, studentId);
	
	    		ApiRequest httpClient = new TimedLoadingDialog(true, getActivity());
	        	httpClient.setTimeout(60 * 60 * 1000);
	        	httpClient.setCancelable(false);
	        	httpClient.addHeader("access_token", accessToken);
	        	httpClient.get(url, new SessionListUploadCallback(this));
	        	
	
			} else {
				getBaseHelper().dismissProgressDialog();
			}
    }
       
    
    /**
     * Shows the waiting message, then fetches the session through the helper's data client. The
     * client shares the application's cookie store, so the request carries the current login
     * cookies.
     */
    void loadSessionDetail(String sessionId) {
    	getBaseHelper().showMessageDefault("", CoreUtils.getString(R.string.action_waiting, getActivity()));
        String url = String.format(getBaseHelper().language + "api/session/%1$s", sessionId);            
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        getBaseHelper().dataHelper.get(url, new SessionListResponseHandler2(this));
    }
    
    /**
     * Asks the server to stop the download tied to downloadTimestamp. It is skipped when no
     * download has produced a timestamp.
     */
    private void stopDownloadPolling() {
    	if(getActivity() == null) return;
    	if(downloadTimestamp != null && !"".equals(downloadTimestamp)) {
    		String url = String.format(ServerConfig.baseUrl + 
    				"api/download/stop/timestamp/%1$s", 
    				downloadTimestamp);
	    	ApiRequest httpClient = new TimedLoadingDialog(true, getActivity());
	    	httpClient.setTimeout(60 * 60 * 1000);
	    	httpClient.setCancelable(false);
	        httpClient.get(url,new SessionListResponseHandler(this));
    	}
    }
    
    /**
     * -1 means no fixed start position. Subclasses return a position of 0 or more to override
     * headerInfo.
     */
    protected int getDefaultPosition() {
    	return -1;
    }
    
    /**
     * The field keeps the requested value even when the adapter is already at that position and
     * nothing else changes.
     */
    void setPositionAndRefresh(int position, boolean updateCollapseLayout) {
    	selectedPosition = position;
		setSelectedPosition(position, updateCollapseLayout);
	}
    
    void setSelectedPosition(int position, boolean updateCollapseLayout) {
    	// Nothing happens for an unchanged position, so onListLoaded can pass its own position
    	// with false and no reload loop starts.
    	if(getAdapter().getSelectedPosition() != position) {
    		getAdapter().setSelectedPosition(position);
        	scrollWrapper.setBackgroundColor(getAdapter().getMainBgColor());
        	if(updateCollapseLayout) {
        		loadSessionList();
        	}
    	}
    }
        
    @Override    
    public void offlineStatusChange() {    	
    	super.offlineStatusChange();

    	// Leaving or entering offline mode ends the server-side download and closes any open
    	// operation popup.
    	stopDownloadPolling();
    	dismissOperationPopup();
    	getBaseHelper().postDismissTertiary();
        
    }
	
	/**
	 * True only for the page-size-11 variant. This class returns 10, so it is false here.
	 */
	boolean isDateSortMode() {
		return getPageSize() == 11;
	}
	
	/**
	 * The broadcast helper is created lazily. The result dialog and operation popup are also
	 * created on first use. sessionDataManager comes from the host activity in onCreate.
	 */
	BroadcastManager downloadHelper;
    SessionResultDialog operationDialog;
    SessionManager sessionDataManager;
    SessionManager.StateListener sessionListener;
    CourseBookPopup operationPopup;
	String accessToken;
	
	
    private BroadcastManager getDownloadHelper() {
    	if(downloadHelper == null) {
    		downloadHelper = new BroadcastManager(getActivity());
    	}
    	return downloadHelper;
    }
    
    /**
     * Takes the SessionManager from the host before InitImpl needs it. It registers three
     * broadcast callbacks, which onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	if(getActivity() instanceof RecordingItem) {
    		RecordingItem userItem = (RecordingItem)getActivity();
    		sessionDataManager = userItem.getRecorder();
    		
    		if(isDateSortMode()) {
    			// onDestroy clears this completion listener again.
    			sessionDataManager.setCompletionListener(new SessionListRefreshListener(this));
    		}
        		
        }
    	
    	getDownloadHelper().registerSessionData(new SessionListLoadCallback(this));
    	getDownloadHelper().registerSessionFinished(new SessionListMessageCallback(this));
    	getDownloadHelper().registerCustomConfiguration(new SessionListRefreshCallback(this));
    }

    /**
     * Undoes what onCreate and loading set up: the state listener, the completion listener, the
     * manager's timer and the three broadcast registrations.
     */
    @Override
    public void onDestroy() {
      super.onDestroy();
      if(sessionDataManager != null) {
    	  if(sessionListener != null) {
    		  sessionDataManager.removeListener(sessionListener);
    	  }
    	  sessionDataManager.setCompletionListener((SessionManager.CompletionListener)null);

    	  sessionDataManager.stopTimer();
      }
      
      getDownloadHelper().unregisterSessionData();
   	  getDownloadHelper().unregisterSessionFinished();
   	  getDownloadHelper().unregisterCustomConfiguration();
    }
    
    /**
     * Builds the list the adapter shows. A session is kept only if its status is "active" (in any
     * case) and the screen flags allow it. Interactive sessions are dropped while the school's
     * publisher flag is set, and the search keyword must match the title. A null or empty source
     * still yields bottomItemCount placeholders, one by default.
     */
    List<Session2> filterSessionsInner() {    
    	
    	SchoolSettings i = EQLApplication.getInstance().getSession();
        boolean act = false;
        // Without school settings the publisher flag counts as false, so interactive sessions are
        // kept.
        if (i != null) {
        	act = i.isPublisherActFlag();
        }

    	final List<Session2> sessions = new ArrayList<>();    	
    	List<Session2> allSessions = sessionDataManager.getSessions();
    	if(allSessions != null && allSessions.size() > 0) {
	        Iterator<Session2> itSession = allSessions.iterator();
	        
	        while (itSession.hasNext()) {
	        	Session2 session = itSession.next();
	        	
	            if(!"active".equalsIgnoreCase(session.getStatus())) {
	            	continue;
	            }
	            
	        	String sessionType = session.getType();
	        	
	        	if(act && getString(R.string.session_list_interactive).equals(sessionType)){
	        		continue;
	        	}
	        	
	    		// A hidden interactive session is checked by its meeting url rather than its type.
	    		// For example, one with meeting url "Zoom" needs "Zoom" allowed in FeatureFlags.
	    		String sessionForCheck = sessionType;
	    		if(getString(R.string.session_list_interactive).equals(sessionType)) {
	    			if(session.isHidden()) {
	    				sessionForCheck = session.getMeetingUrl();
	    			}
	    		}
	    		
	    		if(!FeatureFlags.isScreenAllowed(sessionForCheck)) {
	    			continue;
	    		}
	
	            if(searchKeyword.equals("") || (session.getTitle() != null && session.getTitle().toLowerCase().indexOf(searchKeyword) >=0)) {
	            	session.isHidden();
	            	sessions.add(session);
	            }
	        }
    	}
        
        // Placeholders are added even when no session passed, so the adapter always has at least
        // this many rows.
        for(int i1=0;i1<bottomItemCount;i1++) {
        	sessions.add(new Session2("bottom",""));
        }
        
        return sessions;
    }

	/**
	 * Runs on a background thread. Filtering and groupSessions fill a fresh section map and item
	 * list, then onListLoaded applies them on the UI thread.
	 */
	@Background
	void loadSessionList() {    	
    	if(!initialized) {
    		getBaseHelper().dismissProgressDialog();
    		return;
    	}
    	
    	List<Session2> sessions = filterSessionsInner();
    	
		SessionListAdapter adapter = getAdapter();
    	
    	Map<Integer, SessionListAdapter.SessionSection> sectionMap = new HashMap<Integer, SessionListAdapter.SessionSection>();
    	List<SessionListAdapter.SessionItem> sessionItems = new ArrayList<SessionListAdapter.SessionItem>();
    	SessionManager.groupSessions(
    			adapter.getViewMode(), 
    			adapter.getSelectedPosition(),
    			sessions, 
    			sectionMap, 
    			sessionItems,
    			getActivity(), 
    			getPageSize());
    	
    	
    	onListLoaded(
    		sessions,
            sectionMap,
            sessionItems
    	);
    }	  
	
	/**
	 * Runs on the UI thread with the grouped data. It may first adopt the first header's position,
	 * then replaces the adapter's data, redraws, and closes the progress dialog.
	 */
	@UiThread
	void onListLoaded (
		List<Session2> sessions, 
		Map<Integer, SessionListAdapter.SessionSection> sessionSectionMap,
		List<SessionListAdapter.SessionItem> concreteSessions) {
    	
    	SessionListAdapter adapter = getAdapter();
    	// Only when the adapter has no positive selection and a header view exists. Passing false
    	// keeps this from starting another load.
    	if(selectedPosition != 99) {
    		if(adapter.getSelectedPosition() <=0 ) {
	    		if(headerViews.size() > 0) {
	    			 int position =(Integer)headerViews.get(0).getTag();
	    			setPositionAndRefresh(position, false);
	    		}
	    	}
    	}
    	
    	// The adapter's offline flag follows whether the SessionManager has loaded.
    	adapter.setOfflineMode(sessionDataManager.isLoaded());
    	adapter.setSessionsAndData(sessions, sessionSectionMap, concreteSessions);

    	adapter.notifyDataSetChanged();    	
    	clearItems();
		refreshScrollState();
		getBaseHelper().dismissProgressDialog();
    }
    
    /**
     * Inflates the header and row layouts without a parent and measures them unconstrained.
     */
    void measureItemViews() {
    	View item = getLayoutInflater().inflate(R.layout.item_list_session_header_new, null);
    	item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    	item.getMeasuredHeight();
    	
    	item = getLayoutInflater().inflate(R.layout.item_list_session_new, null);
    	item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    	item.getMeasuredHeight();
    }

    HeaderInfo headerInfo;

	void bindScrollListeners() {
        stickyListView.setOnScrollListener(new SessionListScrollListener(this));
        stickyListView.addOnLayoutChangeListener(new SessionListLayoutChangeListener(this));
	}
    
    /**
     * Both the body and the scroll wrapper take mainBgColor from the AppMyStuffColorConfig scheme.
     * An empty value leaves the layout colors, and Color.parseColor throws
     * IllegalArgumentException on an unparseable one.
     */
    void applyBackgroundColors() {
    	if(getActivity() == null) return;
    	
    	ColorScheme colorScheme = EQLApplication.getInstance().getAppConfig();
    	String sBgColor = colorScheme.getColor("AppMyStuffColorConfig", "mainBgColor");
    	if(!sBgColor.equals("")) {
    		sessionListBody.setBackgroundColor(
    			Color.parseColor(sBgColor)
    		);
    	}
    	
    	
    	sBgColor = colorScheme.getColor("AppMyStuffColorConfig", "mainBgColor");
    	if(!sBgColor.equals("")) {
    		scrollWrapper.setBackgroundColor(
    			Color.parseColor(sBgColor)
    		);
    	}
    }
    
    void clearItems() {    	
    	headerViews.clear();
    }
    
    /**
     * Built only once. setupSortOptions must follow the constructor because it writes into
     * sortPopup, and both read getPageSize.
     */
    void initSortLayout() {
    	if(sortPopup == null) {
    		sortPopup = new SortPanel(sortLayout, getContext(), 1, getPageSize(), new SessionListItemSelectListener(this));
    		setupSortOptions();
    	}
    }
    
    /**
     * Loads the italic font from the assets on every call.
     */
    void loadFont() {
    	if(getActivity() == null) return;
    	
        typeface =  Typeface.createFromAsset(
        	getActivity().getAssets(),
            "fonts/LatoItalic.ttf"
        );
    }
    
    /**
     * In the date-sorted variant each resume checks the sessions against the device calendar and
     * sets the timer again.
     */
    @Override
	public void onResume() {
		super.onResume();
		if(getActivity() == null) return;
    	
    	// Only the date-sorted variant checks for an active session and resets the manager's timer
    	// on each resume.
    	if(sessionDataManager != null) {
    		if(isDateSortMode()) {
        		sessionDataManager.checkActiveSession(new SessionListResultListener(this));
        		sessionDataManager.updateTimer();	
        	}
    	}
	}

    // Polls the download progress one second later while a download is running
    @UiThread(delay = 1000)
    void downloadSessionFile(String id, String timestamp) {
    	if(getActivity() == null) return;
    	// Clearing the downloading flag turns an already scheduled poll into a no-op.
    	if(!downloading) return;
    	
    	// The type segment is always "Session". The handler receives the id and timestamp for the
    	// next poll.
    	String url = String.format(ServerConfig.baseUrl + 
    			"api/download/data/%1$s/type/%2$s/timestamp/%3$s", id, "Session", timestamp);
    	ApiRequest httpClient = new TimedLoadingDialog(true, getActivity());
    	httpClient.setTimeout(60 * 60 * 1000);
    	httpClient.setCancelable(false);
    	httpClient.addHeader("time_stamp", timestamp);
    	httpClient.get(url, new SessionListLoadCallback2(this, id, timestamp));
    }
    
    /**
     * Each call installs a new adapter, so its selected position starts over. getAdapter later
     * unwraps it from the list's sticky holder.
     */
    protected void setupListView() {
    	if(getActivity() == null) return;
    	
    	SessionListAdapter adapter = new SessionListAdapter(this, sortType, getPageSize());
    	ExpandableStickyListHeadersListView list = this.listView;
    	list.setOnItemClickListener(new SessionListItemClickListener(this));
    	list.setOnHeaderClickListener(new SessionListStickyClickListener(this));
    	list.setOnStickyHeaderChangedListener(new SessionListItemLongClickListener(this));
    	list.setOnStickyHeaderOffsetChangedListener(new SessionListItemClickListener2(this));
    	list.setDrawingListUnderStickyHeader(true);
    	list.setAreHeadersSticky(true);
    	list.setAdapter(adapter);
    	list.setDividerHeight(0);
    }
    
    /**
     * setupListView runs before any code that calls getAdapter. The refresh task waits until
     * scrollWrapper has been laid out, so it sees real sizes.
     */
    void setupViews() {
    	if(getActivity() == null) return;
    	
    	refreshLayout.setOnRefreshListener(new SessionListRefreshListener2(this));
   
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();

        clearItems();
        
        setupListView();
        
        scrollWrapper.setVisibility(View.VISIBLE);

        applyBackgroundColors();
        
        loadFont();
        
        com.vallevel.activity.view.ObservableScrollView.LayoutListeners.whenLaidOut(scrollWrapper, new SessionListRefreshTask(this));
        
        bindScrollListeners();
    }
    
	/**
	 * Applies a regrouped list on the UI thread and closes the progress dialog that
	 * reloadPage's caller is expected to have shown.
	 */
	@UiThread
    void updateSessionList(final int viewMode, Map<Integer, SessionListAdapter.SessionSection> sectionMap, List<SessionListAdapter.SessionItem> concreteSessions) {
		getAdapter().setViewModeAndData(viewMode, sectionMap, concreteSessions);
        getBaseHelper().dismissProgressDialog();
    }
	
	/**
	 * Regroups the adapter's current sessions for a new view mode without filtering them again.
	 * Grouping runs off the UI thread, and updateSessionList applies the result.
	 */
	@Background
	void reloadPage(int viewMode) {
		SessionListAdapter adapter = getAdapter();
		List<Session2> sessions = adapter.getSessions();
		Map<Integer, SessionListAdapter.SessionSection> sectionMap = new HashMap<Integer, SessionListAdapter.SessionSection>();
		List<SessionListAdapter.SessionItem> sessionItems = new ArrayList<SessionListAdapter.SessionItem>();
		SessionManager.groupSessions(viewMode, adapter.getSelectedPosition(), sessions, sectionMap, sessionItems, getActivity(), getPageSize());
		updateSessionList(viewMode, sectionMap, sessionItems);
	}
    
    /**
     * Title for the search bar header and the start position used in InitImpl.
     */
    private class HeaderInfo {
    	public String title;
    	public int position;
    }
    
    /**
     * Measures the rows, then updates the scroll buttons for the new content.
     */
    void refreshScrollState() {
    	measureItemViews();    	
    	updateScrollButtons();
    }
       
    /**
     * Jumps about one screen down. With first 10 and last 15, the target is 15 + (15 - 10) - 1 =
     * 19; with 18 items it is clamped to 17, and the end is then forced through setSelection.
     */
    @Click(resName = "scrollDownIcon")
    void scrollDown() {
    	int to = stickyListView.getLastVisiblePosition() + stickyListView.getLastVisiblePosition() - stickyListView.getFirstVisiblePosition() - 1;	    	
		if(to > stickyListView.getCount()-1) {
			to = stickyListView.getCount() - 1;
		}
		stickyListView.getWrappedList().smoothScrollToPosition(to);
		if(to == stickyListView.getCount() - 1) {
			stickyListView.getWrappedList().setSelection(stickyListView.getWrappedList().getBottom());
		}
    }
    
    @Click(resName = "scrollUpIcon")
	void scrollUp() {
    	
    	// Jumps back by the visible span. With first 10 and last 15, the target is 5; with first 3
    	// and last 9, it is -3, which is clamped to 0.
    	int to = stickyListView.getFirstVisiblePosition() - (stickyListView.getLastVisiblePosition() - stickyListView.getFirstVisiblePosition());
		
		if(to < 0) to = 0;
		
		stickyListView.getWrappedList().smoothScrollToPosition(to);
		// At the top, setSelection and scrollTo also clear any leftover offset of the first row.
		if(to == 0) {
			stickyListView.getWrappedList().setSelection(0);
			stickyListView.getWrappedList().scrollTo(0, 0);
		}
	}
	
	/**
	 * Null-safe because the adapter is absent before the list is injected and set up.
	 */
	@UiThread
	void notifyAdapterChanged(){
		BaseAdapter adapterWrapper = getAdapter();
		if(adapterWrapper != null) {
			adapterWrapper.notifyDataSetChanged();
		}
	}
	
	/**
	 * A session was deleted: it leaves the session data, which then loads the list again.
	 */
	@UiThread
	void filterSessions(String sessionId) {
		sessionDataManager.removeSession(sessionId);
	}
	
	/**
	 * True when the list has rows to group again.
	 */
	boolean hasSelection() {
		return getAdapter() != null && getAdapter().getCount() > 0;
	}
	
	/**
	 * Only the tab on screen shows the waiting dialog while its list loads.
	 */
	boolean shouldShowLoading() {
		return isVisible();
	}
    
    /**
     * Down is disabled when the last item is visible and its bottom fits in the list. Up is
     * disabled when item 0 is first and its top is exactly 0. The float control shows only on
     * large devices and only while either button is enabled.
     */
    void updateScrollButtons() {
    	boolean scrollDownDisable = false;
    	if (stickyListView.getLastVisiblePosition() >= stickyListView.getCount() - 1) {
    		scrollDownDisable = true;
    		if( stickyListView.getCount() > 0 && stickyListView.getWrappedList().getChildCount() > 0) {
    			View lastView = stickyListView.getWrappedList().getChildAt(stickyListView.getWrappedList().getChildCount() - 1);
				if(lastView != null) {
    				// For example, a last child bottom of 820 in an 800-pixel list keeps the down
    				// button enabled.
    				scrollDownDisable = lastView.getBottom() <= stickyListView.getHeight();
    			}        			
			} 	    		
    	}
    	
    	scrollDownIcon.setEnabled(!scrollDownDisable);
    	
    	boolean scrollUpDisable = false;    	
    	
    	if (stickyListView.getFirstVisiblePosition() == 0 ) {
    		scrollUpDisable = true;
    		if( stickyListView.getCount() > 0  && stickyListView.getWrappedList().getChildCount() > 0) {
    			View firstView = stickyListView.getWrappedList().getChildAt(0);
    			
    			if(firstView != null) {
    				scrollUpDisable = firstView.getTop() == 0;
    			}
			} 	    		
    	} 
    	    	
    	scrollUpIcon.setEnabled(!scrollUpDisable);
    	
    	// Layout float scroll down
    	boolean isLargeDevice = getResources().getBoolean(R.bool.is_large_or_more);
    	floatScrollDown.setVisibility(isLargeDevice && (scrollDownIcon.isEnabled() || scrollUpIcon.isEnabled()) ? View.VISIBLE : View.GONE);
    	
    	View lastItem = stickyListView.getWrappedList().getChildAt(stickyListView.getWrappedList().getChildCount() - 1);
    	
    	View firstItem = stickyListView.getWrappedList().getChildAt(0);

    	String debugMsg = (lastItem == null ? 0 : lastItem.getBottom()) + ":" + (firstItem == null ? 0 : firstItem.getTop()) + ":" + stickyListView.getHeight();
    	Log.d("scroll", debugMsg);
    }
	
	/**
	 * Hosts other than a RecordingItem are ignored.
	 */
	public void notifyActivityRefresh() {
		if(getActivity() == null) return;
		
		if(getActivity() instanceof RecordingItem) {
			((RecordingItem)getActivity()).play();
		}
	}
    
    /**
     * Stores the keyword on the UI thread, then refilters on a background thread through
     * loadSessionList.
     */
    @UiThread
    public void setSearchKeyword(String searchKeyword) {
    	this.searchKeyword = searchKeyword;
		loadSessionList();
	}
    
    @UiThread
    void onSessionManagerMessage(String message) {
    	sessionDataManager.handleMessage(message);
    }
    
    /**
     * When confirmation is needed, the progress dialog closes and the alert's listener receives
     * the item and key to continue the download. Otherwise the download starts directly.
     */
    @UiThread
    void handleDownloadConfirm(boolean needConfirm, Session2 item, String key) {
    	if(needConfirm) {
			getBaseHelper().dismissProgressDialog();
			getBaseHelper().showAlert(new SessionListDialogClickListener(this, item, key));
		} else {
			downloadSessionData(item, key);
		}
    }
    
    /**
     * The hub check with a per-position key can drop the tap. Rows of type 5 are ignored.
     * Certificate rows show a result or load the detail. Other rows store the session's values for
     * openSession, then open a live screen or start a login.
     */
    public void onItemClick(int position) {
    	if(getActivity() == null) return;
    	if(getBaseHelper().hub.check(R.id.scroll + "_" + position)) return;
    	
    	SessionListAdapter.SessionItem item = getAdapter().getItem(position);
    	if(item.getType() == 5) {
    		return;
    	}
		Session2 session2 = item.getSession();
		if(session2.isCertificate()) {
			CertificateSession certificateSession = session2.getCertificateSession();
			if(certificateSession != null) {
				if(certificateSession.isFinished()) {
					// A finished certificate shows the result dialog unless it is fully scored and
					// passed. In that case the tap does nothing.
					if(!certificateSession.isAllScored() || !certificateSession.isSuccess()) {
						ExamResult result = new ExamResult();
			    		result.setScore(certificateSession.getStudentTotalScore());
			    		result.setSumScore(certificateSession.getTotalScore());
			    		result.setAllScored(certificateSession.isAllScored());
			    		result.setReTest(certificateSession.isReTest());
			    		result.setSuccess(certificateSession.isSuccess());
			    		result.setPercentPassed(certificateSession.getPercentPassed());
			    		getOperationDialog().showResult(result, certificateSession.getSessionId(), certificateSession.getSessionTitle());
					}					
				} else {
					openCertificateSession(certificateSession);
				}
			}
		} else {
			getBaseHelper().showMessageDefault("", CoreUtils.getString(R.string.action_waiting, getActivity()));
			sessionKey = session2.getZoomId();
			sessionId = session2.getId2();
			sessionTitle = session2.getTitle();
			sessionAnim = session2.getAnimation();
			sessionExtend = session2.toSessionExtend();
			// Hidden sessions are live sessions. A meeting url of "Zoom" in any case opens the
			// meeting screen, and any other value opens the live content screen with the live url.
			if(session2.isHidden()) {
				getBaseHelper().dismissProgressDialog();
				if("Zoom".equalsIgnoreCase(session2.getMeetingUrl())) {
					ActivityStart.StartLiveMeetingActivity(getActivity(), session2.getZoomId(), session2.getZoomMeetingPwd(), sessionId, session2.getTitle(), session2.getDescription());
				} else {
					ActivityStart.StartLiveSessionContentActivity(getActivity(), session2.getLiveUrl(), sessionId, session2.getTitle(), session2.getDescription());
				}
			} else {
				sessionTypeName = session2.getSessionCode();
				// Here the type token comes from the row type (2 gives "Interactive", 1 gives
				// "SelfPaced", anything else gives "Public"), not from the session's type string
				// as in openSessionContent.
				sessionType = (item.getType() == 2 ? "Interactive" : (item.getType() == 1 ? "SelfPaced" : "Public"));
				allowEditAfterSubmit = session2.isAllowEditAfterSubmit();
				sessionIsPortrait = session2.isPortrait();
				clientShowResult = session2.getClientShowResult();
				offlineSession = session2.isProcessingOverridden();
				// Sessions processed offline, or any session while the app is offline, go through
				// the offline service. Others log in with the stored credentials.
				if(offlineSession || EQLApplication.getInstance().isOfflineMode()) {
					new OfflineServiceManager(getActivity()).startOffline(new SessionListLoginCallback(this, session2));
				} else {
					LoginHelper.LoginWithOfflineService(this.userName, this.password, this.schoolId, this.role, false, getActivity(), new SessionLoginOfflineCallback(this, session2));
				}
			}
			
		}
    }
    
    /**
     * Snapshot of the last tapped session, written by onItemClick. openSession reads these fields,
     * so it must follow the tap for the same session.
     */
    String clientShowResult;
	boolean offlineSession;
	String sessionType;
	String sessionTypeName;
	String sessionTitle;
	SessionAnim sessionAnim;
	SessionExtend sessionExtend;
	boolean allowEditAfterSubmit;
	boolean sessionIsPortrait;
	String sessionId;
	
	/**
	 * The argument only decides the Zoom path. All other values come from the fields stored at tap
	 * time, and the offline flag is forced to true while the app is offline.
	 */
	@UiThread
	public void openSession(Session2 session2) {
		if(getActivity() == null) return;
		if(session2.isUseZoom()) {
			ZoomSession zoomSession = new ZoomSession();
			zoomSession.setMySessionId(sessionId);
			zoomSession.setMySessionType(sessionType);
			zoomSession.setmScreenRatio(getBaseHelper().getScreenType());
			zoomSession.setmSessionContentGoBackType(2);
			zoomSession.setAllowEditAfterSubmit(allowEditAfterSubmit);
			zoomSession.setClientShowResult(clientShowResult);
			zoomSession.setOfflineSession(!EQLApplication.getInstance().isOfflineMode() ? offlineSession : true);
			zoomSession.setmSessionTitle(sessionTitle);
			zoomSession.setmSessionAnim(sessionAnim);
			zoomSession.setmSessionIsPortrait(sessionIsPortrait);
			zoomSession.setBusiness(EQLApplication.getInstance().isLoggedIn());
			zoomSession.setSchoolLogo(EQLApplication.getInstance().getSchoolLogo());
			zoomSession.setCourseBookLogoUrl("");
			zoomSession.setSessionExtend(sessionExtend);
			ActivityStart.StartSessionContentWithZoomStartActivity(getActivity(), sessionExtend.getZoomMeetingID(), sessionExtend.getZoomMeetingPwd(), zoomSession);
		} else {
			SessionContentV3Activity_.
			intent(this).
			   extra("mySessionId", sessionId).
			   extra("mySessionType", sessionType).
			   extra("screenRatio", getBaseHelper().getScreenType()).
			   extra("sessionContentGoBackType", 2).
			   extra("isAllowEditAfterSubmit", allowEditAfterSubmit).
			   extra("clientShowResult", clientShowResult).
			   extra("isOfflineSession", !EQLApplication.getInstance().isOfflineMode() ? offlineSession : true).
			   extra("mSessionTitle", sessionTitle).
			   extra("mSessionAnim", sessionAnim).
			   extra("mSessionIsPortrait", sessionIsPortrait).
			   extra("mSessionExtend", sessionExtend).
			   start();
		}
	}
	
	/**
	 * Each action uses its own hub key suffix, so repeated taps are filtered per action and row.
	 * The callback receives the row position.
	 */
	public void deleteSession(final int position) {
		if(getActivity() == null) return;
		if(getBaseHelper().hub.check(R.id.scroll + "_delete_" + position)) return;
		
		getBaseHelper().showMessageDefault("", "");
		
		new OfflineServiceManager(getActivity()).startOffline(new SessionDeleteCallback(this, position));
	}
	
	public void downloadSession(final int position) {
		if(getActivity() == null) return;
		if(getBaseHelper().hub.check(R.id.scroll + "_download_" + position)) return;
		
		getBaseHelper().showMessageDefault("", "");
		
		new OfflineServiceManager(getActivity()).startOffline(new SessionListDownloadCallback(this, position));
	}
	
	public void uploadSession(final int position) {
		if(getActivity() == null) return;
		if(getBaseHelper().hub.check(R.id.scroll + "_upload_" + position)) return;
		
		getBaseHelper().showMessageDefault("", "");
		
		new OfflineServiceManager(getActivity()).startOffline(new SessionUploadCallback(this, position));
	}
	
	/**
	 * Only rows of type 2 apply. The event is saved asynchronously, and sessions with review
	 * enabled or no calendar event are skipped.
	 */
	public void addToCalendar(final int position) {
		if(getActivity() == null) return;
		if(getBaseHelper().hub.check(R.id.scroll + "_calendar_" + position)) return;
		
		SessionListAdapter.SessionItem sessionItem = getAdapter().getItem(position);
		if(sessionItem.getType() != 2) {
			return;
		}
		
		Session2 session2 = sessionItem.getSession();
		
		final CalendarSync.CalendarEvent event = session2.toCalendarEvent(getActivity());
		if(session2.isReviewEnabled() || event == null) return;
		
		getBaseHelper().showMessageDefault("", "");
		CalendarSync.saveEventAsync(event, getActivity(), new SessionCalendarResultListener(this, session2));
	}
	
	/**
	 * Created on first use with the current user and a callback into this fragment, shown at less
	 * than full screen.
	 */
	public SessionResultDialog getOperationDialog() {
		if(operationDialog == null) {
			operationDialog = new SessionResultDialog(getActivity(), getBaseHelper(), EQLApplication.getInstance().getUserInfo(), new SessionListCallback2(this));
			operationDialog.setFullScreen(false);
		}
		return operationDialog;
	}
	
	@UiThread
    void showToast(String message) {
		// An empty message shows nothing.
		if(!message.equals("")) {
			getBaseHelper().showMessageWithCode(message, Toast.LENGTH_SHORT);
		}
    }
		
	/**
	 * Only for non-certificate rows of type 1. Delete is offered in offline mode or for sessions
	 * processed offline. The popup is created on first use, and later calls only reset button
	 * visibility and the download label.
	 */
	public void showOperationPopup(int position) {
		if(getActivity() == null) return;
		
		SessionListAdapter.SessionItem item = getAdapter().getItem(position);
		
		if(item.getType() != 1) return;
				
		if(item.getSession().isCertificate()) return;

		Session2 session2 = item.getSession();
		
		boolean canDelete = EQLApplication.getInstance().isOfflineMode() || session2.isProcessingOverridden();
		boolean canDownload = true;
		boolean isNeedReDownload = false;
		boolean canUpload = false;
		
		// Online with offline support: a session not processed offline offers download only. One
		// processed but not fully downloaded offers upload and "re-download". One fully downloaded
		// offers upload only. Without that support, download is hidden.
		if(sessionDataManager.isLoaded() && FeatureFlags.isEnabled("sessionOffline") && !EQLApplication.getInstance().isOfflineMode() && CoreUtils.allowOffline) {
			if(!session2.isProcessingOverridden()) {
				canUpload = false;
			} else if(!session2.isDownloadFileSuccess()){
				canUpload = true;
				isNeedReDownload = true;
			} else {
				canUpload = true;
				canDownload = false;
			}
		} else {
			canDownload = false;
		}
		
		// With nothing to offer, no popup is shown.
		if(!canDownload && !canDelete && !canUpload) return;
		
		if(operationPopup == null) {
	    	operationPopup = new CourseBookPopup(getActivity(), new SessionListPopupClickListener(this, position));
	    	operationPopup.setOnDismissListener(new SessionListDismissListener(this));
    	}
		
		operationPopup.setDownloadVisible(canDownload);
		operationPopup.setDeleteVisible(canDelete);
		operationPopup.setUploadVisible(canUpload);
		operationPopup.getDownloadButton().setText(!isNeedReDownload ? R.string.course_book_operation_download : R.string.course_book_operation_re_download);
		operationPopup.showAtLocation(this.sessionListBody, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * Any exception thrown while dismissing is ignored.
	 */
	public void dismissOperationPopup() {
		try {
			if(operationPopup != null) {
				operationPopup.dismiss();
			}
		} catch (Exception e) { }
	}
	
	/**
	 * Full-screen bottom sheet with a transparent background. The buttons sharing itemsOnClick
	 * carry Integer tags: 1 download, 2 details, 3 upload, 4 delete. The details button stays
	 * hidden, and cancel only dismisses.
	 */
	static class CourseBookPopup extends PopupWindow {  
		
		private View contentView;
		private Button uploadButton;
		private Button downloadButton;
		private Button detailsButton;
		private Button cancelButton;
		private Button deleteButton;
		
		public CourseBookPopup(Activity context, View.OnClickListener itemsOnClick) {  		  
			super(context);
	        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.course_book_operation, null);	        
	        
	        uploadButton = (Button) contentView.findViewById(R.id.courseBookUpload);
	        uploadButton.setTag(3);
	        
	        downloadButton = (Button) contentView.findViewById(R.id.courseBookDownload);
	        downloadButton.setTag(1);
	        
	        detailsButton = (Button) contentView.findViewById(R.id.courseBookDetails);	        
	        detailsButton.setText(CoreUtils.getString(R.string.course_book_operation_book_details, context));
	        detailsButton.setTag(2);	        
	        detailsButton.setVisibility(View.GONE);
	        
	        cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
	        
	        deleteButton = (Button) contentView.findViewById(R.id.courseBookDelete);
	        deleteButton.setTag(4);
	        
	        cancelButton.setOnClickListener(new DialogDismissListener3(this));	        
	        detailsButton.setOnClickListener(itemsOnClick);
	        downloadButton.setOnClickListener(itemsOnClick);
	        uploadButton.setOnClickListener(itemsOnClick);
	        deleteButton.setOnClickListener(itemsOnClick);
	        
	        this.setContentView(this.contentView);  
	        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
	        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
	        this.setFocusable(true);  
	        this.setAnimationStyle(R.style.CourseBookPopupAnimation);  
	        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.transparent));
	        this.setBackgroundDrawable(cd);  
		}
		
		public Button getDownloadButton() {
			return downloadButton;
		}
		
		public void setDeleteVisible(boolean visible) {
			deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void setUploadVisible(boolean visible) {
			uploadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void setDownloadVisible(boolean visible) {
			downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	SortPanel sortPopup;
	
	/**
	 * Builds one question with three choices: "10" and "11" for date descending and ascending,
	 * then "30" (class name) when the page size is 10, or "31" (session name) otherwise.
	 */
	void setupSortOptions() {
		List<Question2> sortItems = new ArrayList<>();
		sortItems.add(new Question2(CoreUtils.getString(R.string.sort_title, getActivity()), 1, 
				Arrays.asList(
				new Choice(CoreUtils.getString(R.string.sort_by_date_desc, getActivity()), "10"),
				new Choice(CoreUtils.getString(R.string.sort_by_date_asc, getActivity()), "11"),
				getPageSize() == 10 ? new Choice(CoreUtils.getString(R.string.sort_by_class_name, getActivity()), "30") : new Choice(CoreUtils.getString(R.string.sort_by_session_name, getActivity()), "31")
			)));
		
		sortPopup.updateSortItems(sortItems);
	}
	
	/**
	 * Returns null before the list is injected or before setupListView has installed an adapter,
	 * so callers on early paths must check.
	 */
	SessionListAdapter getAdapter() {
		if(listView == null) return null;
		StickyAdapterHolder alh = listView.getAdapter();
		if(alh == null) return null;		
		
		return (SessionListAdapter)alh.getWrappedAdapter();
	}
    
    /**
     * 10 for this list. The date-sorted variant returns 11, which isDateSortMode and
     * setupSortOptions read.
     */
    protected int getPageSize() {
    	return 10;
    }
    
}
