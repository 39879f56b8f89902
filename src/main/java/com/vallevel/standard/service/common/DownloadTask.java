/*
 * Downloads a teaching session or a course book, from the server or from an SD-card cache, and
 * stores it in the local SQLite database and the local file tree while reporting progress. Each
 * public download method registers the instance under a task key and fetches JSON through handlers
 * that write their results into one-element arrays. It then passes that JSON to writeSession or
 * writeCourseBook, which convert it into in-memory row lists, write the lists table by table with
 * per-table de-duplication, and finally fetch or unzip the listed resource files. Short status
 * text lives in static maps keyed by task id, while step and file counts go through
 * progressWriter. abort() stops work by setting a flag that checkAborted() turns into an exception
 * between steps.
 */
package com.vallevel.standard.service.common;

import app.database.sqlite.AppDatabaseHelper;
import app.database.dao.ClassGroupDao;
import app.database.dao.CourseBookLessonStore;
import app.database.dao.CourseBookManager;
import app.database.dao.CourseBookTagStore;
import app.database.dao.CourseBookTeacherStore;
import app.database.dao.CultureStore;
import app.database.dao.DeckBaseDao;
import app.database.dao.DeckContentBaseDao;
import app.database.dao.DownloadProgressDao;
import app.database.dao.GradeDao;
import app.database.dao.GroupBaseDao;
import app.database.dao.ProfileDao;
import app.database.dao.QuestionDao;
import app.database.dao.QuestionGradeDao;
import app.database.dao.QuestionTopicDao;
import app.database.dao.RoleDao;
import app.database.dao.SchoolDao;
import app.database.dao.SessionContentDao;
import app.database.dao.SessionRepository;
import app.database.dao.SessionStudentDao;
import app.database.dao.StudentDao;
import app.database.dao.SubjectDao;
import app.database.dao.TagDao;
import app.database.dao.TeacherClassDao;
import app.database.dao.TeacherDao;
import app.database.dao.TopicDao;
import app.database.dao.UserDao;
import app.database.dao.UserRoleDao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.standard.service.common.sdcard.FileEntry;
import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;
import com.vallevel.standard.service.common.sdcard.ZipTool;
import com.vallevel.standard.service.core.CustomSSLSocketFactory;
import com.vallevel.standard.service.core.MediaStoreDownloads;
import com.vallevel.standard.service.database.bean.ClassGroupBase;
import com.vallevel.standard.service.database.bean.CoreStandard;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.vallevel.standard.service.database.bean.CourseBookTagBase;
import com.vallevel.standard.service.database.bean.CourseBookTeacherBase;
import com.vallevel.standard.service.database.bean.DeckBase;
import com.vallevel.standard.service.database.bean.DeckContentBase;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.vallevel.standard.service.database.bean.Grade;
import com.vallevel.standard.service.database.bean.GroupBase;
import com.vallevel.standard.service.database.bean.Profile;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.bean.QuestionCoreStandardBase;
import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionContentBase;
import com.vallevel.standard.service.database.bean.SessionStudentBase;
import com.vallevel.standard.service.database.bean.StudentBase;
import com.vallevel.standard.service.database.bean.StudentGroupBase;
import com.vallevel.standard.service.database.bean.StudentTeacherClass;
import com.vallevel.standard.service.database.bean.Subject;
import com.vallevel.standard.service.database.bean.TagBase;
import com.vallevel.standard.service.database.bean.TeacherBase;
import com.vallevel.standard.service.database.bean.TeacherClassBase;
import com.vallevel.standard.service.database.bean.Topic;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.contract.CompositeQuestion;
import com.vallevel.standard.service.database.contract.CourseBookBundle;
import com.vallevel.standard.service.database.contract.CourseBookDetail;
import com.vallevel.standard.service.database.contract.ClassGroup2;
import com.vallevel.standard.service.database.contract.Deck2;
import com.vallevel.standard.service.database.contract.DeckResponse;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.GroupResponse;
import com.vallevel.standard.service.database.contract.LessonBlock;
import com.vallevel.standard.service.database.contract.NameResponse;
import com.vallevel.standard.service.database.contract.NameValue;
import com.vallevel.standard.service.database.contract.NamedCount;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.Student2;
import com.vallevel.standard.service.database.contract.SyncResponse;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.contract.TeacherAccount;
import com.vallevel.standard.service.database.contract.TeacherClass2;
import com.vallevel.standard.service.database.contract.TopicResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance carries one download. The row lists, sequence counters and file counters below are
 * filled during conversion and are never reset in this class. The aborted flag is never cleared
 * either, so an instance that has been aborted fails at its first checkAborted call if it is run
 * again.
 */
public class DownloadTask {

    /**
     * Latest status text per task key, read by getStatus. Every accessor in this class
     * synchronizes on the map itself, so reads and writes from different threads do not
     * interleave.
     */
    public static HashMap<String, String> statusMessages = new HashMap<>();
    /**
     * Registry of tasks by key so other callers can look a task up with getTask. Each download
     * method removes its entry on both its failure and success exits.
     */
    public static HashMap<String, DownloadTask> tasks = new HashMap<>();

    /**
     * These lists are filled during the ConvertingData step and written during WritingDatabase.
     * They may hold the same row more than once, because each writing loop skips an id it has
     * already written.
     */
    List<Profile> profiles = new ArrayList<>();
    List<Role> roles = new ArrayList<>();
    List<School> schools = new ArrayList<>();
    List<UsersBase> users = new ArrayList<>();
    List<TeacherBase> teachers = new ArrayList<>();
    List<StudentBase> students = new ArrayList<>();
    List<UserRoleBase> userRoles = new ArrayList<>();
    List<Grade> grades = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<CoreStandard> coreStandards = new ArrayList<>();
    List<TeacherClassBase> teacherClasses = new ArrayList<>();
    List<StudentTeacherClass> studentTeacherClasses = new ArrayList<>();
    List<GroupBase> groups = new ArrayList<>();
    List<ClassGroupBase> classGroups = new ArrayList<>();
    List<StudentGroupBase> studentGroups = new ArrayList<>();
    List<QuestionBase> questions = new ArrayList<>();
    List<QuestionCoreStandardBase> questionCoreStandards = new ArrayList<>();
    List<QuestionGradeBase> questionGrades = new ArrayList<>();
    List<QuestionTopicBase> questionTopics = new ArrayList<>();
    List<DeckBase> decks = new ArrayList<>();
    List<DeckContentBase> deckContents = new ArrayList<>();
    List<SessionBase> sessions = new ArrayList<>();
    List<SessionStudentBase> sessionStudents = new ArrayList<>();
    List<SessionContentBase> sessionContents = new ArrayList<>();
    List<TagBase> tags = new ArrayList<>();
    List<CourseBookBase> courseBooks = new ArrayList<>();
    List<CourseBookTagBase> courseBookTags = new ArrayList<>();
    List<CourseBookLessonBase> courseBookLessons = new ArrayList<>();
    List<CourseBookTeacherBase> courseBookTeachers = new ArrayList<>();

    /**
     * Each counter is pre-incremented as a row is added, so the first row of a kind gets sequence
     * 1, the next gets 2, and so on, in conversion order.
     */
    int profileSequence = 0;
    int teacherSequence = 0;
    int schoolSequence = 0;
    int studentSequence = 0;
    int questionSequence = 0;
    int gradeSequence = 0;
    int topicSequence = 0;
    int subjectSequence = 0;
    int sessionSequence = 0;
    int deckSequence = 0;
    int deckContentSequence = 0;
    int groupSequence = 0;
    int classGroupSequence = 0;
    int teacherClassSequence = 0;
    int tagSequence = 0;
    int courseBookSequence = 0;
    int courseBookTagSequence = 0;
    int courseBookLessonSequence = 0;
    int courseBookTeacherSequence = 0;

    /**
     * Fixed role ids. Both write methods store the Student and Teacher roles under these ids, and
     * every user-role link built here points at one of them.
     */
    String studentRoleId = "faa47d89-607e-41f3-a27c-e1ef6b5cdf14";
    String teacherRoleId = "54fe7bf3-ce5c-45c7-aa6c-b9dff24e6149";

    /**
     * Bearer token. It is sent in the Authorization header for JSON requests and appended as the
     * signature query parameter for file downloads.
     */
    String token = "";
    /**
     * Set only by abort(). Once it is true, checkAborted() throws, and downloadFile and unzipFiles
     * return at once.
     */
    boolean aborted = false;
    /**
     * True from the start of a download method until one of its exits; abort() waits until it
     * turns false.
     */
    private boolean running = false;

    /**
     * Local path of the file being written, so a failure or abort can delete a partly written file
     * through deleteCurrentFile.
     */
    String currentFilePath;

    /**
     * processedFiles counts every resource that reached an outcome: saved, skipped as already
     * present, not found or failed. failedFiles and notFoundFiles are subsets of it. The file
     * phase throws unless processedFiles ends equal to totalFiles.
     */
    int totalFiles = 0;
    int processedFiles = 0;
    int failedFiles = 0;
    int notFoundFiles = 0;

    int maxRetries = 3;
    /**
     * Task id of the current download. It is the key in both static maps and is stored in the
     * progress record.
     */
    private String downloadKey;

    /**
     * Shared by every request of this task. JSON requests add Authorization and Origin headers,
     * and those are removed again before the write step.
     */
    CancellableHttpClient http;
    /**
     * Persists step and file progress, together with per-item detail rows, into the
     * download-tracking tables.
     */
    DownloadProgressDao progressWriter;
    /**
     * Identifies the progress record being updated. Each download method creates a new one from
     * the item id, the task id and the data type.
     */
    NamedCount progress;

