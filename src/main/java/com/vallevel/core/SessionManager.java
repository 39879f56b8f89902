/*
 * Holds the student's session list, loads it through chained server requests, and tells registered
 * listeners when it is busy or when a load has finished. Most public loaders first check and set
 * loading and call onBusyChanged(true), then start a chain. A chain can end in notifyLoaded, which
 * makes a fresh sessionKey and posts a NotifyLoadedTask on the main thread, or in postCompletion.
 * refresh clears loading and sends the current key through onKeyChanged. A java.util.Timer is kept
 * aimed at the next start or end time of pending scheduled sessions. Static helpers sort the
 * loaded sessions into numbered sections and groups for a list adapter.
 */
package com.vallevel.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.ui.list.SessionListAdapter;

import com.vallevel.domain.CertificateSession;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.domain.Labelled;
import com.vallevel.domain.Session2;
import com.vallevel.domain.TeacherEntry;
import com.vallevel.domain.UploadRecord;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

public class SessionManager {
    ActivityDelegate serverClient;
    Context context;
    /**
     * Bound to the main looper, so tasks posted by notifyLoaded and postCompletion run on the UI
     * thread whichever thread the HTTP callback arrived on.
     */
    Handler handler;
    /**
     * In loadRemoteSessions and fetchCertificates, the value 1 selects the public-session endpoint
     * and skips the certificate request.
     */
    int sessionType;
    String studentId;
    String schoolId;
    List<Session2> sessions;
    List<CertificateStudentResponse> certificateResponses;
    /**
     * Guard shared by the loaders: a new chain starts only while this is false, and within this
     * class only notifyListenerRefresh sets it back to false.
     */
    boolean loading = false;
    boolean ready = false;
    List<StateListener> listeners;
    CompletionListener completionListener;
    public interface StateListener {
        void onBusyChanged(boolean busy);
        void onKeyChanged(String key);
    }
    public interface CompletionListener {
        void onCompletion();
    }
    /**
     * While true, beginLoad recreates every list and checks the connection; after that it only
     * refreshes, until reload or setFirstLoad(true) sets it again.
     */
    boolean firstLoad = true;
    /**
     * pendingSessions and offlineRecords exist only after the first beginLoad. cancelLoad,
     * loadSessionsPage and loadSessionsFromServer call clear on them, so they depend on that first
     * load having run.
     */
    List<Session2> pendingSessions;
    List<UploadRecord> offlineRecords;
    /**
     * Created lazily by getTimer and replaced after each cancel, because a cancelled Timer cannot
     * accept new tasks.
     */
    Timer timer;
    /**
     * The time last passed to scheduleTimer; updateTimer compares the next computed time with it
     * to avoid rescheduling the same moment.
     */
    Date scheduledTime;
    /**
     * When non-empty in school or class mode, adds a tag segment, together with the school id, to
     * the session endpoint.
     */
    String tag;
    public SessionManager(Context context, ActivityDelegate client){
        this.context = context;
        this.serverClient = client;
        handler = new Handler(context.getMainLooper());
        listeners = new ArrayList<>();
    }
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    public void stopTimer(){
        cancelTimer(false);
    }
    public List<Session2> getSessions() {
        return sessions;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Replaced on each notifyLoaded and handed to listeners through onKeyChanged, so a different
     * value marks a newer completed load.
     */
    private String sessionKey = "";

    /**
     * Does nothing while a load runs; otherwise beginLoad either starts a full first load or just
     * refreshes.
     */
    public synchronized void startLoading(){
        if(!loading){
            beginLoad();
        }
    }
    /**
     * Sets loading and signals busy, then goes straight to the student-sessions step, skipping the
     * offline active-session page.
     */
    public synchronized void loadStudentSessions(int fromOffline, String tag){
        if(!this.loading){
            this.loading = true;
            notifyListeners(true);
            loadSessionsFromServer(fromOffline, tag);
        }
    }

    /**
     * Starts the chain one step earlier than loadStudentSessions. The offline page request comes
     * first; when offline is not in use, it falls through to loadSessionsFromServer.
     */
    public synchronized void loadPage(int fromOffline, String tag){
        if(!this.loading){
            this.loading = true;
            notifyListeners(true);
            loadSessionsPage(fromOffline, tag);
        }
    }
    /**
     * Runs only when no load is in progress. It marks the manager busy, empties the pending and
     * offline lists (and the session list in offline mode), then posts a load-finished
     * notification with fromOffline -1 and an empty tag.
     */
    public synchronized void cancelLoad(){
        if(!loading){
            this.loading = true;
            notifyListeners(true);
            if(EQLApplication.getInstance().isOfflineMode()) {
                this.sessions.clear();
            }
            pendingSessions.clear();
            offlineRecords.clear();
            this.notifyLoaded(-1, "");
        }
    }
    /**
     * The calendar is read only when at least one scheduled, pending session exists. Otherwise a
     * non-null callback gets false at once.
     */
    public void checkActiveSession(final CalendarSync.ResultCallback<Boolean> callback){
        boolean has = false;
        if(sessions != null && sessions.size() > 0) {
            for (Session2 session : sessions) {
                if (session.isScheduledType(context) && session.isPending()) {
                    has = true;
                    break;
                }
            }
        }
        if(has){
            CalendarSync.loadEvents(new SessionMatchCallback(this, callback), context);
        }else{
            if(callback != null) callback.onResult(false);
        }
    }
    /**
     * Loads everything again, as on the first load.
     */
    public void reload(){
        setFirstLoad(true);
        startLoading();
    }
    /**
     * A session was finished elsewhere (the message carries its id): the row is marked finished and
     * the listeners are told.
     */
    public void handleMessage(String sessionId){
        if(sessions != null && sessionId != null) {
            for (Session2 session : sessions) {
                if (sessionId.equalsIgnoreCase(session.getId2())) {
                    session.finishStudentStatus();
                }
            }
        }
        // Always runs, even when nothing matched: it clears loading and sends the unchanged
        // sessionKey to listeners.
        refresh();
    }
    public boolean isLoaded(){
        return ready;
    }
    public boolean isBusy(){ return loading; }
    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void addListener(StateListener listener){
        listeners.add(listener);
    }
    /**
     * In offline mode the local list is rebuilt without the sessions whose id equals itemId (a
     * case-sensitive match, unlike handleMessage). The offline page is then fetched again with -1
     * and an empty tag.
     */
    public synchronized void removeSession(String itemId){
        if(!loading){
            this.loading = true;
            notifyListeners(true);
            if(EQLApplication.getInstance().isOfflineMode()) {
                List<Session2> removed = new ArrayList<>();
                for (Session2 session2 : sessions) {
                    if (!session2.getId2().equals(itemId)) {
                        removed.add(session2);
                    }
                }
                sessions.clear();
                sessions.addAll(removed);
            }
            loadSessionsPage(-1, "");
        }
    }
    public synchronized void scheduleTimer(Date schedule){
        // cancelTimer(true) drops any earlier task and leaves a fresh Timer, so this method keeps
        // at most one ClockTickTask pending.
        cancelTimer(true);
        scheduledTime = schedule;
        Log.d("timerTest", "timer schedule :" + (null == scheduledTime ? "null" :scheduledTime.toString()));
        // A null date still cancels the old task but schedules nothing new.
        if(scheduledTime != null) {
            getTimer().schedule(new ClockTickTask(this), scheduledTime);
        }
    }
    public void cancelTimer(boolean renew){
        // Timer.cancel discards all queued tasks and makes the Timer unusable. Nulling the field
        // lets getTimer build a new one, and renew does so immediately.
        getTimer().cancel();
        timer = null;
        if(renew) getTimer();
        Log.d("timerTest", "timer cancel :" + (null == scheduledTime ? "null" :scheduledTime.toString()));
    }
    /**
     * Passes autoLoadRemote false, so when no certificate request is made the chain ends at
     * postCompletion instead of loadRemoteSessions.
     */
    public synchronized void reloadSessions(){
        if(!loading){
            loading = true;
            notifyListeners(true);
            fetchCertificates(false);
        }
    }
    public void removeListener(StateListener listener){
        listeners.remove(listener);
    }
    private void notifyListeners(boolean aLoading) {
        for(StateListener l : listeners){
            l.onBusyChanged(aLoading);
        }
    }
    final void refresh(){
        notifyListenerRefresh();
    }

    /**
     * Resets the per-load state of every session and clears loading. Listeners then get
     * onKeyChanged, not onBusyChanged(false), so they learn the load ended only through the key
     * callback.
     */
    private void notifyListenerRefresh() {
        if(sessions != null) {
            for (Session2 session : sessions) {
                session.resetState();
            }
        }
        this.loading = false;
        for(StateListener l: listeners){
            l.onKeyChanged(sessionKey);
        }
    }
    private void regenerateKey() {
        // Math.ceil returns a double, so the suffix is printed with a decimal point. For example,
        // a random value of 0.5 gives ceil(50000.0), and the key ends in 50000.0.
        sessionKey = UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000);
    }
    /**
     * Does not check loading itself; startLoading provides that guard. On the first load it
     * creates fresh lists and hands a BooleanResultHandler to the connection check, which carries
     * the chain on. Later calls only refresh.
     */
    public void beginLoad(){
        this.loading = true;
        if(firstLoad) {
            firstLoad = false;
            pendingSessions = new ArrayList<>();
            sessions = new ArrayList<>();
            certificateResponses = new ArrayList<>();
            offlineRecords = new ArrayList<>();
            notifyListeners(true);
            CallbackHolder.getInstance(context).checkConnection(new BooleanResultHandler(this), false);
        }else{
            refresh();
        }
    }