    /**
     * Builds the HTTP client with CustomSSLSocketFactory and a long timeout, plus a progress
     * writer bound to the application context. Nothing is fetched until a download method is
     * called.
     */
    public DownloadTask(String token) {
        this.token = token;
        this.http = new CancellableHttpClient(true, 80, 443);
        this.http.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
        this.http.setTimeout(3600000);
        this.progressWriter = new DownloadProgressDao(Utils.context);
    }

    // ----------------------------------------
    // STATIC TASK REGISTRY
    // ----------------------------------------
    public static DownloadTask getTask(String key) {
        // Returns null for a null, blank or unregistered key rather than failing, and is
        // synchronized on the map so it cannot interleave with putTask or removeTask.
        synchronized (tasks) {
            if (key == null || key.trim().equals("") || !tasks.containsKey(key)) return null;
            return tasks.get(key);
        }
    }

    /**
     * Wipes what downloads have stored: the database helper drops every table, Utils clears other
     * local data, and downloaded media under the download path is deleted. The static task and
     * status maps are left as they are.
     */
    public static void resetDownloads() {
        AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(Utils.context);
        dbHelper.dropAllTables();

        Utils.clearLocalData();

        MediaStoreDownloads.deleteDownloads(Utils.context, Utils.getDownloadPath());
    }

    /**
     * A null or blank key is ignored, so a task without an id is never registered and getTask
     * cannot find it. Registering an existing key replaces the earlier task.
     */
    public static void putTask(String key, DownloadTask task) {
        synchronized (tasks) {
            if (key == null || key.trim().equals("")) return;
            tasks.put(key, task);
        }
    }

    /**
     * Keys follow the same null and blank rule as putTask. A new status replaces the old one, so
     * the map only ever holds the latest text per task.
     */
    public static void putStatus(String key, String status) {
        synchronized (statusMessages) {
            if (key == null || key.trim().equals("")) return;
            statusMessages.put(key, status);
        }
    }

    /**
     * Fetches one resource to localPath. The attempt number, the original url and the relative
     * filePath go to RetryFileDownloadHandler, together with this task, so the handler can act on
     * the response. Returns at once when the task has been aborted.
     */
    void downloadFile(String url, String filePath, int attempt, String localPath) {
        if (aborted)
            return;

        // Recorded before the request so that an abort or failure during the transfer knows which
        // file to delete.
        currentFilePath = localPath;

        // One-element array so the handler can report completion back into this frame.
        final boolean[] finished = { false };

        // Clears the headers so file requests do not carry the Authorization and Origin headers;
        // the token travels in the query string instead.
        http.removeAllHeaders();

        String token = this.token;
        String params = "";
        // The separator depends on whether the url already has a query. With token T, "/a.png"
        // becomes "/a.png?signature=T", and "/a.png?v=2" becomes "/a.png?v=2&signature=T".
        if (url.contains("?")) params += "&";
        else params += "?";
        params += "signature=" + token;

        // Apache HttpClient parameter that lets a redirect chain revisit a location instead of
        // failing with a circular-redirect error.
        http.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

        final File local = new File(localPath);

        // The handler is given local, so the body is written straight to the target file, along
        // with finished so it can mark success.
        http.get(
                Utils.context,
                url + params,
                new RetryFileDownloadHandler(
                        this,
                        local,
                        attempt,
                        url,
                        filePath,
                        localPath,
                        finished));

        // finished is read as soon as get returns, so a result only counts if the handler has set
        // it by then. Otherwise the file at currentFilePath is deleted; the path itself is kept
        // because clearOnly is false.
        if (!finished[0])
            deleteCurrentFile(false);
    }

    /**
     * Cache route, used when resources come from the SD card. Each key's text before the first '|'
     * names a zip, and each value is a relative target path. Entries that still need extracting
     * are grouped per zip and handed to unzipFiles.
     */
    private void downloadFiles(HashMap<String, String> map) throws Exception {
        // Progress restarts with all counts at zero and the total set to the number of map
        // entries.
        totalFiles = map.size();

        progressWriter.updateFileCounts(
                progress, false,
                totalFiles, 0, 0, 0,
                null);

        // Status text uses the "Files(done/total)" form, which unzipFiles continues with the same
        // numbers.
        putStatus(downloadKey, "Files(0/" + totalFiles + ")");

        int count = 0;
        HashMap<String, List<FileEntry>> zipLookup = new HashMap<>();

        for (String zipName : map.keySet()) {
            // Only the part before the first '|' is kept. Keys "a.zip|1" and "a.zip|2" stay
            // distinct in the map but both name the zip "a.zip".
            String zipFile = zipName.split("\\|")[0];
            String relPath = map.get(zipName);

            // Abort is checked per entry, so a cancelled run stops before saving the next file.
            checkAborted();

            // saveFile returns a writable local path, or "" when the file already exists or its
            // path is rejected. In the "" case saveFile has already counted the file as processed.
            String target = saveFile(zipFile, relPath);

            if (!TextUtils.isEmpty(target)) {
                List<FileEntry> listRows;

                // Builds one list of target entries per zip, which is the shape
                // SdCardCacheManager.downloadAll receives.
                if (zipLookup.containsKey(zipFile))
                    listRows = zipLookup.get(zipFile);
                else {
                    listRows = new ArrayList<>();
                    zipLookup.put(zipFile, listRows);
                }

                listRows.add(new FileEntry(relPath, "", target));
            } else {
                // Skipped entries only advance the visible counter here. With 3 entries, one of
                // which already exists, the status reads Files(1/3) before extraction starts, and
                // unzipFiles carries on from 1.
                count++;
                putStatus(downloadKey, "Files(" + count + "/" + totalFiles + ")");
            }
        }

        // Download + unzip ZIPs
        if (zipLookup.keySet().size() > 0)
            unzipFiles(zipLookup, count);

        // Every entry must have been counted by saveFile or unzipFiles. Any gap, such as
        // unzipFiles returning early because of an abort, fails the file phase with an exception.
        if (processedFiles != totalFiles)
            throw new Exception("Download file failed");
    }

    /**
     * Lets SdCardCacheManager process all grouped zips in one call, then reads the outcome of each
     * entry from the status left on it. current is the number already shown as done, so the
     * Files(n/total) text continues where downloadFiles stopped.
     */
    private void unzipFiles(HashMap<String, List<FileEntry>> zipLookup, int current) {
        if (aborted)
            return;

        // Released straight after downloadAll; the results are read afterwards from the FileEntry
        // objects, not from the manager.
        SdCardCacheManager mgr = new SdCardCacheManager(Utils.context);
        mgr.downloadAll(zipLookup);
        mgr.release();

        for (String zipFile : zipLookup.keySet()) {
            for (FileEntry entry : zipLookup.get(zipFile)) {
                String relPath = entry.getResourcePath();
                currentFilePath = entry.getLocalPath();

                final boolean[] finished = { false };

                // The status is the only outcome read per entry, and it decides both the recorded
                // code and which counter grows.
                ZipTool.UnZipStatus stat = entry.getStatus();

                // Success is recorded with code 200. currentFilePath is cleared first, so the
                // extracted file is never deleted afterwards.
                if (stat == ZipTool.UnZipStatus.Success) {
                    currentFilePath = "";

                    processedFiles++;

                    DownloadProgressDetailBase detail = progressWriter.createFileDetail(
                            relPath, zipFile, "", String.valueOf(200));

                    progressWriter.updateFileCounts(
                            progress, true,
                            totalFiles, processedFiles, failedFiles, notFoundFiles,
                            detail);

                    finished[0] = true;
                } else {
                    // NotFound maps to 404 and counts in notFoundFiles; any other status maps to
                    // 400 and counts in failedFiles. Both still advance processedFiles, so a
                    // failed extraction on its own does not make the final count check in
                    // downloadFiles throw.
                    int code = (stat == ZipTool.UnZipStatus.NotFound ? 404 : 400);

                    processedFiles++;

                    if (code == 404)
                        notFoundFiles++;
                    else
                        failedFiles++;

                    DownloadProgressDetailBase detail = progressWriter.createFileDetail(
                            relPath, zipFile, "", String.valueOf(code));

                    progressWriter.updateFileCounts(
                            progress, true,
                            totalFiles, processedFiles, failedFiles, notFoundFiles,
                            detail);
                }

                // For a non-success outcome, the file at the entry's local path is deleted, but
                // the path stays set.
                if (!finished[0])
                    deleteCurrentFile(false);

                // Continues the count passed in. With 3 entries, one skipped earlier, the status
                // moves from Files(1/3) to Files(2/3) and Files(3/3).
                current++;
                putStatus(downloadKey, "Files(" + current + "/" + totalFiles + ")");
            }
        }
    }

    /**
     * When inner is true, which writeCourseBook passes for cached data, the map takes the zip
     * route through downloadFiles. Otherwise each key is a source url and each value a relative
     * path, and each one is fetched with downloadFile.
     */
    private void downloadFileMap(HashMap<String, String> map, boolean inner) throws Exception {
        if (inner) {
            downloadFiles(map);
        } else {
            // Resets the progress counts before any file is tried, mirroring downloadFiles.
            totalFiles = map.size();
            progressWriter.updateFileCounts(progress, false, totalFiles, 0, 0, 0, null);

            int count = 0;
            putStatus(downloadKey, "Files(0/" + totalFiles + ")");

            for (String src : map.keySet()) {
                String s = src;

                // Relative sources are made absolute against the server: "media/a.png" and
                // "/media/a.png" both become getServerUrl() + "/media/a.png". A source already
                // starting with "http" is used as it is.
                if (!s.startsWith("http")) {
                    if (!s.startsWith("/"))
                        s = "/" + s;

                    s = Utils.getServerUrl() + s;
                }

                String relPath = map.get(src);

                // Abort is checked before each file, so a cancelled run stops between files.
                checkAborted();

                String target = saveFile(s, relPath);

                if (!TextUtils.isEmpty(target)) {
                    // The first try passes attempt 1.
                    downloadFile(s, relPath, 1, target);
                }

                // This counter advances per key whatever the outcome, so the status text reaches
                // Files(total/total) even when some downloads failed. The real check is on
                // processedFiles below.
                count++;
                putStatus(downloadKey, "Files(" + count + "/" + totalFiles + ")");
            }

            // Throws when any key was not counted in processedFiles, which sends writeSession or
            // writeCourseBook into its failure path.
            if (processedFiles != totalFiles)
                throw new Exception("Download file failed");
        }
    }

    /**
     * Deletes the file at currentFilePath if there is one. With clearOnly true it also forgets the
     * path. Any exception is swallowed, so cleanup never replaces the error being handled.
     */
    private void deleteCurrentFile(boolean clearOnly) {
        try {
            if (currentFilePath != null && !"".equals(currentFilePath)) {
                File f = new File(currentFilePath);
                if (f.exists())
                    f.delete();
            }

            if (clearOnly)
                currentFilePath = "";
        } catch (Exception ignored) {
        }
    }

    // ------------------- STATIC TASK INFO --------------------
    public static String getStatus(String key) {
        // A null, blank or unknown key reports "Waiting...". That is also what a caller sees after
        // a finished task's status has been removed.
        synchronized (statusMessages) {
            if (key == null || key.trim().equals("") || !statusMessages.containsKey(key)) {
                return "Waiting...";
            }
            return statusMessages.get(key);
        }
    }

    /**
     * Maps a relative resource path to a local file under Utils.getRootPath(), creating
     * directories along the way, and decides whether the resource still needs fetching. Returns
     * the local path when it does; otherwise records the outcome in the file counters and the
     * progress record and returns "".
     */
    private String saveFile(String url, String path) {
        String b = Utils.getRootPath();
        String[] parts = path.split("/");
        boolean outsideRoot = false;

        for (String p : parts) {
            // Empty segments, from leading, doubled or trailing slashes, are skipped.
            if (p.equals(""))
                continue;

            // A ".." segment stops the walk and sends the path to the 404 branch below.
            // Directories for the segments before it have already been made, so "a/../b.png"
            // creates root/a and is then rejected.
            if (p.equals("..")) {
                outsideRoot = true;
                break;
            }

            b += "/" + p;

            // A segment without a dot is treated as a directory and created at once. For
            // "media/img/a.png" this creates root/media and root/media/img, and a.png becomes the
            // file name.
            if (p.indexOf(".") < 0) {
                File dir = new File(b);
                if (!dir.exists())
                    dir.mkdirs();
            }
        }

        boolean tryRename = false;
        File f = new File(b);
        // Utils.resolveFile may map the built path to a different file; tryRename is passed as
        // false.
        f = Utils.resolveFile(f, tryRename);

        // The file is accepted only if no ".." was seen, the final path contains a dot, and the
        // source is not a localhost url.
        if (!outsideRoot && f.getPath().lastIndexOf(".") >= 0 && !url.startsWith("http://localhost")) {
            String local = f.getPath();

            // A missing file is returned for fetching without touching the counters.
            if (!f.exists()) {
                return local;
            }

            // An empty file is treated as a leftover from a failed earlier attempt: it is deleted
            // and fetched again.
            if (f.length() == 0) {
                f.delete();
                return local;
            }

            // exists
            processedFiles++;

            // A non-empty existing file counts as processed, with code -100 and the message "File
            // already exists". It is not fetched again, and it is counted as neither failed nor
            // not found.
            DownloadProgressDetailBase detail = progressWriter.createFileDetail(
                    path, url, "File already exists", String.valueOf(-100));

            progressWriter.updateFileCounts(
                    progress, true,
                    totalFiles, processedFiles, failedFiles, notFoundFiles,
                    detail);

            return "";
        }

        // invalid path
        processedFiles++;
        // A rejected path counts as both processed and not found, with code 404, so it does not
        // make the final total check fail.
        notFoundFiles++;

        DownloadProgressDetailBase detail = progressWriter.createFileDetail(
                path, url, "", String.valueOf(404));

        progressWriter.updateFileCounts(
                progress, true,
                totalFiles, processedFiles, failedFiles, notFoundFiles,
                detail);

        return "";
    }

    /**
     * A null or blank key is ignored, and removing a key that is not registered does nothing.
     */
    public static void removeTask(String key) {
        synchronized (tasks) {
            if (key == null || key.trim().equals("")) return;
            if (tasks.containsKey(key)) {
                tasks.remove(key);
            }
        }
    }

    /**
     * Used on the failure exits of the write methods: deletes any partly written file and clears
     * currentFilePath.
     */
    private void clearCurrentFile() {
        deleteCurrentFile(true);
    }

    /**
     * Same key rule as removeTask. Afterwards getStatus reports "Waiting..." for this key.
     */
    public static void removeStatus(String key) {
        synchronized (statusMessages) {
            if (key == null || key.trim().equals("")) return;
            if (statusMessages.containsKey(key)) {
                statusMessages.remove(key);
            }
        }
    }

    /**
     * Rebuilds a tag forest from a list that may be flat or partly nested. Each root tag is kept
     * once, keyed by its id, and children are attached to the root's copy without duplicates,
     * comparing ids without regard to case. Roots come from tags with no parent id or from a
     * parent object embedded in a child. The result follows HashMap iteration order rather than
     * input order, and a null input gives an empty list.
     */
    public List<TagResponse> mergeTags(List<TagResponse> items) {
        Map<String, TagResponse> result = new HashMap<String, TagResponse>();

        if (items != null) {
            for (TagResponse t : items) {
                String p = t.getParentTagId();

                // A tag is a root when its parent id is null, empty, or equal to the fixed id
                // literal compared here, ignoring case.
                boolean root = p == null || "".equals(p) ||
                        "00000000-0000-0000-0000-000000000000".equalsIgnoreCase(p);

                TagResponse target = null;
                List<TagResponse> childs = new ArrayList<TagResponse>();

                if (root) {
                    // Parent node
                    if (!result.containsKey(t.getId())) {
                        // The copy returned by duplicate() is what gets stored, so later children
                        // are added to the copy rather than to t.
                        target = t.duplicate();
                        result.put(t.getId(), target);
                    } else
                        target = result.get(t.getId());

                    // Merge child nodes
                    if (t.getChildTags() != null)
                        childs.addAll(t.getChildTags());
                } else {
                    // Child node
                    TagResponse parent = t.getParentTag();

                    // A child that carries its parent object can create the root entry itself, and
                    // it brings the parent's listed children along.
                    if (parent != null) {
                        if (!result.containsKey(parent.getId())) {
                            target = parent.duplicate();
                            result.put(parent.getId(), target);
                        } else
                            target = result.get(parent.getId());

                        // Merge child nodes
                        if (parent.getChildTags() != null)
                            childs.addAll(parent.getChildTags());
                    } else {
                        // Without a parent object, a child can only join a root that is already in
                        // result. Example: [A as a root with child B, then C whose parent id is A]
                        // yields A{B, C}. If C comes before A, C has no target and is dropped,
                        // unless A's own child list contains it.
                        if (result.containsKey(p)) {
                            target = result.get(p);
                        }
                    }

                    // The tag itself goes first, so it is merged before the siblings taken from
                    // its parent's list.
                    childs.add(0, t);
                }

                // target.getChildTags() is used without a null check here, so every stored root
                // must have a child list.
                if (target != null) {
                    for (TagResponse child : childs) {
                        boolean found = false;

                        for (TagResponse n : target.getChildTags()) {
                            if (child.getId().equalsIgnoreCase(n.getId())) {
                                found = true;
                                break;
                            }
                        }

                        // Only ids not already present are added, so a tag that repeats in items
                        // or in child lists appears once under its root.
                        if (!found)
                            target.getChildTags().add(child);
                    }
                }
            }
        }

        // Only root entries are returned; children are reachable only through their root's child
        // list.
        List<TagResponse> lst = new ArrayList<TagResponse>();
        for (String k : result.keySet()) {
            lst.add(result.get(k));
        }

        return lst;
    }

    /**
     * Converts composite questions into rows, recursively. Each question gets the next question
     * sequence and cqId as its parent id, which is null at the top level, along with grade, topic
     * and subject rows and the question-grade and question-topic links. Child questions are
     * processed with the current question's id as cqId, so the nesting follows the payload to any
     * depth.
     */
    public void addQuestions(List<CompositeQuestion> cqs, School sch, String cqId) {
        // Add questions
        for (int i = 0; i < cqs.size(); i++) {
            CompositeQuestion s = cqs.get(i);
            QuestionBase q = DtoConverter.toQuestionBase(s, cqId);
            // A question is added before its children, so a question numbered n with two children
            // gives them n+1 and n+2.
            q.setSequence(++questionSequence);
            questions.add(q);

            // getGrades, getTopics and getChildQuestions are sized without a null check, so the
            // payload must supply lists, empty ones where there is nothing.
            List<NameResponse> gls = s.getGrades();

            // Add grades
            for (int j = 0; j < gls.size(); j++) {
                // Grades and topics are tagged with the school id. A grade shared by several
                // questions becomes several rows here and is reduced to one by the id check when
                // written.
                Grade grade = DtoConverter.toGrade(gls.get(j), sch.getId());
                grade.setSequence(++gradeSequence);
                grades.add(grade);

                QuestionGradeBase qg = DtoConverter.newQuestionGrade(q.getId(), grade.getId());
                questionGrades.add(qg);
            }

            List<TopicResponse> tps = s.getTopics();

            // Add topics
            for (int j = 0; j < tps.size(); j++) {
                Topic tp = DtoConverter.toTopic(tps.get(j), sch.getId());
                tp.setSequence(++topicSequence);
                topics.add(tp);

                QuestionTopicBase qt = DtoConverter.newQuestionTopic(q.getId(), tp.getId());
                questionTopics.add(qt);
            }

            // One subject row per question, built from the question's subject id and name. Repeats
            // collapse at write time in the same way as grades.
            Subject sbj = DtoConverter.newSubject(s.getSubjectId(), s.getSubjectName(), sch.getId());
            sbj.setSequence(++subjectSequence);
            subjects.add(sbj);

            // Recurses only when child questions exist, passing this question's id as their
            // parent.
            if (s.getChildQuestions().size() > 0) {
                addQuestions(s.getChildQuestions(), sch, s.getId());
            }
        }
    }