    /**
     * Compares each session's main type label with the localized lecture string, so the match
     * relies on the current resource strings.
     */
    public boolean hasLectureSession() {
        if(getSessions() != null) {
            for (Session2 session : getSessions()) {
                if (session.getMainTypeLabel(context).equals(context.getString(R.string.session_list_main_type_lecture)))
                    return true;
            }
        }
        return false;
    }

    public int countSelfStudyStarted() {
        int result = 0;
        // Returns 0 whenever the viewSessionPercentage flag is off. Each self-study session first
        // gets its saved update date set before isStarted is checked.
        if (FeatureFlags.isEnabled("viewSessionPercentage") && getSessions() != null) {
            for (Session2 session : getSessions()) {
                if (session.getMainTypeLabel(context).equals(context.getString(R.string.session_list_main_type_self_study))) {
                    session.setDateUpdated(CoreUtils.getSavedDate(session.getId2(), context));
                    if (session.isStarted()) result++;
                }
            }
        }
        return result;
    }

    /**
     * Collects the distinct start and end times of pending scheduled sessions, computing them once
     * if a session has neither, and returns the earliest of those still to come. Returns null
     * when there is no candidate.
     */
    public Date nextScheduledTime(){
        Date shouldSchedule = null;
        if(sessions != null && sessions.size() > 0){
            List<Long> canditades = new ArrayList<>();
            for(Session2 session : sessions){
                if(session.isScheduledType(context) && session.isPending()){
                    boolean newHas = session.hasStartTime();
                    boolean oldHas = session.hasEndTime();
                    // computeTimes runs only when a session has neither time. The flags are read
                    // again afterwards because the call may have filled them in.
                    if(!newHas && !oldHas) {
                        session.computeTimes(true);
                    }
                    newHas = session.hasStartTime();
                    oldHas = session.hasEndTime();
                    if(newHas) {
                        long item = session.getStartTime().getTime();
                        // Only future times are kept, and contains drops duplicates, so a start
                        // equal to another session's end counts once. For example, at 10:00 with
                        // starts at 09:00 and 11:00 and an end at 12:00, the candidates are 11:00
                        // and 12:00.
                        if(!canditades.contains(item) && item > System.currentTimeMillis()) {
                            canditades.add(item);
                        }
                    }
                    if(oldHas) {
                        long item = session.getEndTime().getTime();
                        if(!canditades.contains(item) && item > System.currentTimeMillis()) {
                            canditades.add(item);
                        }
                    }
                }
            }
            if(canditades.size() > 0) {
                Collections.sort(canditades, new TimeComparator(this));
                shouldSchedule = new Date(canditades.get(0));
            }
        }
        return shouldSchedule;
    }
    public void rescheduleTimer() {
        scheduleTimer(nextScheduledTime());
    }

    // Reschedules only when no timer time is set or the next time has changed
    public void updateTimer() {
        Date nextTime = nextScheduledTime();
        // For example, with scheduledTime at 11:00 and a next time of 11:00, nothing is
        // rescheduled. If both are null, changed stays true and scheduleTimer(null) just swaps in
        // a fresh, empty Timer.
        boolean changed = true;
        if(scheduledTime != null) {
            if(nextTime != null && scheduledTime.getTime() == nextTime.getTime()) {
                changed = false;
            }
        }
        if(changed) {
            scheduleTimer(nextTime);
        }
    }


    /**
     * Lazily creates the Timer; cancelTimer nulls the field, so the next call here creates a
     * replacement.
     */
    public Timer getTimer() {
        if(null == timer) {
            timer = new Timer();
        }
        return timer;
    }


    void postCompletion(){
        handler.post(new FinishedTask(this));
    }
    /**
     * The key is regenerated before the task is posted, so it is already new when the posted task
     * runs on the main thread.
     */
    void notifyLoaded(int fromOffline, String tag) {
        regenerateKey();
        handler.post(new NotifyLoadedTask(this, tag, fromOffline));
    }
    void loadRemoteSessions(){
        // Replaces the list object rather than clearing it, so anyone still holding an earlier
        // getSessions result keeps the old list.
        this.sessions = new ArrayList<>();
        serverClient.dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        String api_endpoint = "";
        // Endpoint by mode. Type 1 fetches public sessions. School or class mode fetches the
        // student's sessions, narrowed to school and tag when tag is non-empty. Self-paced mode
        // fetches up to 1000 self-paced sessions without a course book, ordered by title.
        if(sessionType == 1){
            api_endpoint = this.serverClient.language + "api/session/type/public";
        }else if(FeatureFlags.isSchoolMode() || FeatureFlags.isClassMode()) {
            if (tag != null && !tag.equals("")) {
                api_endpoint = String.format(this.serverClient.language + "api/Session/school/%1$s/student/%2$s/tag/%3$s", this.schoolId, this.studentId, tag);
            } else {
                api_endpoint = String.format(this.serverClient.language + "api/session/student/%1$s", this.studentId);
            }
        }else if(FeatureFlags.isSelfPacedMode()){
            api_endpoint = String.format(this.serverClient.language + "api/session/option/All/paging?$format=json&$skip=0&$top=1000&$orderby=Title&$filter=CourseBookId+eq+null+and+Type+eq+'SelfPaced'");
        }
        serverClient.dataHelper.get(api_endpoint, new SessionListResponseHandler(this));
    }
    /**
     * Returns without changes until both lists exist. Certificate rows from an earlier build are
     * removed first, so repeated calls do not duplicate them.
     */
    void buildCertificateSessions() {
        if(certificateResponses == null || sessions == null){
            return;
        }
        List<Session2> finalSessions = new ArrayList<>();
        for(Session2 session : sessions){
            if(!session.isCertificate()){
                finalSessions.add(session);
            }
        }
        sessions.clear();
        sessions.addAll(finalSessions);
        String certificateTypeSessionStr = context.getString(R.string.session_list_selfpaced);

        String unearn = context.getString(R.string.certificate_list_unearn);
        for(CertificateStudentResponse response : certificateResponses){
            // Only certificates whose status equals the localized not-earned text are turned into
            // rows.
            if(response.getStatus().equals(unearn)) {
                List<CertificateSession> sessionList = response.getSessions();
                if (sessionList != null) {
                    List<CertificateSession> firstSession = new ArrayList<>();
                    for (CertificateSession session : sessionList) {
                        String pre = session.getPreSessionId();

                        // A session with an empty predecessor id, or the all-zero id, is treated
                        // as the start of a chain.
                        if(TextUtils.isEmpty(pre) || pre.equals("00000000-0000-0000-0000-000000000000")){
                            firstSession.add(session);
                        }
                    }
                    if(firstSession.size() > 0){
                        // add a section for these certificate
                        TeacherEntry group = new TeacherEntry();
                        group.setCustomNameEnabled(true);
                        group.setCustomName(response.getTitle());

                        group.setId(UUID.randomUUID().toString());
                        CertificateSession nextSession = null;
                        // nextSession is assigned only while still null, so the first chain start
                        // that resolves to an unfinished step wins and the remaining starts are
                        // skipped.
                        for(CertificateSession session : firstSession){
                            if(nextSession == null) {
                                nextSession = resolveNextSession(session, sessionList);
                            }
                            if(nextSession != null){
                                break;
                            }
                        }
                        // A fully completed chain leaves nextSession null and adds no row for that
                        // certificate. The row's group gets a new random id on every build.
                        if(nextSession != null) {
                            nextSession.setReTest(response.isReTest());
                            Session2 item = new Session2(certificateTypeSessionStr, nextSession.getSessionTitle());
                            item.setId(nextSession.getSessionId());
                            item.setCertificate(true);
                            item.setDateAdded(nextSession.getDateAdded());
                            item.setDateUpdated(nextSession.getDateUpdated());
                            item.setCertificateSession(nextSession);
                            item.setGroup(group);
                            item.setStatus("active");
                            sessions.add(item);
                        }
                    }
                }
            }
        }
    }
    /**
     * Follows the chain while each step is both successful and finished. For example, with A then
     * B then C where A and B are done, it returns C; if C is also done, findNextSession finds no
     * successor and the result is null.
     */
    CertificateSession resolveNextSession(CertificateSession current, List<CertificateSession> sessionList){
        if(current.isSuccess() && current.isFinished()){
            CertificateSession nextSession = findNextSession(current.getSessionId(), sessionList);
            if(nextSession != null){
                return resolveNextSession(nextSession, sessionList);
            }else{
                return null;
            }
        }
        return current;
    }
    /**
     * Returns the first session whose predecessor id equals id, or null for an empty id or when
     * nothing matches.
     */
    CertificateSession findNextSession(String id, List<CertificateSession> sessionList){
        if(!TextUtils.isEmpty(id)){
            for(CertificateSession session : sessionList){
                if(id.equals(session.getPreSessionId())){
                    return session;
                }
            }
        }
        return null;
    }
    void fetchCertificates(final boolean autoLoadRemote){
        // Reset to an empty list before any request is made.
        this.certificateResponses = new ArrayList<>();
        serverClient.dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());