    /**
     * Flattens a tag tree depth first. Each tag is recorded with parentId (null at the top), then
     * its children are added with the tag's own id as their parent. A null list adds nothing.
     */
    public void addTags(List<TagResponse> lst, String parentId) {
        if (lst != null) {
            for (int i = 0; i < lst.size(); i++) {
                TagResponse tr = lst.get(i);

                TagBase tag = DtoConverter.toTagBase(tr, parentId);
                tag.setSequence(++tagSequence);
                tags.add(tag);

                if (tr.getChildTags() != null && tr.getChildTags().size() > 0) {
                    addTags(tr.getChildTags(), tr.getId());
                }
            }
        }
    }

    /**
     * Server route for a session. It registers the task, fetches the teacher JSON and then the
     * session JSON, and passes both to writeSession. An exception during the requests returns
     * false after cleanup. A missing session payload throws, using the handler's error text or
     * "Server invalid.".
     */
    public boolean downloadSession(String sessionId, String teacherId, String taskId) throws Exception {
        Log.d("androidBox_download", "begin:" + new Date().toString());

        downloadKey = taskId;
        currentFilePath = "";
        running = true;

        // Registered before any request, so getTask can find the task while it is still fetching.
        putTask(downloadKey, this);

        // The progress record is keyed by the session id and the task id, and typed as a session
        // download.
        progress = new NamedCount(sessionId, downloadKey, DownloadProgressBase.DataTypeEnum.Session.value);
        // Both paths are relative; each request prefixes them with Utils.getServerUrl().
        String sessionUrl = String.format("/api/Session/download/%1$s", sessionId);
        String teacherUrl = String.format("/api/teacher/%1$s", teacherId);

        // One-element holders let the handlers write the response text and any error message back
        // into these locals.
        String[] teacherInfo = { null };
        String[] sessionInfo = { null };
        String[] errMsg = { null };

        try {
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(Utils.context);
            // Only the download-tracking tables are created here; the data tables are created
            // later, in the write step.
            dbHelper.createDownloadTables();

            // These headers serve the JSON requests only. They are removed before writeSession, so
            // file downloads carry the token as a query parameter instead.
            http.addHeader("Authorization", "Bearer " + token);
            http.addHeader("Origin", Utils.getOrigin());

            putStatus(taskId, "Downloading");
            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.RequestingData.value, false, null);

            // Checked before each request, so an abort between the two calls skips the session
            // request and lands in the catch below.
            checkAborted();
            http.get(
                    Utils.context,
                    Utils.getServerUrl() + teacherUrl,
                    null,
                    new TeacherInfoHandler(this, teacherInfo, teacherId, errMsg));

            checkAborted();
            http.get(
                    Utils.context,
                    Utils.getServerUrl() + sessionUrl,
                    null,
                    new SessionInfoHandler(this, sessionInfo, sessionId, errMsg));

        } catch (Exception ex) {
            // Every exception ends here, including the abort exception. The task and its status
            // leave the registries, the message is stored on the progress record, and running is
            // cleared so abort() can return.
            removeStatus(downloadKey);
            removeTask(downloadKey);

            progressWriter.updateMessage(progress, ex.getMessage());
            running = false;
            return false;
        }

        // The teacher payload may still be null here; writeSession then builds a placeholder
        // teacher from teacherId.
        if (sessionInfo[0] != null) {
            http.removeAllHeaders();
            return writeSession(sessionId, teacherInfo[0], teacherId, sessionInfo[0], taskId);
        } else {
            removeStatus(downloadKey);
            removeTask(downloadKey);

            // The message stored here is the handler's error before the default is filled in, so
            // it can be null even though the thrown message never is.
            progressWriter.updateMessage(progress, errMsg[0]);
            running = false;

            if (errMsg[0] == null)
                errMsg[0] = "Server invalid.";

            throw new Exception(errMsg[0]);
        }
    }

    /**
     * Server route for a course book. It fetches the owner as a teacher, and if no teacher payload
     * comes back, asks the student endpoint with the same id. It then fetches the course book
     * payload, optionally limited to one lesson, and passes it to writeCourseBook.
     */
    public boolean downloadCourseBook(String courseBookId, String teacherId, String lessonId, String taskId)
            throws Exception {
        Log.d("androidBox_download", "begin:" + new Date().toString());

        downloadKey = taskId;
        currentFilePath = "";
        running = true;

        putTask(downloadKey, this);

        // A null lesson is treated as empty. The request then ends with "lessonId=" and the
        // progress key is the course book id alone.
        if (lessonId == null)
            lessonId = "";

        String keyName = courseBookId;
        // A lesson download gets its own progress key: course book "cb1" with lesson "L2" becomes
        // "cb1--L2".
        if (!TextUtils.isEmpty(lessonId))
            keyName += "--" + lessonId;

        progress = new NamedCount(keyName, downloadKey, DownloadProgressBase.DataTypeEnum.CourseBook.value);

        String cbUrl = String.format("/api/coursebook/%1$s/owner/%2$s/download?lessonId=%3$s",
                courseBookId, teacherId, lessonId);
        String teacherUrl = String.format("/api/teacher/%1$s", teacherId);
        // Same id as the teacher request, aimed at the student endpoint.
        String studentUrl = String.format("/api/student/%1$s", teacherId);

        String[] teacherInfo = { null };
        String[] cbInfo = { null };
        String[] errMsg = { null };
        boolean[] isStudent = { false };

        try {
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(Utils.context);
            dbHelper.createDownloadTables();

            http.addHeader("Authorization", "Bearer " + token);
            http.addHeader("Origin", Utils.getOrigin());

            putStatus(taskId, "Downloading");
            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.RequestingData.value, false, null);

            checkAborted();
            http.get(
                    Utils.context,
                    Utils.getServerUrl() + teacherUrl,
                    null,
                    new TeacherInfoSyncHandler(this, teacherInfo, teacherId, errMsg));

            checkAborted();
            // The student endpoint is asked only when no teacher payload came back.
            // JsonValidateHandler receives isStudent to fill in, and writeCourseBook later reads
            // it to decide whether to build a teacher.
            if (teacherInfo[0] == null) {
                http.get(
                        Utils.context,
                        Utils.getServerUrl() + studentUrl,
                        null,
                        new JsonValidateHandler(this, isStudent));
                checkAborted();
            }

            // The course book request is sent whether or not the student probe set isStudent.
            http.get(
                    Utils.context,
                    Utils.getServerUrl() + cbUrl,
                    null,
                    new CourseBookInfoHandler(this, cbInfo, courseBookId, errMsg));

        } catch (Exception ex) {
            removeStatus(downloadKey);
            removeTask(downloadKey);

            progressWriter.updateMessage(progress, ex.getMessage());
            running = false;
            return false;
        }

        // isStudent is passed on together with fromCache false, which selects per-file HTTP
        // downloads and the Web source type.
        if (cbInfo[0] != null) {
            http.removeAllHeaders();
            return writeCourseBook(
                    courseBookId, teacherInfo[0], teacherId, cbInfo[0],
                    taskId, isStudent[0], false);
        } else {
            removeStatus(downloadKey);
            removeTask(downloadKey);

            progressWriter.updateMessage(progress, errMsg[0]);
            running = false;

            if (errMsg[0] == null)
                errMsg[0] = "Server invalid.";

            throw new Exception(errMsg[0]);
        }
    }

    /**
     * Converts the teacher and session JSON into rows (ConvertingData), writes them table by table
     * (WritingDatabase), then downloads the session's resource files. Each DAO write adds a detail
     * row with "200" or "-200", according to the boolean it returned. Returns true when finished.
     * Any exception, including an abort, deletes the partial file, clears the registries, stores
     * the message and returns false.
     */
    public boolean writeSession(String sessionId, String teacherInfo, String teacherId, String sessionInfo,
                                String taskId) {
        try {
            putStatus(downloadKey, "Downloading");
            progressWriter.updateStep(progress, DownloadProgressDetailBase.StepEnum.ConvertingData.value, false, null);

            checkAborted();

            // Both roles are added on every call; repeats are filtered by the id check when the
            // roles are written.
            roles.add(DtoConverter.newRole(studentRoleId, "Student"));
            roles.add(DtoConverter.newRole(teacherRoleId, "Teacher"));

            TeacherAccount teacher = null;
            // A teacher payload that is missing or fails to parse is ignored rather than treated
            // as fatal.
            if (!TextUtils.isEmpty(teacherInfo)) {
                try {
                    teacher = Utils.fromJson(teacherInfo, TeacherAccount.class);
                } catch (Exception ignored) {
                }
            }

            // Unlike the teacher JSON, a session JSON that fails to parse throws and fails the
            // whole write.
            SyncResponse sr = Utils.fromJson(sessionInfo, SyncResponse.class);
            // Fallback teacher, built from the requested id and the session's school, so the
            // session still has an owning teacher row.
            if (teacher == null)
                teacher = TeacherAccount.createTeacher(teacherId, sr.getSchool().getId(), sr.getSchool().getSchoolName());

            users.add(DtoConverter.toUsersBase(teacher, teacher.getPassword()));

            TeacherBase tb = DtoConverter.toTeacherBase(teacher);
            tb.setSequence(++teacherSequence);
            teachers.add(tb);

            UserRoleBase ur = DtoConverter.newUserRole(teacher.getId(), teacherRoleId);
            userRoles.add(ur);

            School s = DtoConverter.toSchool(sr.getSchool());
            s.setSequence(++schoolSequence);
            schools.add(s);

            // Add profiles
            profiles.add(DtoConverter.newProfile("IsUsingSimpleLogin", "True", ++profileSequence));

            // Server profiles are added after the fixed IsUsingSimpleLogin entry and are tagged
            // with the school id. The server list may be null.
            List<NameValue> pfs = sr.getProfiles();

            if (pfs != null) {
                for (int i = 0; i < pfs.size(); i++) {
                    profiles.add(DtoConverter.toProfile(pfs.get(i), s.getId(), ++profileSequence));
                }
            }

            // Each student becomes a user row, a student row and a link to the student role.
            // getStudents must not be null.
            List<Student2> stus = sr.getStudents();

            // Add students
            for (int i = 0; i < stus.size(); i++) {
                Student2 stu = stus.get(i);

                UsersBase stuu = DtoConverter.toUsersBaseFromStudent(stu, s.getId());
                users.add(stuu);

                StudentBase stub = DtoConverter.toStudentBase(stu, s.getId());
                stub.setSequence(++studentSequence);
                students.add(stub);

                UserRoleBase stur = DtoConverter.newUserRole(stuu.getId(), studentRoleId);
                userRoles.add(stur);
            }

            checkAborted();
            // Top-level questions get no parent id.
            addQuestions(sr.getContents(), s, null);

            SessionResponse sess = sr.getSession();

            // Add session
            SessionBase sb = DtoConverter.toSessionBase(sess);
            sb.setSequence(++sessionSequence);
            sessions.add(sb);

            // Session-student rows are links by id only; the student rows themselves come from the
            // student list above.
            for (String stuId : sess.getStudentIds()) {
                SessionStudentBase ss = DtoConverter.newSessionStudent(sess.getId(), stuId);
                sessionStudents.add(ss);
            }

            DeckResponse dr = sess.getDeck();

            // Add deck items to session
            if (dr != null) {
                // Each content id in the deck produces both a deck-content row and a
                // session-content row, so the session lists the same content as its deck.
                DeckBase db = DtoConverter.toDeckBase(dr, s.getId());
                db.setSequence(++deckSequence);
                decks.add(db);

                for (String cId : dr.getContentIds()) {
                    DeckContentBase dc = DtoConverter.newDeckContent(dr.getId(), cId);
                    dc.setSequence(++deckContentSequence);
                    deckContents.add(dc);

                    SessionContentBase sc = DtoConverter.newSessionContent(sess.getId(), cId);
                    sessionContents.add(sc);
                }
            }

            GroupResponse gr = sess.getGroup();

            // A group brings its teacher class and that class's grade. The session's own teacher
            // class below may repeat them, and the id check at write time keeps only the first.
            if (gr != null) {
                GroupBase g = DtoConverter.toGroupBase(gr);
                g.setSequence(++groupSequence);
                groups.add(g);

                TeacherClass2 tc = gr.getTeacherClass();
                if (tc != null) {
                    TeacherClassBase tclsBase = DtoConverter.toTeacherClassBase(tc);
                    tclsBase.setSequence(++teacherClassSequence);
                    teacherClasses.add(tclsBase);

                    NameResponse gradeDto = tc.getGrade();
                    if (gradeDto != null) {
                        Grade grade = DtoConverter.toGrade(gradeDto, s.getId());
                        grade.setSequence(++gradeSequence);
                        grades.add(grade);
                    }
                }
            }

            // A class group, when present, is converted on its own, with no linked rows.
            ClassGroup2 cg = sess.getClassGroup();

            if (cg != null) {
                ClassGroupBase cgBase = DtoConverter.toClassGroupBase(cg);
                cgBase.setSequence(++classGroupSequence);
                classGroups.add(cgBase);
            }

            TeacherClass2 tc2 = sess.getTeacherClass();

            if (tc2 != null) {
                TeacherClassBase tclsBase = DtoConverter.toTeacherClassBase(tc2);
                tclsBase.setSequence(++teacherClassSequence);
                teacherClasses.add(tclsBase);

                NameResponse gradeDto = tc2.getGrade();
                if (gradeDto != null) {
                    Grade grade = DtoConverter.toGrade(gradeDto, s.getId());
                    grade.setSequence(++gradeSequence);
                    grades.add(grade);
                }
            }

            // Conversion is marked finished with a single "200" detail before any database write.
            DownloadProgressDetailBase detail = progressWriter.createDetail(
                    DownloadProgressDetailBase.StepEnum.ConvertingData.value, "", "200");

            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.ConvertingData.value, true, detail);

            List<String> uids = new ArrayList<>();
            checkAborted();

            putStatus(downloadKey, "Downloading");
            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, null);

            Context cx = Utils.context;
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(cx);

            // Data tables are created just before the first write, after conversion has succeeded.
            dbHelper.createAllTables();

            CultureStore cultureStore = new CultureStore(cx);
            // Languages are saved for the school in one call; only its boolean result is recorded.
            boolean b = cultureStore.saveCultures(sr.getLanguages(), s.getId());
            detail = progressWriter.createDetail(
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                    "Culture:" + s.getId(),
                    b ? "200" : "-200");

            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);

            checkAborted();

            // Tables are written in a fixed order: profiles, roles, schools, users, teachers,
            // students, user roles, grades, topics, subjects, teacher classes, groups, class
            // groups, questions, their links, decks, deck contents, sessions and session links.
            // Abort checks fall between tables and nothing here rolls back, so an abort leaves the
            // earlier tables written.
            ProfileDao profileDao = new ProfileDao(cx);
            // uids is shared by every loop below and cleared before each one, so de-duplication is
            // per table: only the first row with a given id is written.
            uids.clear();

            for (Profile p : profiles) {
                if (!uids.contains(p.getId())) {
                    b = profileDao.replace(p);
                    uids.add(p.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Profile:" + p.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            RoleDao roleDao = new RoleDao(cx);
            uids.clear();

            for (Role r : roles) {
                if (!uids.contains(r.getId())) {
                    b = roleDao.replaceRole(r);
                    uids.add(r.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Role:" + r.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SchoolDao schoolDao = new SchoolDao(cx);
            uids.clear();

            for (School x : schools) {
                if (!uids.contains(x.getId())) {
                    b = schoolDao.replaceSchool(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "School:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            // The teacher and every student share this list; the first user row seen for an id is
            // the one written.
            UserDao userDao = new UserDao(cx);
            uids.clear();

            for (UsersBase x : users) {
                if (!uids.contains(x.getId())) {
                    b = userDao.saveUserBase(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "User:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            TeacherDao teacherDao = new TeacherDao(cx);
            uids.clear();

            for (TeacherBase x : teachers) {
                if (!uids.contains(x.getId())) {
                    b = teacherDao.replaceTeacher(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Teacher:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            StudentDao studentDao = new StudentDao(cx);
            uids.clear();

            for (StudentBase x : students) {
                if (!uids.contains(x.getId())) {
                    b = studentDao.replaceStudent(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Student:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            UserRoleDao userRoleDao = new UserRoleDao(cx);
            uids.clear();

            // Link rows have no single id, so the key is the two ids joined, role id then user id.
            // The detail label separates them with "_".
            for (UserRoleBase x : userRoles) {
                if (!uids.contains(x.getRoleId() + x.getUserId())) {
                    b = userRoleDao.replaceUserRole(x);
                    uids.add(x.getRoleId() + x.getUserId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "UserRole:" + x.getRoleId() + "_" + x.getUserId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            GradeDao gradeDao = new GradeDao(cx);
            uids.clear();

            for (Grade x : grades) {
                if (!uids.contains(x.getId())) {
                    b = gradeDao.replace(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Grade:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            TopicDao topicDao = new TopicDao(cx);
            uids.clear();

            for (Topic x : topics) {
                if (!uids.contains(x.getId())) {
                    b = topicDao.replaceTopic(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Topic:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SubjectDao subjectDao = new SubjectDao(cx);
            uids.clear();

            for (Subject x : subjects) {
                if (!uids.contains(x.getId())) {
                    b = subjectDao.replaceSubject(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Subject:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            TeacherClassDao teacherClassDao = new TeacherClassDao(cx);
            uids.clear();

            for (TeacherClassBase x : teacherClasses) {
                if (!uids.contains(x.getId())) {
                    b = teacherClassDao.replaceTeacherClass(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "TeacherClass:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            GroupBaseDao groupDao = new GroupBaseDao(cx);
            uids.clear();

            for (GroupBase x : groups) {
                if (!uids.contains(x.getId())) {
                    b = groupDao.replace(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Group:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            ClassGroupDao classGroupDao = new ClassGroupDao(cx);
            uids.clear();

            for (ClassGroupBase x : classGroups) {
                if (!uids.contains(x.getId())) {
                    b = classGroupDao.saveClassGroup(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "ClassGroup:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            QuestionDao questionDao = new QuestionDao(cx);
            uids.clear();

            for (QuestionBase x : questions) {
                if (!uids.contains(x.getId())) {
                    b = questionDao.replace(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Question:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            QuestionGradeDao questionGradeDao = new QuestionGradeDao(cx);
            uids.clear();

            for (QuestionGradeBase x : questionGrades) {
                // Keyed by question id joined with grade id, so a link built twice for the same
                // pair is written once.
                if (!uids.contains(x.getQuestionId() + x.getGradeId())) {
                    b = questionGradeDao.replaceQuestionGrade(x);
                    uids.add(x.getQuestionId() + x.getGradeId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "QuestionGrade:" + x.getQuestionId() + "_" + x.getGradeId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            QuestionTopicDao questionTopicDao = new QuestionTopicDao(cx);
            uids.clear();

            for (QuestionTopicBase x : questionTopics) {
                if (!uids.contains(x.getQuestionId() + x.getTopicId())) {
                    b = questionTopicDao.replaceQuestionTopic(x);
                    uids.add(x.getQuestionId() + x.getTopicId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "QuestionTopic:" + x.getQuestionId() + "_" + x.getTopicId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            DeckBaseDao deckDao = new DeckBaseDao(cx);
            uids.clear();

            for (DeckBase x : decks) {
                if (!uids.contains(x.getId())) {
                    b = deckDao.replace(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Deck:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            DeckContentBaseDao deckContentDao = new DeckContentBaseDao(cx);
            uids.clear();

            // Keyed by deck id joined with content id, matching the pairs built during conversion.
            for (DeckContentBase dcb : deckContents) {
                if (!uids.contains(dcb.getDeckId() + dcb.getContentId())) {
                    b = deckContentDao.replace(dcb);
                    uids.add(dcb.getDeckId() + dcb.getContentId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "DeckContent:" + dcb.getDeckId() + "_" + dcb.getContentId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SessionRepository sessionDao = new SessionRepository(cx);
            uids.clear();

            for (SessionBase x : sessions) {
                if (!uids.contains(x.getId())) {
                    // Sessions written through this method are always tagged with Web as their
                    // source.
                    x.setSourceType(ResponseBase.SourceType.Web.value);
                    b = sessionDao.saveSessionBase(x);

                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Session:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SessionStudentDao sessionStudentDao = new SessionStudentDao(cx);
            uids.clear();

            for (SessionStudentBase x : sessionStudents) {
                if (!uids.contains(x.getSessionId() + x.getStudentId())) {
                    b = sessionStudentDao.replaceSessionStudent(x);
                    uids.add(x.getSessionId() + x.getStudentId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "SessionStudent:" + x.getSessionId() + "_" + x.getStudentId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SessionContentDao sessionContentDao = new SessionContentDao(cx);
            uids.clear();

            for (SessionContentBase x : sessionContents) {
                if (!uids.contains(x.getSessionId() + x.getContentId())) {
                    b = sessionContentDao.replaceSessionContent(x);
                    uids.add(x.getSessionId() + x.getContentId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "SessionContent:" + x.getSessionId() + "_" + x.getContentId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            // WritingDatabase is marked finished only after all tables, without a detail row.
            progressWriter.updateStep(progress, DownloadProgressDetailBase.StepEnum.WritingDatabase.value, true, null);

            checkAborted();

            putStatus(downloadKey, "Downloading Files");
            // inner false: resources are fetched one by one from the server. A shortfall in
            // processed files throws into the catch below, so the session counts as failed even
            // though its rows are already written.
            downloadFileMap(sr.getResources(), false);

            // "Completed" is published here and removed again a few lines below, on return, so a
            // poller may see it only briefly. The progress record keeps the lasting completion
            // mark.
            putStatus(downloadKey, "Completed");
            progressWriter.markComplete(progress);

        } catch (Exception ex) {
            // Deletes any partly written resource file and forgets its path.
            clearCurrentFile();

            removeStatus(downloadKey);
            removeTask(downloadKey);

            progressWriter.updateMessage(progress, ex.getMessage());
            running = false;
            return false;
        }

        // Success also unregisters the task, so once this returns getTask gives null and getStatus
        // reports "Waiting...".
        removeStatus(downloadKey);
        removeTask(downloadKey);
        running = false;

        Log.d("androidBox_download", "end:" + new Date().toString());

        return true;
    }

    /**
     * Runs the same convert, write and fetch pipeline as writeSession, for a course book bundle
     * made of lesson blocks. isStudent stops a placeholder teacher from being built; fromCache
     * chooses the SD-card zip route for files and the SDCard source type. Stored lessons are
     * reconciled as well: a lesson missing from this download stays if it was downloaded before
     * and is deleted otherwise, and every other listed lesson is written as a placeholder deck
     * marked not downloaded.
     */
    public boolean writeCourseBook(String courseBookId,
                                   String teacherInfo,
                                   String teacherId,
                                   String cbInfo,
                                   String taskId,
                                   boolean isStudent,
                                   boolean fromCache) {
        try {
            putStatus(downloadKey, "Downloading");
            progressWriter.updateStep(progress, DownloadProgressDetailBase.StepEnum.ConvertingData.value, false, null);

            checkAborted();

            roles.add(DtoConverter.newRole(studentRoleId, "Student"));
            roles.add(DtoConverter.newRole(teacherRoleId, "Teacher"));

            TeacherAccount teacher = null;
            if (teacherInfo != null && !"".equals(teacherInfo)) {
                try {
                    teacher = Utils.fromJson(teacherInfo, TeacherAccount.class);
                } catch (Exception ignored) {
                }
            }

            CourseBookBundle sr = Utils.fromJson(cbInfo, CourseBookBundle.class);
            // For a student owner no teacher is built. teacher can then stay null, and the teacher
            // rows and the course-book teacher link are skipped.
            if (teacher == null && !isStudent)
                teacher = TeacherAccount.createTeacher(teacherId, sr.getSchool().getId(), sr.getSchool().getSchoolName());

            // A teacher row and its role link are added only when there is a teacher.
            if (teacher != null) {
                users.add(DtoConverter.toUsersBase(teacher, teacher.getPassword()));

                TeacherBase tb = DtoConverter.toTeacherBase(teacher);
                tb.setSequence(++teacherSequence);
                teachers.add(tb);

                UserRoleBase ur = DtoConverter.newUserRole(teacher.getId(), teacherRoleId);
                userRoles.add(ur);
            }

            School s = DtoConverter.toSchool(sr.getSchool());
            s.setSequence(++schoolSequence);
            schools.add(s);

            // Add profiles
            profiles.add(DtoConverter.newProfile("IsUsingSimpleLogin", "True", ++profileSequence));

            List<NameValue> pfs = sr.getProfiles();

            if (pfs != null) {
                for (int i = 0; i < pfs.size(); i++) {
                    profiles.add(DtoConverter.toProfile(pfs.get(i), s.getId(), ++profileSequence));
                }
            }

            List<Student2> stus = sr.getStudents();

            // Add students
            for (int i = 0; i < stus.size(); i++) {
                Student2 stu = stus.get(i);

                UsersBase stuu = DtoConverter.toUsersBaseFromStudent(stu, s.getId());
                users.add(stuu);

                StudentBase stub = DtoConverter.toStudentBase(stu, s.getId());
                stub.setSequence(++studentSequence);
                students.add(stub);

                UserRoleBase stur = DtoConverter.newUserRole(stuu.getId(), studentRoleId);
                userRoles.add(stur);
            }

            checkAborted();

            CourseBookDetail cb2 = sr.getCourseBook();

            // The course book row is built with the requested teacherId, even when that id belongs
            // to a student.
            CourseBookBase cb = DtoConverter.toCourseBookBase(cb2, teacherId);
            cb.setSequence(++courseBookSequence);
            courseBooks.add(cb);

            // Tags are first merged into root-with-children trees and then flattened with their
            // parent ids, so a tag listed both alone and inside its parent becomes one row.
            addTags(mergeTags(cb2.getBookTags()), null);

            // Links the course book to the teacher only when a teacher exists; a student owner
            // gets no link row.
            if (teacher != null) {
                CourseBookTeacherBase cbt = DtoConverter.newCourseBookTeacher(cb2.getId(), teacher.getId());
                cbt.setSequence(++courseBookTeacherSequence);
                courseBookTeachers.add(cbt);
            }

            // Tag links come from the id list, separately from the tag rows built above; a null
            // list adds none.
            if (cb2.getBookTagIds() != null) {
                for (String tg : cb2.getBookTagIds()) {
                    CourseBookTagBase ctb = DtoConverter.newCourseBookTag(cb2.getId(), tg);
                    ctb.setSequence(++courseBookTagSequence);
                    courseBookTags.add(ctb);
                }
            }

            // deckIds collects the lessons that count as downloaded: first those delivered here,
            // then stored ones already marked downloaded.
            List<String> deckIds = new ArrayList<>();
            List<LessonBlock> items = sr.getItems();

            // Add questions, sessions, groups...
            if (items != null) {
                for (LessonBlock ls : items) {
                    // Each lesson block carries its own questions and exactly one session;
                    // getSession must not be null.
                    addQuestions(ls.getContents(), s, null);

                    SessionResponse sess = ls.getSession();

                    // Add session
                    SessionBase sb = DtoConverter.toSessionBase(sess);
                    sb.setSequence(++sessionSequence);
                    // Sessions are tied to the course book so they can be found from it later.
                    sb.setCourseBookId(cb2.getId());
                    sessions.add(sb);

                    for (String stuId : sess.getStudentIds()) {
                        SessionStudentBase ss = DtoConverter.newSessionStudent(sess.getId(), stuId);
                        sessionStudents.add(ss);
                    }

                    DeckResponse dr = sess.getDeck();

                    // Add deck items to session
                    if (dr != null) {
                        // A delivered deck is a downloaded lesson: its id goes into deckIds and
                        // its lesson row is marked downloaded.
                        deckIds.add(dr.getId());

                        DeckBase db = DtoConverter.toDeckBase(dr, s.getId());
                        db.setSequence(++deckSequence);
                        decks.add(db);

                        CourseBookLessonBase lb = DtoConverter.toCourseBookLessonBase(cb2.getId(), dr.getId());
                        lb.setDownloaded(true);
                        lb.setSequence(++courseBookLessonSequence);
                        courseBookLessons.add(lb);

                        for (String cId : dr.getContentIds()) {
                            DeckContentBase dc = DtoConverter.newDeckContent(dr.getId(), cId);
                            dc.setSequence(++deckContentSequence);
                            deckContents.add(dc);

                            SessionContentBase sc = DtoConverter.newSessionContent(sess.getId(), cId);
                            sessionContents.add(sc);
                        }
                    }

                    // Group, class group and teacher class handling per session is the same as in
                    // writeSession, repeated for every lesson block.
                    GroupResponse gr = sess.getGroup();

                    if (gr != null) {
                        GroupBase g = DtoConverter.toGroupBase(gr);
                        g.setSequence(++groupSequence);
                        groups.add(g);

                        TeacherClass2 tc = gr.getTeacherClass();
                        if (tc != null) {
                            TeacherClassBase tclsBase = DtoConverter.toTeacherClassBase(tc);
                            tclsBase.setSequence(++teacherClassSequence);
                            teacherClasses.add(tclsBase);

                            NameResponse gradeDto = tc.getGrade();
                            if (gradeDto != null) {
                                Grade grade = DtoConverter.toGrade(gradeDto, s.getId());
                                grade.setSequence(++gradeSequence);
                                grades.add(grade);
                            }
                        }
                    }

                    ClassGroup2 cg = sess.getClassGroup();

                    if (cg != null) {
                        ClassGroupBase cgBase = DtoConverter.toClassGroupBase(cg);
                        cgBase.setSequence(++classGroupSequence);
                        classGroups.add(cgBase);
                    }

                    TeacherClass2 tc2 = sess.getTeacherClass();

                    if (tc2 != null) {
                        TeacherClassBase tclsBase = DtoConverter.toTeacherClassBase(tc2);
                        tclsBase.setSequence(++teacherClassSequence);
                        teacherClasses.add(tclsBase);

                        NameResponse gradeDto = tc2.getGrade();
                        if (gradeDto != null) {
                            Grade grade = DtoConverter.toGrade(gradeDto, s.getId());
                            grade.setSequence(++gradeSequence);
                            grades.add(grade);
                        }
                    }
                }
            }

            // Drop stored lessons that were never downloaded
            Context cx = Utils.context;

            // Reconciles with the lessons already stored for this course book. A stored lesson
            // absent from this download is kept and treated as downloaded if it was downloaded
            // before; otherwise it is deleted. Example: stored L1 (downloaded) and L2 (not
            // downloaded), download delivers L3; deckIds becomes [L3, L1] and L2 is deleted.
            List<CourseBookLessonBase> delList = new ArrayList<>();
            CourseBookLessonStore courseBookLessonStore = new CourseBookLessonStore(cx);
            // Reads the stored lessons before anything is written, so the rows added in this run
            // do not affect the comparison.
            List<CourseBookLessonBase> lbs = courseBookLessonStore.getLessons(courseBookId);

            for (CourseBookLessonBase cl : lbs) {
                if (!deckIds.contains(cl.getLessonId())) {
                    if (cl.isDownloaded())
                        deckIds.add(cl.getLessonId());
                    else
                        delList.add(cl);
                }
            }

            // Deleted straight away, before the WritingDatabase step begins.
            for (CourseBookLessonBase b : delList) {
                courseBookLessonStore.deleteLesson(b.getCourseBookId(), b.getLessonId());
            }

            List<String> ids = new ArrayList<>();
            // This local list shadows the decks field, so the field is reached through this.decks
            // below.
            List<Deck2> decks = cb2.getLessons();

            if (decks != null) {
                for (Deck2 d : decks) {
                    // Every lesson the book lists that is not in deckIds gets a placeholder deck
                    // and a lesson row marked not downloaded; ids stops repeats. Continuing the
                    // example with L1 to L4 listed, placeholders are made for L2 and L4, so L2
                    // comes back as a lesson that is not downloaded.
                    if (!deckIds.contains(d.getId()) && !ids.contains(d.getId())) {
                        ids.add(d.getId());

                        DeckBase db = DtoConverter.toDefaultDeckBase(d, s.getId());
                        db.setSequence(++deckSequence);
                        this.decks.add(db);

                        CourseBookLessonBase lb = DtoConverter.toCourseBookLessonBase(cb2.getId(), d.getId());
                        lb.setDownloaded(false);
                        lb.setSequence(++courseBookLessonSequence);
                        courseBookLessons.add(lb);
                    }
                }
            }

            // Conversion, including reconciliation, is marked finished before any table is created
            // or written.
            DownloadProgressDetailBase detail = progressWriter.createDetail(
                    DownloadProgressDetailBase.StepEnum.ConvertingData.value, "", "200");

            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.ConvertingData.value, true, detail);

            // Writing follows writeSession's order and per-table de-duplication, with course
            // books, tags, tag links, lessons and course-book teachers written at the end.
            List<String> uids = new ArrayList<String>();
            checkAborted();

            putStatus(downloadKey, "Downloading");
            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, null);

            // The data tables are created here, after conversion and after the deletes on the
            // lesson table above.
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(cx);
            dbHelper.createAllTables();

            CultureStore cultureStore2 = new CultureStore(cx);
            boolean b = cultureStore2.saveCultures(sr.getLanguages(), s.getId());
            detail = progressWriter.createDetail(
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                    "Culture:" + s.getId(),
                    b ? "200" : "-200");

            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);

            checkAborted();

            ProfileDao profileDao = new ProfileDao(cx);
            uids.clear();

            for (Profile p2 : profiles) {
                if (!uids.contains(p2.getId())) {
                    b = profileDao.replace(p2);
                    uids.add(p2.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Profile:" + p2.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            RoleDao roleDao = new RoleDao(cx);
            uids.clear();

            for (Role r : roles) {
                if (!uids.contains(r.getId())) {
                    b = roleDao.replaceRole(r);
                    uids.add(r.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Role:" + r.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SchoolDao schoolDao = new SchoolDao(cx);
            uids.clear();

            for (School x : schools) {
                if (!uids.contains(x.getId())) {
                    b = schoolDao.replaceSchool(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "School:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            UserDao userDao = new UserDao(cx);
            uids.clear();

            for (UsersBase x : users) {
                if (!uids.contains(x.getId())) {
                    b = userDao.saveUserBase(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "User:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            TeacherDao teacherDao = new TeacherDao(cx);
            uids.clear();

            for (TeacherBase x : teachers) {
                if (!uids.contains(x.getId())) {
                    b = teacherDao.replaceTeacher(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Teacher:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            StudentDao studentDao = new StudentDao(cx);
            uids.clear();

            for (StudentBase x : students) {
                if (!uids.contains(x.getId())) {
                    b = studentDao.replaceStudent(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Student:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            UserRoleDao userRoleDao = new UserRoleDao(cx);
            uids.clear();

            for (UserRoleBase x : userRoles) {
                if (!uids.contains(x.getRoleId() + x.getUserId())) {
                    b = userRoleDao.replaceUserRole(x);
                    uids.add(x.getRoleId() + x.getUserId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "UserRole:" + x.getRoleId() + "_" + x.getUserId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            GradeDao gradeDao = new GradeDao(cx);
            uids.clear();

            for (Grade x : grades) {
                if (!uids.contains(x.getId())) {
                    b = gradeDao.replace(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Grade:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            TopicDao topicDao = new TopicDao(cx);
            uids.clear();

            for (Topic x : topics) {
                if (!uids.contains(x.getId())) {
                    b = topicDao.replaceTopic(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Topic:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SubjectDao subjectDao = new SubjectDao(cx);
            uids.clear();

            for (Subject x : subjects) {
                if (!uids.contains(x.getId())) {
                    b = subjectDao.replaceSubject(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Subject:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            TeacherClassDao teacherClassDao = new TeacherClassDao(cx);
            uids.clear();

            for (TeacherClassBase x : teacherClasses) {
                if (!uids.contains(x.getId())) {
                    b = teacherClassDao.replaceTeacherClass(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "TeacherClass:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            GroupBaseDao groupDao = new GroupBaseDao(cx);
            uids.clear();

            for (GroupBase x : groups) {
                if (!uids.contains(x.getId())) {
                    b = groupDao.replace(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Group:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            ClassGroupDao classGroupDao = new ClassGroupDao(cx);
            uids.clear();

            for (ClassGroupBase x : classGroups) {
                if (!uids.contains(x.getId())) {
                    b = classGroupDao.saveClassGroup(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "ClassGroup:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            QuestionDao questionDao = new QuestionDao(cx);
            uids.clear();

            for (QuestionBase x : questions) {
                if (!uids.contains(x.getId())) {
                    b = questionDao.replace(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Question:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            QuestionGradeDao questionGradeDao = new QuestionGradeDao(cx);
            uids.clear();

            for (QuestionGradeBase x : questionGrades) {
                if (!uids.contains(x.getQuestionId() + x.getGradeId())) {
                    b = questionGradeDao.replaceQuestionGrade(x);
                    uids.add(x.getQuestionId() + x.getGradeId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "QuestionGrade:" + x.getQuestionId() + "_" + x.getGradeId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            QuestionTopicDao questionTopicDao = new QuestionTopicDao(cx);
            uids.clear();

            for (QuestionTopicBase x : questionTopics) {
                if (!uids.contains(x.getQuestionId() + x.getTopicId())) {
                    b = questionTopicDao.replaceQuestionTopic(x);
                    uids.add(x.getQuestionId() + x.getTopicId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "QuestionTopic:" + x.getQuestionId() + "_" + x.getTopicId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            DeckBaseDao deckDao = new DeckBaseDao(cx);
            uids.clear();

            // Includes the placeholder decks added during reconciliation as well as the delivered
            // ones.
            for (DeckBase x : this.decks) {
                if (!uids.contains(x.getId())) {
                    b = deckDao.replace(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Deck:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            DeckContentBaseDao deckContentDao = new DeckContentBaseDao(cx);
            uids.clear();

            for (DeckContentBase dcb : deckContents) {
                if (!uids.contains(dcb.getDeckId() + dcb.getContentId())) {
                    b = deckContentDao.replace(dcb);
                    uids.add(dcb.getDeckId() + dcb.getContentId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "DeckContent:" + dcb.getDeckId() + "_" + dcb.getContentId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SessionRepository sessionDao = new SessionRepository(cx);
            uids.clear();

            for (SessionBase sb : sessions) {
                if (!uids.contains(sb.getId())) {
                    // The source type records whether the data came from the SD cache or the web;
                    // the same flag is applied to the course book row below.
                    sb.setSourceType(fromCache ? ResponseBase.SourceType.SDCard.value : ResponseBase.SourceType.Web.value);

                    b = sessionDao.saveSessionBase(sb);
                    uids.add(sb.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Session:" + sb.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SessionStudentDao sessionStudentDao = new SessionStudentDao(cx);
            uids.clear();

            for (SessionStudentBase x : sessionStudents) {
                if (!uids.contains(x.getSessionId() + x.getStudentId())) {
                    b = sessionStudentDao.replaceSessionStudent(x);
                    uids.add(x.getSessionId() + x.getStudentId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "SessionStudent:" + x.getSessionId() + "_" + x.getStudentId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            SessionContentDao sessionContentDao = new SessionContentDao(cx);
            uids.clear();

            for (SessionContentBase x : sessionContents) {
                if (!uids.contains(x.getSessionId() + x.getContentId())) {
                    b = sessionContentDao.replaceSessionContent(x);
                    uids.add(x.getSessionId() + x.getContentId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "SessionContent:" + x.getSessionId() + "_" + x.getContentId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            CourseBookManager cbm = new CourseBookManager(cx);
            uids.clear();

            // Course books are de-duplicated by id like the other tables; the conversion above
            // adds exactly one per call.
            for (CourseBookBase x : courseBooks) {
                if (!uids.contains(x.getId())) {
                    x.setSourceType(fromCache ? ResponseBase.SourceType.SDCard.value : ResponseBase.SourceType.Web.value);

                    b = cbm.saveCourseBookBase(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "CourseBook:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            TagDao tagDao = new TagDao(cx);
            uids.clear();

            // Tag rows from addTags are de-duplicated by tag id, so a tag that appears under
            // several parents is written once, with the first parent seen.
            for (TagBase x : tags) {
                if (!uids.contains(x.getId())) {
                    b = tagDao.replaceTag(x);
                    uids.add(x.getId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Tag:" + x.getId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            CourseBookTagStore courseBookTagStore = new CourseBookTagStore(cx);
            uids.clear();

            // Keyed by course book id joined with tag id.
            for (CourseBookTagBase x : courseBookTags) {
                if (!uids.contains(x.getCourseBookId() + x.getTagId())) {
                    b = courseBookTagStore.saveTag(x);
                    uids.add(x.getCourseBookId() + x.getTagId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "CourseBookTag:" + x.getCourseBookId() + "_" + x.getTagId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            // Reuses the lesson store opened for reconciliation. Delivered lessons and
            // placeholders never share an id, since placeholders skip every id in deckIds, so each
            // lesson keeps its own downloaded flag.
            uids.clear();
            for (CourseBookLessonBase x : courseBookLessons) {
                if (!uids.contains(x.getCourseBookId() + x.getLessonId())) {
                    b = courseBookLessonStore.saveLesson(x);
                    uids.add(x.getCourseBookId() + x.getLessonId());

                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "CourseBookLesson:" + x.getCourseBookId() + "_" + x.getLessonId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkAborted();

            CourseBookTeacherStore courseBookTeacherStore = new CourseBookTeacherStore(cx);
            uids.clear();

            // Present only when a teacher row was built.
            for (CourseBookTeacherBase x : courseBookTeachers) {
                if (!uids.contains(x.getCourseBookId() + x.getTeacherId())) {
                    b = courseBookTeacherStore.saveTeacher(x);
                    uids.add(x.getCourseBookId() + x.getTeacherId());
                    detail = progressWriter.createDetail(
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "CourseBookTeacher:" + x.getCourseBookId() + "_" + x.getTeacherId(),
                            b ? "200" : "-200");

                    progressWriter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            // Marks the database step finished only after every table has been written.
            progressWriter.updateStep(progress, DownloadProgressDetailBase.StepEnum.WritingDatabase.value, true, null);

            checkAborted();

            putStatus(downloadKey, "Downloading Files");
            // With fromCache true, resources are extracted from SD-card zips through
            // downloadFiles; with false, each one is downloaded over HTTP.
            downloadFileMap(sr.getResources(), fromCache);

            // As in writeSession, this status is removed again when the method returns.
            putStatus(downloadKey, "Completed");

            progressWriter.markComplete(progress);

        } catch (Exception ex) {
            clearCurrentFile();

            removeStatus(downloadKey);
            removeTask(downloadKey);

            progressWriter.updateMessage(progress, ex.getMessage());
            running = false;
            return false;
        }

        // Unregisters the task on success, the same as the failure path.
        removeStatus(downloadKey);
        removeTask(downloadKey);
        running = false;

        Log.d("androidBox_download", "end:" + new Date().toString());

        return true;
    }

    /**
     * Sets the abort flag, cancels the request in flight, then blocks, checking once a second,
     * until the running download clears running at one of its exits. Called with no download
     * running, it returns right after the cancel.
     */
    public void abort() {
        aborted = true;
        try {
            http.cancelRequest(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The download thread notices the flag at its next checkAborted call or at the early
        // returns in downloadFile and unzipFiles. This loop only ends once that thread reaches an
        // exit.
        while (running) {
            try {
                Thread.sleep(1000);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Offline version of downloadCourseBook. It reads the teacher and course book payloads from
     * the SD-card cache instead of the server, serializes them back to JSON, and passes them to
     * writeCourseBook with isStudent false and fromCache true. A missing course book payload
     * throws "Server invalid." after cleanup.
     */
    public boolean downloadCourseBookInfo(String courseBookId, String teacherId, String lessonId, String taskId)
            throws Exception {
        Log.d("androidBox_download", "begin:" + new Date().toString());

        // Same registration and progress keying as downloadCourseBook, so callers track both
        // routes the same way.
        downloadKey = taskId;
        currentFilePath = "";
        running = true;

        putTask(downloadKey, this);

        if (lessonId == null)
            lessonId = "";

        String keyName = courseBookId;
        if (!TextUtils.isEmpty(lessonId))
            keyName += "--" + lessonId;

        // Keyed as a course book download, so its progress record has the same shape as a server
        // download of the same book.
        progress = new NamedCount(keyName, downloadKey, DownloadProgressBase.DataTypeEnum.CourseBook.value);

        String cbInfo = null;
        String teacherInfo = null;

        try {
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(Utils.context);
            // Only tracking tables are needed before the cache lookup; writeCourseBook creates the
            // data tables.
            dbHelper.createDownloadTables();

            putStatus(downloadKey, "Downloading");
            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.RequestingData.value, false, null);

            checkAborted();
            // The cache manager is released right after the lookup; only the returned result is
            // used afterwards.
            SdCardCacheManager mgr = new SdCardCacheManager(Utils.context);
            SdCardCacheManager.Result2 r = mgr
                    .findAnswerResult(courseBookId, teacherId, lessonId);
            mgr.release();

            // The cached user becomes the teacher payload. Without it, writeCourseBook builds a
            // placeholder teacher from teacherId, because isStudent is false on this path.
            if (r.user != null)
                teacherInfo = Utils.toJson(r.user);

            // Both lookups record code 200. Whether data was found shows only in the done flag,
            // which is true when the JSON text is not empty.
            DownloadProgressDetailBase detail = progressWriter.createDetailFull(
                    DownloadProgressDetailBase.StepEnum.RequestingData.value,
                    "TeacherInfo:" + teacherId,
                    "",
                    "",
                    String.valueOf(200));

            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.RequestingData.value, !TextUtils.isEmpty(teacherInfo), detail);

            // A null payload leaves cbInfo null, which leads to the exception below.
            if (r.payload != null)
                cbInfo = Utils.toJson(r.payload);

            detail = progressWriter.createDetailFull(
                    DownloadProgressDetailBase.StepEnum.RequestingData.value,
                    "CourseBookInfo:" + courseBookId,
                    "",
                    "",
                    String.valueOf(200));

            progressWriter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.RequestingData.value, !TextUtils.isEmpty(cbInfo), detail);

        } catch (Exception ex) {
            removeStatus(downloadKey);
            removeTask(downloadKey);

            progressWriter.updateMessage(progress, ex.getMessage());
            running = false;
            return false;
        }

        // cbInfo is only non-null when the cache returned a payload; the teacher payload may still
        // be null.
        if (cbInfo != null) {
            // No headers were added on this path; clearing them still leaves the client without an
            // Authorization header for the file step.
            http.removeAllHeaders();
            return writeCourseBook(
                    courseBookId, teacherInfo, teacherId, cbInfo,
                    taskId, false, true);
        } else {
            removeStatus(downloadKey);
            removeTask(downloadKey);

            // An empty message is stored on the progress record, while the exception thrown
            // carries "Server invalid.".
            progressWriter.updateMessage(progress, "");
            running = false;
            throw new Exception("Server invalid.");
        }
    }

    /**
     * Called between steps throughout the class. The exception it throws is caught by each
     * download method's catch block, which clears the registries and returns false.
     */
    public void checkAborted() throws Exception {
        if (aborted)
            throw new Exception("Download is Aborted");
    }
}