        // The certificate request is made only for a non-public session type, in school mode, when
        // the current session's certificate flag is set. Otherwise autoLoadRemote chooses between
        // loading sessions directly and ending with postCompletion.
        if(sessionType != 1 && FeatureFlags.isSchoolMode() && EQLApplication.getInstance().getSession().isCertificateFlag()) {
            String api_endpoint = String.format(this.serverClient.language + "api/certificate/student/%1$s", this.studentId);
            serverClient.dataHelper.get(api_endpoint, new CertificateListCallback(this, autoLoadRemote));
        } else {
            if(autoLoadRemote) {
                loadRemoteSessions();
            } else {
                postCompletion();
            }
        }
    }
    void loadSessionsPage(int fromOffline, String tag){
        // Offline loading needs the sessionOffline flag plus either CoreUtils.allowOffline or a
        // local user. The same test in loadSessionsFromServer decides the next step.
        if(FeatureFlags.isEnabled("sessionOffline") && (CoreUtils.allowOffline || EQLApplication.getInstance().isLocalUser())){
            pendingSessions.clear();
            String api_endpoint = String.format(ServerConfig.baseUrl + "api/session/option/Active/paging/isOffline/%1$s", true);
            String userId = "";
            String role = "";
            if (EQLApplication.getInstance().getUserInfo() != null) {
                userId = EQLApplication.getInstance().getUserInfo().getId();
                role = EQLApplication.getInstance().getUserInfo().getFirstRole();
            }
            // Both headers are sent as empty strings when no user info is present.
            ApiRequest dataHelper = new TimedLoadingDialog(true, context);
            dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
            dataHelper.getClient().addHeader("userId", userId);
            dataHelper.getClient().addHeader("role", role);
            dataHelper.get(api_endpoint, new ItemsResponseHandler(this, fromOffline, tag));
        } else {
            loadSessionsFromServer(fromOffline, tag);
        }
    }
    void loadSessionsFromServer(int fromOffline, String tag){
        if(FeatureFlags.isEnabled("sessionOffline") && (CoreUtils.allowOffline || EQLApplication.getInstance().isLocalUser())){
            offlineRecords.clear();
            String api_endpoint = String.format(ServerConfig.baseUrl + "api/student/%1$s/sessions", studentId);
            ApiRequest dataHelper = new TimedLoadingDialog(true, context);
            dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
            dataHelper.get(api_endpoint, new OtherItemsResponseHandler(this, fromOffline, tag));
        } else {
            // Without offline support the chain ends here with notifyLoaded.
            notifyLoaded(fromOffline, tag);
        }
    }
    /**
     * Returns the next free sort key so callers can chain sections. Type 11 numbers the sorted
     * items straight through, while other types group them. For example, seqno 4 with three
     * type-11 items gives keys 4, 5 and 6 and returns 7, and only the first item shows the
     * category.
     */
    static int numberItemsByType(int seqno, List<SessionListAdapter.SessionItem> sessions, boolean sorted, List<SessionListAdapter.SessionItem> itemList, Context context, int sessionType){
        if(sessionType == 11) {
            sortItems(sessions, sorted);
            int nextseq = seqno;
            for(int ii = 0;ii < sessions.size();ii++){
                SessionListAdapter.SessionItem session = sessions.get(ii);
                session.setSortKey(nextseq);
                session.setShowCategory(ii == 0);
                nextseq++;
                session.getSession().setDateUpdated(CoreUtils.getSavedDate(session.getSession().getId2(), context));
                itemList.add(session);
            }
            return nextseq;
        }
        sortItems(sessions, sorted);
        int nextseq = seqno;
        // Groups are keyed by label in the order first seen after sorting, and the first Labelled
        // seen for a label decides whether that group counts as active. Active groups come first,
        // then inactive ones, then ungrouped items, and sessions is rewritten in that order.
        HashMap<String, List<SessionListAdapter.SessionItem>> groups = new HashMap<>();
        List<Labelled> inactiveGroups = new ArrayList<>();
        List<Labelled> activeGroups = new ArrayList<>();
        List<SessionListAdapter.SessionItem> others = new ArrayList<>();
        List<SessionListAdapter.SessionItem> finalSessions = new ArrayList<>();
        for(SessionListAdapter.SessionItem session : sessions){
            Labelled group = session.getSession().getGroup();
            if(group != null && !TextUtils.isEmpty(group.getLabel())) {
                List<SessionListAdapter.SessionItem> myGroup;
                if(!groups.containsKey(group.getLabel())) {
                    myGroup = new ArrayList<>();
                    groups.put(group.getLabel(), myGroup);
                    if(!group.isActive()) {
                        inactiveGroups.add(group);
                    } else {
                        activeGroups.add(group);
                    }
                } else {
                    myGroup = groups.get(group.getLabel());
                }
                myGroup.add(session);
            } else {
                others.add(session);
            }
        }
        for(Labelled group : activeGroups) {
            nextseq = numberGroup(groups, group.getLabel(), nextseq, finalSessions, itemList, context);
        }
        for(Labelled group : inactiveGroups) {
            nextseq = numberGroup(groups, group.getLabel(), nextseq, finalSessions, itemList, context);
        }
        nextseq = numberItems(others, nextseq, finalSessions, itemList, context);
        sessions.clear();
        sessions.addAll(finalSessions);
        return nextseq;
    }
    static int numberGroup(HashMap<String, List<SessionListAdapter.SessionItem>> groups, String label, int nextseq, List<SessionListAdapter.SessionItem> finalSessions, List<SessionListAdapter.SessionItem> itemList, Context context) {
        return numberItems(groups.get(label), nextseq, finalSessions, itemList, context);
    }
    static int numberGroupSorted(HashMap<String, List<SessionListAdapter.SessionItem>> groups, String label, int nextseq, List<SessionListAdapter.SessionItem> finalSessions, List<SessionListAdapter.SessionItem> itemList, Context context, boolean unsort) {
        return numberItemsSorted(groups.get(label), nextseq, finalSessions, itemList, context, unsort);
    }
    /**
     * showCategory starts over on every call, so the first item of each group or section is
     * flagged. Items are appended to both the caller's itemList and finalSessions.
     */
    static int numberItems(List<SessionListAdapter.SessionItem> sessions, int nextseq, List<SessionListAdapter.SessionItem> finalSessions, List<SessionListAdapter.SessionItem> itemList, Context context) {
        for(int ii = 0;ii < sessions.size();ii++){
            SessionListAdapter.SessionItem session = sessions.get(ii);
            session.setSortKey(nextseq);
            session.setShowCategory(ii == 0);
            nextseq++;
            session.getSession().setDateUpdated(CoreUtils.getSavedDate(session.getSession().getId2(), context));
            itemList.add(session);
            finalSessions.add(session);
        }
        return nextseq;
    }

    /**
     * When unsort is true the list is sorted with sortItems(sessions, true); when false it is
     * sorted with CaseInsensitiveComparator before numbering.
     */
    static int numberItemsSorted(List<SessionListAdapter.SessionItem> sessions, int nextseq, List<SessionListAdapter.SessionItem> finalSessions, List<SessionListAdapter.SessionItem> itemList, Context context, boolean unsort) {
        if (unsort) {
            sortItems(sessions, true);
        } else {
            Collections.sort(sessions, new CaseInsensitiveComparator());
        }
        nextseq = numberItems(sessions, nextseq, finalSessions, itemList, context);
        return nextseq;
    }

    /**
     * Like the non-11 path of numberItemsByType, except that groups are ordered by
     * NameOrderComparator, and each group and the ungrouped rest are sorted with
     * CaseInsensitiveComparator.
     */
    static int numberItemsByGroup(int seqno, List<SessionListAdapter.SessionItem> sessions, List<SessionListAdapter.SessionItem> itemList, Context context){
        HashMap<String, List<SessionListAdapter.SessionItem>> groups = new HashMap<>();
        List<Labelled> inactiveGroups = new ArrayList<>();
        List<Labelled> activeGroups = new ArrayList<>();
        List<SessionListAdapter.SessionItem> others = new ArrayList<>();
        List<SessionListAdapter.SessionItem> finalSessions = new ArrayList<>();
        for(SessionListAdapter.SessionItem session : sessions){
            Labelled group = session.getSession().getGroup();

            if(group != null && !TextUtils.isEmpty(group.getLabel())) {
                List<SessionListAdapter.SessionItem> myGroup;
                if(!groups.containsKey(group.getLabel())) {
                    myGroup = new ArrayList<>();
                    groups.put(group.getLabel(), myGroup);
                    if(!group.isActive()) {
                        inactiveGroups.add(group);
                    }else{
                        activeGroups.add(group);
                    }
                } else {
                    myGroup = groups.get(group.getLabel());
                }
                myGroup.add(session);
            } else {
                others.add(session);
            }
        }
        Collections.sort(inactiveGroups, new NameOrderComparator());
        Collections.sort(activeGroups, new NameOrderComparator());

        int nextseq = seqno;

        for(Labelled group : activeGroups) {
            nextseq = numberGroupSorted(groups, group.getLabel(), nextseq, finalSessions, itemList, context, false);
        }
        for(Labelled group : inactiveGroups) {
            nextseq = numberGroupSorted(groups, group.getLabel(), nextseq, finalSessions, itemList, context, false);
        }

        nextseq = numberItemsSorted(others, nextseq, finalSessions, itemList, context, false);
        sessions.clear();
        sessions.addAll(finalSessions);
        return nextseq;
    }
    static List<Integer> sortedKeys(Map<Integer, SessionListAdapter.SessionSection> source){
        List<Integer> result = new ArrayList<>(source.keySet());
        Collections.sort(result);
        return result;
    }
    /**
     * Maps each session's localized main type to a section: self-study 1, lecture 2, remote 3,
     * public 4; other types are left out. A filterType other than -1 keeps only that section. All
     * sections, including any already in sectionSessions, are numbered in ascending key order with
     * seqno carried across, so sort keys are unique over the whole itemList.
     */
    public static void groupSessions(int sortType, int filterType, List<Session2> sessions, Map<Integer, SessionListAdapter.SessionSection> sectionSessions, List<SessionListAdapter.SessionItem> itemList, Context context, int sessionType){
        for(int ii = 0;ii < sessions.size();ii++){
            Session2 session = sessions.get(ii);
            String type = session.getMainTypeLabel(context);
            int section = -1;
            if(type.equals(context.getString(R.string.session_list_main_type_lecture))){
                section = 2;
            }else if(type.equals(context.getString(R.string.session_list_main_type_self_study))) {
                section = 1;
            }else if(type.equals(context.getString(R.string.session_list_main_type_remote))) {
                section = 3;
            }else if(type.equals(context.getString(R.string.session_list_public))){
                section = 4;
            }
            SessionListAdapter.SessionItem item = null;
            if(section != -1) {
                if (section != 5 && filterType != -1 && section != filterType) {
                    continue;
                }
                item = new SessionListAdapter.SessionItem(section, ii, session);
                SessionListAdapter.SessionSection group = null;
                if(sectionSessions.containsKey(section)){
                    group = sectionSessions.get(section);
                }else{
                    group = new SessionListAdapter.SessionSection(section, "");
                    sectionSessions.put(section, group);
                }
                if (section == 5) item.setClickable(false);
                group.addItem(item);
            }
        }
        List<Integer> next = sortedKeys(sectionSessions);
        int seqno = 0;

        for(int ii = 0;ii < next.size();ii++){
            SessionListAdapter.SessionSection section = sectionSessions.get(next.get(ii));
            List<SessionListAdapter.SessionItem> mySessions = section.getItems();
            // sortType 30 numbers by named groups, 31 as one case-insensitive list, and anything
            // else through numberItemsByType, where sortType 11 passes sorted false.
            if(sortType == 30) {
                seqno = numberItemsByGroup(seqno, mySessions, itemList, context);
            }else if (sortType == 31) {
                seqno = numberSortedItems(seqno, mySessions, itemList, context);
            } else {
                seqno = numberItemsByType(seqno, mySessions, sortType != 11, itemList, context, sessionType);
            }
        }
    }
    static void sortItems(List<SessionListAdapter.SessionItem> mySessions, boolean sorted){
        Collections.sort(mySessions, new ValueComparator(sorted));
    }
    /**
     * Unlike numberItems, it builds no finalSessions list; the in-place sort alone sets the order
     * of mySessions.
     */
    static int numberSortedItems(int seqno, List<SessionListAdapter.SessionItem> mySessions, List<SessionListAdapter.SessionItem> itemList, Context context) {
        int nextSeqno = seqno;
        Collections.sort(mySessions, new CaseInsensitiveComparator());
        for(int ii = 0;ii < mySessions.size();ii++){
            SessionListAdapter.SessionItem session = mySessions.get(ii);
            session.setSortKey(nextSeqno);
            session.setShowCategory(ii == 0);
            nextSeqno++;
            session.getSession().setDateUpdated(CoreUtils.getSavedDate(session.getSession().getId2(), context));
            itemList.add(session);
        }
        return nextSeqno;
    }
}
