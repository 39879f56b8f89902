/*
 * Serves login, course, tag, school and language lookups from summary_*.zip archives kept in an
 * EQLSDCard folder, and packs and uploads the student answers stored beside them. Most public
 * finders follow the same path: they list the cache root, copy summary archives to local cache
 * files in SD card mode, and read each archive's data.json through extractEntry into a
 * FileContentHolder. They then parse it, drop responses rejected by isValidResponse, and build the
 * result. isSdCardMode is checked on each call and picks between a DocumentFile tree and plain
 * File paths under the storage roots. The tree root, UnZip folder and its listing, plain card
 * directory, answers folder and cache path are resolved lazily and kept on the instance. Bulk
 * extraction and copying run on up to 20 worker threads that the caller polls until all finish.
 */
package com.vallevel.standard.service.common.sdcard;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.common.ByteDecoder;
import com.vallevel.standard.service.common.DatabaseCopier;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.contract.BookLessonsResponse;
import com.vallevel.standard.service.database.contract.BookSummary;
import com.vallevel.standard.service.database.contract.ClassBundle;
import com.vallevel.standard.service.database.contract.ClassRosterResponse;
import com.vallevel.standard.service.database.contract.ClassroomResponse;
import com.vallevel.standard.service.database.contract.CollectionResponse;
import com.vallevel.standard.service.database.contract.CompositeQuestion;
import com.vallevel.standard.service.database.contract.ContentProgress;
import com.vallevel.standard.service.database.contract.ContentSessionResponse;
import com.vallevel.standard.service.database.contract.CourseBookBundle;
import com.vallevel.standard.service.database.contract.CourseBookContent;
import com.vallevel.standard.service.database.contract.CourseBookDetail;
import com.vallevel.standard.service.database.contract.CourseBookResponse;
import com.vallevel.standard.service.database.contract.Deck2;
import com.vallevel.standard.service.database.contract.DeviceInfo;
import com.vallevel.standard.service.database.contract.DeckBundle;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.FileContentHolder;
import com.vallevel.standard.service.database.contract.FileSource;
import com.vallevel.standard.service.database.contract.Identity;
import com.vallevel.standard.service.database.contract.LanguageSchoolResponse;
import com.vallevel.standard.service.database.contract.LessonBlock;
import com.vallevel.standard.service.database.contract.LessonContent;
import com.vallevel.standard.service.database.contract.LocalizationBundle;
import com.vallevel.standard.service.database.contract.LoginRequest2;
import com.vallevel.standard.service.database.contract.LoginUserProfile;
import com.vallevel.standard.service.database.contract.NameValuePair;
import com.vallevel.standard.service.database.contract.PageCursor;
import com.vallevel.standard.service.database.contract.ProfileResponse;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.database.contract.SchoolInfo;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.Student2;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.contract.TagDetail;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.contract.TeacherAccount;
import com.vallevel.standard.service.database.contract.listener.AnswerUploadListener;
import com.loopj.android.http.SyncHttpClient;

import app.database.dao.AnswerDao;
import app.database.dao.SessionStudentHistoryDao;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

@SuppressWarnings({"AccessStaticViaInstance", "SameParameterValue", "NullableProblems", "unused"})
public class SdCardCacheManager {
    // Passed to the DAOs, the content resolver and every ZipTool call.
    Context context;
    // Tree DocumentFile parsed from the cache path, set only in SD card mode; null is how other
    // methods tell they are in plain file mode.
    private DocumentFile treeRoot;
    // Plain File view of the card folder, kept only after a probe file written through the tree
    // proved readable through it; stays null otherwise and is probed again on the next call.
    private File sdCardDir;
    private FileSource answersFolder;
    // Children of the UnZip folder, listed once and then only appended to by addDocumentToList;
    // null until a tree root and UnZip folder exist.
    private List<FileSource> unzipEntries;
    private DocumentFile unzipDir;
    // Search order for the cache folder: mounted removable volumes, then other mounted volumes,
    // then primary external storage.
    private List<String> storageRoots;
    // basePath and baseSubPath are the device values each parsed response must match in
    // isValidResponse.
    private String basePath = "";
    private String baseSubPath = "";
    // Result of resolveCachePath; an empty result is not treated as cached, so resolution runs
    // again on the next call.
    private String cachedPath;

    // Builds storageRoots once; the SD card mode decision and the cache folder itself are resolved
    // later, on first use.
    public SdCardCacheManager(Context context) {
        this.context = context;
        SdCardPermissions permissions = new SdCardPermissions();
        basePath = permissions.getStorageBase(context);
        baseSubPath = permissions.getSubPath();
        storageRoots = new ArrayList<>();
        List<String> removableVolumes = new ArrayList<>();
        List<String> otherVolumes = new ArrayList<>();
        List<ExternalStorageChecker.StorageVolume> storageVolumes = ExternalStorageChecker.getVolumes(context);

        for (int i = 0; i < storageVolumes.size(); i++) {
            ExternalStorageChecker.StorageVolume volume = storageVolumes.get(i);
            String path = volume.getPath();
            boolean removable = volume.isRemovable();

            // Volumes in any other state are skipped; the state string is compared without regard
            // to case.
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(volume.getState())) {
                if (removable) {
                    removableVolumes.add(path);
                } else {
                    otherVolumes.add(path);
                }
            }
        }

        // Removable volumes are added first so a card folder is found before one on internal
        // storage.
        storageRoots.addAll(removableVolumes);
        storageRoots.addAll(otherVolumes);
        String externalStorageDirectory = Environment.getExternalStorageDirectory().getPath();

        // Removing and re-adding moves primary external storage to the end, so resolveCachePath
        // falls back to it last and creates the folder there when no root has one.
        if (storageRoots.contains(externalStorageDirectory)) {
            storageRoots.remove(externalStorageDirectory);
        }

        storageRoots.add(externalStorageDirectory);
    }

    // Tries each name in list order after formatting, for example "book1" with "%1$s.zip" becomes
    // "book1.zip", and returns the first that exists or null. In SD card mode it matches names
    // against the given listing without regard to case. Otherwise it checks the file under
    // cachePath on disk, where case follows the file system.
    private FileSource findCacheFile(List<String> fileNames, String cachePath, String format, List<FileSource> files) {
        FileSource result;

        for (int i = 0; i < fileNames.size(); i++) {
            String fileName = String.format(format, fileNames.get(i));

            if (isSdCardMode()) {
                result = null;

                for (FileSource fileSource : files) {
                    if (fileSource.getName().equalsIgnoreCase(fileName)) {
                        result = fileSource;
                        break;
                    }
                }

                if (result != null) {
                    return result;
                }
            } else {
                File file = new File(cachePath + File.separator + fileName);

                if (file.exists()) {
                    return new FileSource(file);
                }
            }
        }

        return null;
    }

    // Depth-first search of a tag tree by exact, case-sensitive name; returns the first tag found,
    // checking a tag before its children and earlier siblings before later ones, or null.
    private TagResponse findTag(List<TagResponse> tags, String name) {
        TagResponse match = null;

        for (TagResponse tag : tags) {
            if (tag.getName().equals(name)) {
                match = tag;
            } else {
                List<TagResponse> children = tag.getChildTags();

                if (children != null && children.size() > 0) {
                    match = findTag(children, name);
                }
            }

            if (match != null) {
                break;
            }
        }

        return match;
    }

    // Appends only when the UnZip listing has already been built, keeping it in step with folders
    // created later; a null listing or document is left alone.
    private void addDocumentToList(DocumentFile document) {
        if (unzipEntries != null) {
            if (document != null) {
                unzipEntries.add(new FileSource(document));
            }
        }
    }

    // Groups resource entries by archive key and skips any path already in seenPaths, across all
    // keys. A resource referenced by two archives is therefore extracted once, from whichever
    // archive queued it first.
    private void addUnzipEntry(HashMap<String, List<FileEntry>> entries, String key, FileEntry entry, List<String> seenPaths) {
        if (!seenPaths.contains(entry.getPath())) {
            List<FileEntry> fileEntries;

            if (entries.containsKey(key)) {
                fileEntries = entries.get(key);
            } else {
                fileEntries = new ArrayList<>();
                entries.put(key, fileEntries);
            }

            // The list is shared with the map, so adding to it updates the existing group in
            // place.
            fileEntries.add(entry);
            seenPaths.add(entry.getPath());
        }
    }

    // Walks the whole target tree and copies onto each tag the image of the same-named tag found
    // anywhere in source; tags with no match keep their own image.
    private void mergeTagStatus(List<TagResponse> target, List<TagResponse> source) {
        for (TagResponse tag : target) {
            TagDetail match = findTag(source, tag.getName());

            if (match != null) {
                tag.setImage(match.getImage());
            }

            List<TagResponse> children = tag.getChildTags();

            if (children != null && children.size() > 0) {
                mergeTagStatus(children, source);
            }
        }
    }

    // Deletes the top-level entries of the app cache directory. With clearAllZips false, summary
    // archive files are kept and everything else goes. File.delete returns false, not throwing,
    // for a non-empty directory, so such folders stay.
    public static void clearCacheDir(boolean clearAllZips) {
        File directory = new File(Utils.getCacheDir());
        if (directory.exists() && directory.canRead()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    boolean shouldDelete = true;

                    if (!clearAllZips) {
                        // The name is lower-cased first because isSummaryZip compares lower-case
                        // prefix and suffix.
                        shouldDelete = !isSummaryZip(file.isFile(), file.getName().toLowerCase());
                    }

                    if (shouldDelete) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // Null responses are rejected; otherwise a response is used only if it matches this device's
    // storage base path and sub path.
    private boolean isValidResponse(DeviceInfo response) {
        if (response != null) {
            return response.matchesDevice(basePath, baseSubPath);
        }

        return false;
    }

    public static void clearAllCache() {
        clearCacheDir(true);
    }

    public static void clearStaleCache() {
        clearCacheDir(false);
    }

    // getCachePath and getCacheRoot both return the single resolved path.
    private String getCachePath() {
        return resolveCachePath();
    }

    private String getCacheRoot() {
        return resolveCachePath();
    }

    // Resolves once and keeps the result. The SD card mode chosen on the first call therefore
    // sticks even if isSdCardMode later changes, until an empty result forces a new resolution.
    private String resolveCachePath() {
        String resolvedPath = "";

        if (TextUtils.isEmpty(cachedPath)) {
            if (isSdCardMode()) {
                // In SD card mode the stored value is parsed later as a tree URI by getTreeRoot,
                // not opened as a file path.
                resolvedPath = SdCardPermissions.getSdCardPath();
            } else {
                // Stops at the first root that has an EQLSDCard folder. If that folder is
                // unreadable the result is empty and later roots are not tried. If no root has
                // one, the loop ends holding the last root's path, primary external storage, e.g.
                // "/storage/emulated/0/EQLSDCard", which is then created.
                for (String storageRoot : storageRoots) {
                    resolvedPath = storageRoot + File.separator + "EQLSDCard";
                    File cacheDir = new File(resolvedPath);

                    if (!cacheDir.exists()) {
                        continue;
                    }

                    if (!cacheDir.canRead()) {
                        resolvedPath = "";
                    }

                    break;
                }

                if (!TextUtils.isEmpty(resolvedPath)) {
                    File cacheDir = new File(resolvedPath);

                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                }
            }

            cachedPath = resolvedPath;
        }

        return cachedPath;
    }

    // Creates the UnZip folder under the tree root when getUnzipDir cannot find it; unlike
    // getUnzipDir it passes the create flag. It has no effect in plain file mode, where there is
    // no tree root.
    private void prepareUnzipDir() {
        DocumentFile existingFolder = getUnzipDir();

        if (existingFolder == null) {
            DocumentFile treeRoot = getTreeRoot();

            if (treeRoot != null) {
                unzipDir = ZipTool.resolveDocumentPath(context, treeRoot, "UnZip", true, false, null);
            }
        }
    }

    // Default list of archive entries to read: only data.json, which holds each archive's parsed
    // response.
    private List<FileEntry> defaultEntries() {
        List<FileEntry> resultList = new ArrayList<>();

        FileEntry schema = new FileEntry("data.json", "data.json", "");
        resultList.add(schema);

        return resultList;
    }

    // Decodes a stored constant with ByteDecoder and returns it as the archive passcode for
    // extractEntry and unzipping; any decoding failure yields an empty passcode.
    final String getSecret() {
        String passphrase = "";

        try {
            String setup = "457175616c6561726e696e672331";
            String clear = new String(ByteDecoder.decode(setup));
            passphrase = clear;
        } catch (Exception e) {
            // ignore
        }

        return passphrase;
    }

    // Parses the cache path as a tree URI once. A null result from getDocumentFile, for an empty
    // or unreadable URI, is not kept, so the parse is retried on the next call.
    private DocumentFile getTreeRoot() {
        if (isSdCardMode()) {
            if (treeRoot == null) {
                treeRoot = getDocumentFile(getCachePath(), true);
            }

            return treeRoot;
        } else {
            return null;
        }
    }

    // Lists the UnZip folder once; the ZipTool lookups use the listing to find an archive's
    // extracted folder by name. It returns null, and retries on the next call, while there is no
    // tree root or UnZip folder.
    final List<FileSource> listUnzipEntries() {
        if (unzipEntries == null) {
            if (getTreeRoot() != null) {
                DocumentFile unzipFolder = getUnzipDir();

                if (unzipFolder != null) {
                    DocumentFile[] files = unzipFolder.listFiles();

                    if (files != null) {
                        unzipEntries = new ArrayList<>();

                        for (DocumentFile file : files) {
                            unzipEntries.add(new FileSource(file));
                        }
                    }
                }
            }
        }

        return unzipEntries;
    }

    // Looks up the UnZip folder without creating it and keeps the first non-null result.
    private DocumentFile getUnzipDir() {
        if (unzipDir == null) {
            DocumentFile treeRoot = getTreeRoot();

            if (treeRoot != null) {
                unzipDir = ZipTool.resolveDocumentPath(context, treeRoot, "UnZip", false, false, null);
            }
        }

        return unzipDir;
    }

    // True when settings select the SD card or an EQLSDCard folder is detected; evaluated on each
    // call.
    private boolean isSdCardMode() {
        if (Utils.useSdCard(context)) {
            return true;

        } else {
            if (SdCardDetector.isPresent(context, "EQLSDCard")) {
                return true;

            } else {
                return false;
            }
        }
    }

    // Builds the bundle for one lesson session. It finds the summary archive whose teacher id
    // equals token and whose course books include one with id studentId. It then opens that book's
    // content archive and merges the summary data into it. Finally it picks the session whose deck
    // id equals sessionSymbol and the lesson content listed in that deck. Any miss returns a
    // Result2 with both fields null.
    public Result2 findAnswerResult(String studentId, String token, String sessionSymbol) {
        Result2 result = new Result2();
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);

        if (allCacheFiles == null || allCacheFiles.size() == 0) {
            return result;
        }

        // In SD card mode this gives each summary archive a local copy before extractEntry reads
        // it.
        copyCacheFiles(allCacheFiles);
        DocumentFile rootDoc = getTreeRoot();
        LessonContent matchingContent = null;
        ClassBundle classBundle = null;
        String rosterArchivePath = "";
        CollectionResponse matchedBook = null;

        // Stops at the first matching archive, so classBundle still holds that archive's parsed
        // roster when it is used below.
        for (FileSource file : allCacheFiles) {
            if (isZipFile(file)) {
                FileContentHolder holder = new FileContentHolder(rootDoc, file, ClassBundle.class);
                String cached = extractEntry(holder);

                if (!TextUtils.isEmpty(cached)) {
                    classBundle = (ClassBundle) holder.getParsedValue();

                    if (classBundle != null && isValidResponse(classBundle)) {
                        for (CollectionResponse collectionResponse : classBundle.getCourseBooks()) {
                            if (collectionResponse.getId().equalsIgnoreCase(studentId)
                                    && token.equalsIgnoreCase(classBundle.getTeacher().getId())) {
                                rosterArchivePath = holder.schema.getPath();
                                matchedBook = collectionResponse;
                                break;
                            }
                        }
                    }
                }
            }

            if (matchedBook != null) {
                break;
            }
        }

        if (matchedBook == null) {
            return result;
        }

        String cacheRoot = getCacheRoot();
        // The content archive is not a summary_ archive, so copyCacheFiles skipped it; it is
        // located by the book's zip names here and copied by ensureCached next.
        FileSource archiveFile = findCacheFile(matchedBook.getZipNames(), cacheRoot, "%1$s.zip", allCacheFiles);

        if (archiveFile == null) {
            return result;
        }

        ensureCached(archiveFile);
        FileContentHolder contentHolder = new FileContentHolder(rootDoc, archiveFile, CourseBookContent.class);
        String cachedEntry = extractEntry(contentHolder);

        if (!TextUtils.isEmpty(cachedEntry)) {
            CourseBookContent bookContent = (CourseBookContent) contentHolder.getParsedValue();

            if (bookContent != null) {
                // The content archive's book detail is kept, but its id, title, lessons and tag
                // ids are overwritten with the summary's values.
                CourseBookDetail courseBook = bookContent.getCourseBook();
                courseBook.setId(matchedBook.getId());
                courseBook.setTitle(matchedBook.getTitle());
                courseBook.getLessons().clear();
                courseBook.getLessons().addAll(matchedBook.getLessons());
                courseBook.getBookTagIds().clear();
                courseBook.getBookTagIds().addAll(matchedBook.getBookTagIds());
                // Both tag lists are deduplicated; images from the content archive's tags are
                // copied by name onto the summary's tags, which then replace the content archive's
                // tags.
                List<TagResponse> existingTags = dedupeTags(courseBook.getBookTags());
                List<TagResponse> matchedTags = dedupeTags(matchedBook.getBookTags());
                mergeTagStatus(matchedTags, existingTags);
                courseBook.getBookTags().clear();
                courseBook.getBookTags().addAll(matchedTags);
                ContentSessionResponse targetSession = null;

                for (ContentSessionResponse sessionResponse : matchedBook.getItems()) {
                    if (sessionResponse.getSession().getDeckId().equalsIgnoreCase(sessionSymbol)) {
                        targetSession = sessionResponse;
                        break;
                    }
                }

                if (targetSession != null && targetSession.getSession() != null && targetSession.getSession().getDeck() != null) {
                    for (LessonContent content : bookContent.getItems()) {
                        // Deck ids are kept lower-case, so the lesson id is lower-cased before the
                        // lookup.
                        if (targetSession.getSession().getDeck().getLowerCaseIds().contains(content.getLessonId().toLowerCase())) {
                            matchingContent = content;
                            break;
                        }
                    }
                }

                if (targetSession != null && matchingContent != null) {
                    CourseBookBundle bundle = new CourseBookBundle();
                    bundle.setSchool(classBundle.getSchool());
                    bundle.setProfiles(classBundle.getProfiles());
                    bundle.setStudents(classBundle.getStudents());
                    bundle.setLanguages(classBundle.getLanguages());
                    // Each resource is re-keyed as "<archive path>|<random UUID>", e.g.
                    // "/card/summary_a.zip|<uuid>", so entries from the two archives cannot
                    // collide and the key records which archive holds the file. The original keys
                    // are dropped.
                    HashMap combinedResources = new HashMap<>();
                    HashMap bundleResources = classBundle.getResources();

                    for (String key : (Set<String>) bundleResources.keySet()) {
                        String path = rosterArchivePath + "|" + UUID.randomUUID().toString();
                        combinedResources.put(path, bundleResources.get(key));
                    }

                    HashMap contentResources = matchingContent.getResources();

                    for (String key : (Set<String>) contentResources.keySet()) {
                        String value = archiveFile.getPath() + "|" + UUID.randomUUID().toString();
                        combinedResources.put(value, contentResources.get(key));
                    }

                    bundle.setResources(combinedResources);
                    bundle.setCourseBook(courseBook);
                    List<LessonBlock> lessonBlocks = new ArrayList<>();
                    LessonBlock lessonBlock = new LessonBlock();
                    SessionResponse session = targetSession.getSession();
                    session.setOwnerId(token);
                    lessonBlock.setSession(session);

                    // Each question's archive-local id is replaced by the id of the session
                    // content whose lower-case id list contains it, and gets the owner and school;
                    // unmatched questions keep their id.
                    for (CompositeQuestion compositeQuestion : matchingContent.getContents()) {
                        String contentCode = compositeQuestion.getId();

                        for (Identity identity : targetSession.getContents()) {
                            if (identity.getLowerCaseIds().contains(contentCode.toLowerCase())) {
                                compositeQuestion.setId(identity.getId());
                                compositeQuestion.setOwnerId(token);
                                compositeQuestion.setSchoolId(classBundle.getSchool().getId());
                                break;
                            }
                        }
                    }

                    lessonBlock.setContents(matchingContent.getContents());

                    // The lesson is taken from the summary's lessons copied into courseBook above;
                    // if none matches, the block has no lesson set.
                    for (Deck2 deck : courseBook.getLessons()) {
                        if (deck.getId().equalsIgnoreCase(sessionSymbol)) {
                            lessonBlock.setLesson(deck);
                            break;
                        }
                    }

                    lessonBlocks.add(lessonBlock);
                    bundle.setItems(lessonBlocks);
                    result.payload = bundle;
                    result.user = classBundle.getTeacher();

                    return result;
                }
            }
        }

        return result;
    }

    // Result of findAnswerResult: the lesson bundle and the teacher account from the matched
    // roster, both null when nothing matched.
    public static class Result2 {
        public CourseBookBundle payload;
        public TeacherAccount user;
    }

    // Checks a login against every valid roster and returns the status in pageNumber and the
    // profile, or null, in page. The teacher is checked before the students. The first account
    // whose login matches ends the search even if its stored password differs from classId. For
    // example, a right user name with a wrong password gives status 2 and a null page.
    public PageCursor findSessionResult(String assignmentId, String classId, String schoolSymbol, String teacherId, boolean isStudent) {
        PageCursor result = new PageCursor();
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);

        if (allCacheFiles == null || allCacheFiles.size() == 0) {
            return result;
        }

        copyCacheFiles(allCacheFiles);
        LoginUserProfile matchedUser = null;
        // 1: no matching account, 2: account found but classId differs, 3: account matched
        int status = 1;

        for (FileSource file : allCacheFiles) {
            if (!isZipFile(file)) {
                continue;
            }

            // In plain file mode the tree root is null, and the holder is built with it as given.
            DocumentFile rootDoc = getTreeRoot();
            FileContentHolder holder = new FileContentHolder(rootDoc, file, ClassRosterResponse.class);
            String cached = extractEntry(holder);

            if (TextUtils.isEmpty(cached)) {
                continue;
            }

            ClassRosterResponse response = (ClassRosterResponse) holder.getParsedValue();

            if (response == null || !isValidResponse(response)) {
                continue;
            }

            SchoolInfo school = response.getSchool();
            String schoolId = "";
            String schoolName = "";

            if (school != null) {
                schoolId = school.getId();
                schoolName = school.getSchoolName();
            }

            TeacherAccount teacher = response.getTeacher();

            if (Utils.isLoginMatch(teacher.getUserName(), teacher.getConfirmedEmail(), schoolId, "Teacher", assignmentId, schoolSymbol, teacherId)) {
                status = 2;

                // The stored password is compared with classId using exact, case-sensitive equals.
                if (teacher.getPassword().equals(classId)) {
                    matchedUser = new LoginUserProfile(teacher);
                    status = 3;
                }

                break;
            }

            boolean studentFound = false;
            List<Student2> students = response.getStudents();

            if (students != null) {
                for (Student2 student : students) {
                    if (Utils.isLoginMatch(student.getUserName(), student.getConfirmedEmail(), schoolId, "Student", assignmentId, schoolSymbol, teacherId)) {
                        status = 2;

                        if (student.getPassword().equals(classId)) {
                            matchedUser = new LoginUserProfile(student.toUserProfile(schoolId, schoolName));
                            status = 3;
                        }

                        studentFound = true;
                        break;
                    }
                }
            }

            if (studentFound) {
                break;
            }
        }

        // Post-processing only applies to a matched profile: a student login gets a course book
        // count of 1, and a non-empty teacherId becomes its only role.
        if (matchedUser != null && isStudent) {
            matchedUser.getLoginSummary().setCourseBookCount(1);
        }

        if (matchedUser != null && !TextUtils.isEmpty(teacherId)) {
            matchedUser.setRoles(new String[]{teacherId});
        }

        result.setPageNumber(status);
        result.setPage(matchedUser);
        return result;
    }

    // Collects every teacher and student account, across all valid rosters, that
    // Utils.matchesAccount pairs with tenantId. Each result carries the stored password, the
    // school id and name, and a role label. The same account found in two archives appears twice.
    public List<LoginRequest2> findMembers(String tenantId) {
        List<LoginRequest2> matches = new ArrayList<>();
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);

        if (allCacheFiles == null || allCacheFiles.size() == 0) {
            return matches;
        }

        copyCacheFiles(allCacheFiles);

        for (FileSource file : allCacheFiles) {
            if (isZipFile(file)) {
                DocumentFile rootDoc = getTreeRoot();
                FileContentHolder holder = new FileContentHolder(rootDoc, file, ClassRosterResponse.class);
                String cached = extractEntry(holder);

                if (TextUtils.isEmpty(cached)) {
                    continue;
                }

                ClassRosterResponse response = (ClassRosterResponse) holder.getParsedValue();

                if (response == null || !isValidResponse(response)) {
                    continue;
                }

                SchoolInfo school = response.getSchool();
                String schoolId = "";
                String schoolName = "";

                if (school != null) {
                    schoolId = school.getId();
                    schoolName = school.getSchoolName();
                }

                TeacherAccount teacher = response.getTeacher();

                if (Utils.matchesAccount(teacher.getUserName(), teacher.getConfirmedEmail(), tenantId)) {
                    LoginRequest2 teacherRequest = new LoginRequest2(tenantId, teacher.getPassword(), schoolId, schoolName, "Teacher");
                    matches.add(teacherRequest);
                }

                List<Student2> students = response.getStudents();

                if (students != null) {
                    for (Student2 student : students) {
                        if (Utils.matchesAccount(student.getUserName(), student.getConfirmedEmail(), tenantId)) {
                            LoginRequest2 studentRequest = new LoginRequest2(tenantId, student.getPassword(), schoolId, schoolName, "Student");
                            matches.add(studentRequest);
                        }
                    }
                }
            }
        }

        return matches;
    }

    // When settings select the SD card, a folder found by findDir also counts; otherwise only a
    // detected EQLSDCard folder does.
    public boolean isSdCardAvailable() {
        if (Utils.useSdCard(context)) {
            if (SdCardDetector.findDir(context, "EQLSDCard", true)
                    || SdCardDetector.isPresent(context, "EQLSDCard")) {
                return true;

            } else {
                return false;
            }

        } else {
            if (SdCardDetector.isPresent(context, "EQLSDCard")) {
                return true;

            } else {
                return false;
            }
        }
    }

    // Gathers the student's latest answers and pending history records and writes them through
    // ZipTool into the Answers folder, creating it if needed. Records lacking a session, content
    // or student id are dropped before writing. Returns ZipTool's result.
    public boolean packAnswers(String studentId, String teacherId) {
        List<StudentAnswer> answers = new AnswerDao(context).getLatestAnswers(studentId);
        SessionStudentHistoryDao historyDao = new SessionStudentHistoryDao(Utils.context);
        List<ContentProgress> histories = historyDao.findPendingUploads(studentId);
        List<ContentProgress> validProgressList = new ArrayList<>();

        for (ContentProgress progress : histories) {
            String sessionId = progress.getSessionId();
            String contentId = progress.getContentId();
            String student = progress.getStudentId();

            if (sessionId != null && contentId != null && student != null) {
                validProgressList.add(progress);
            }
        }

        FileSource answersDir = getAnswersDir(true);
        return ZipTool.writeRecordFilesFromStorage(context, answersDir, studentId, teacherId, answers, validProgressList);
    }

    // Returns the language list of the first valid archive whose school id equals tenantId,
    // ignoring case, and whose list is non-empty. Unlike the other finders it returns null, not an
    // empty list, when nothing is found.
    public List<LocalizationBundle> findUnitList(String tenantId) {
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);

        if (allCacheFiles == null || allCacheFiles.size() == 0) {
            return null;
        }

        copyCacheFiles(allCacheFiles);

        for (FileSource file : allCacheFiles) {
            if (isZipFile(file)) {
                DocumentFile rootDoc = getTreeRoot();
                FileContentHolder holder = new FileContentHolder(rootDoc, file, LanguageSchoolResponse.class);
                String cached = extractEntry(holder);

                if (TextUtils.isEmpty(cached)) {
                    continue;
                }

                LanguageSchoolResponse languageSchoolResponse = (LanguageSchoolResponse) holder.getParsedValue();

                if (languageSchoolResponse == null || !isValidResponse(languageSchoolResponse)) {
                    continue;
                }

                ResponseBase school = languageSchoolResponse.getSchool();
                List<LocalizationBundle> languages = null;

                if (school != null) {
                    String schoolId = school.getId();

                    if (schoolId.equalsIgnoreCase(tenantId)) {
                        languages = languageSchoolResponse.getLanguages();
                    }
                }

                if (languages != null) {
                    if (languages.size() > 0) {
                        return languages;
                    }
                }
            }
        }

        return null;
    }

    // Returns each .zip file at the cache root, of any name, whose UnZip subfolder is missing or
    // lacks the marker file named by ZipTool.getUnZipFileName. With removeStale set, an incomplete
    // folder is deleted and an empty one is created and added to the cached listing. Without it
    // the method only reads.
    public List<FileSource> findPendingZips(boolean removeStale) {
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);
        List<FileSource> pendingZips = new ArrayList<>();

        if (allCacheFiles.size() > 0) {
            for (FileSource file : allCacheFiles) {
                DocumentFile document = file.getDocumentFile();
                String fileName = file.getName().toLowerCase();

                if (document.isFile() && fileName.endsWith(".zip")) {
                    // The lower-cased name loses its extension, e.g. "book1.zip" becomes "book1",
                    // which is the name looked up in the UnZip listing.
                    String normalizedName = ZipTool.stripFileExtension(fileName);
                    DocumentFile matchingUnzipFolder = ZipTool.findDocumentByName(listUnzipEntries(), normalizedName);
                    boolean eligibleForUnzip = false;

                    if (matchingUnzipFolder != null) {
                        if (ZipTool.findFileInDirectory(context, matchingUnzipFolder, ZipTool.getUnZipFileName()) == null) {
                            if (removeStale) {
                                matchingUnzipFolder.delete();
                            }

                            eligibleForUnzip = true;
                        }

                    } else {
                        eligibleForUnzip = true;
                    }

                    if (eligibleForUnzip) {
                        if (removeStale) {
                            DocumentFile subFolder = ZipTool.resolveDocumentPath(context, getUnzipDir(), normalizedName, true, false, null);
                            addDocumentToList(subFolder);
                        }

                        pendingZips.add(file);
                    }
                }
            }
        }

        return pendingZips;
    }

    // Each start method runs its task on a new thread and returns at once; nothing here stops two
    // calls from running at the same time.
    public void startUnzip(EQLServiceUtils.UnZipListener listener) {
        Thread pendingTask = new Thread(new UnZipListenerTask(this, listener));
        pendingTask.start();
    }

    public void startZip(EQLServiceUtils.UnZipListener listener) {
        Thread pendingTask = new Thread(new ZipListenerTask(this, listener));
        pendingTask.start();
    }

    public void startRefreshUnzip(EQLServiceUtils.UnZipListener listener) {
        Thread pendingTask = new Thread(new RefreshUnzipTask(this, listener));
        pendingTask.start();
    }

    public void uploadAnswersAsync(String studentId, String teacherId, AnswerUploadListener listener) {
        new Thread(new UploadTask(this, studentId, teacherId, listener)).start();
    }

    // Splits the archive-to-entries pairs into at most 20 round-robin batches, extracts each batch
    // on its own thread, and blocks the caller until none is alive. Liveness is polled once a
    // second, so even a quick extraction waits at least one second.
    @SuppressWarnings("BusyWait")
    private void runUnzipAll(HashMap<String, List<FileEntry>> entriesBySource) {
        Log.v("unziptest", "do unzip all begin");
        List<NameValuePair> keyValueList = NameValuePair.fromMap(entriesBySource);
        List<List<NameValuePair>> partitionedEntries = partitionList(keyValueList);
        List<Thread> extractionTasks = new ArrayList<>();

        for (List<NameValuePair> entryBatch : partitionedEntries) {
            Runnable task = new UnZipTask(this, entryBatch);
            Thread worker = new Thread(task);
            extractionTasks.add(worker);
        }

        for (Thread worker : extractionTasks) {
            worker.start();
        }

        do {
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                //ignore
            }
        } while (anyThreadAlive(extractionTasks));

        extractionTasks.clear();
        Log.v("unziptest", "do unzip all end");
    }

    // Same scheme as runUnzipAll, with one CopyTask per batch; the caller blocks until every
    // worker ends.
    @SuppressWarnings("BusyWait")
    private void runCopyTasks(List<FileSource> fileSources) {
        List<List<FileSource>> partitionedEntries = partitionList(fileSources);
        List<Thread> workers = new ArrayList<>();

        for (List<FileSource> itemDenomination : partitionedEntries) {
            workers.add(new Thread(new CopyTask(this, itemDenomination)));
        }

        for (Thread worker : workers) {
            worker.start();
        }

        do {
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                //ignore
            }
        } while (anyThreadAlive(workers));

        workers.clear();
    }

    // Ensures the UnZip folder exists, then loops. When findPendingZips, which clears stale
    // folders, finds nothing, it reports success. Otherwise it runs at most two copy rounds,
    // pausing one second before the second. Trace: attempt 0 copies, attempt 1 sleeps and copies,
    // and a third check that still finds work returns false. It also returns false when the card
    // or the UnZip folder is unavailable.
    public boolean retryUnzip() {
        if (isSdCardAvailable()) {
            boolean successfulUnzip = false;
            prepareUnzipDir();
            DocumentFile unzipFolder = getUnzipDir();

            if (unzipFolder != null && unzipFolder.exists()) {
                Date startTime = new Date();
                Log.v("unziptest", "Time:" + new Date().getTime());

                int attempt = 0;
                String message;

                while (true) {
                    List<FileSource> pendingFiles = findPendingZips(true);
                    int pendingCount = pendingFiles.size();

                    if (pendingCount == 0) {
                        successfulUnzip = true;
                        break;
                    } else {
                        if (attempt < 2) {
                            message = "try count:" + attempt;
                            Log.v("unziptest", message);

                            if (attempt > 0) {
                                try {
                                    Thread.sleep(1000L);
                                } catch (Exception e) {
                                    // ignored
                                }
                            }

                            runCopyTasks(pendingFiles);
                            ++attempt;

                        } else {
                            break;
                        }
                    }
                }

                message = "Time:" + new Date().getTime() + "_" + (new Date().getTime() - startTime.getTime()) / 1000L;
                Log.v("unziptest", message);
            }

            return successfulUnzip;

        } else {
            return false;
        }
    }

    // Never returns null; an unreadable or missing folder gives an empty list, so callers' null
    // checks never fire. In SD card mode with isDocument set, dir is ignored and the tree root is
    // listed.
    private List<FileSource> listCacheFiles(String dir, boolean isDocument) {
        List<FileSource> files = new ArrayList<>();

        if (!isSdCardMode()) {
            File[] cacheFiles = new File(dir).listFiles();

            if (cacheFiles != null) {
                for (File file : cacheFiles) {
                    files.add(new FileSource(file));
                }
            }

        } else {
            DocumentFile fixedDoc = isDocument ? getTreeRoot() : getDocumentFile(dir, true);

            if (fixedDoc != null) {
                DocumentFile[] documents = fixedDoc.listFiles();

                if (documents != null) {
                    for (DocumentFile file : documents) {
                        files.add(new FileSource(file));
                    }
                }
            }
        }

        return files;
    }

    // Merges a flat or mixed tag list into one entry per top-level tag id, with children merged by
    // id ignoring case, the first one seen kept. A child tag joins its attached parent object or
    // an already indexed parent id; with neither it is dropped. The result follows HashMap
    // iteration order, not input order.
    private List<TagResponse> dedupeTags(List<TagResponse> tags) {
        Map<String, TagResponse> tagIndex = new HashMap<>();

        if (tags != null) {
            for (TagResponse tag : tags) {
                String parentId = tag.getParentTagId();
                // Null, empty and the all-zero GUID literal all count as having no parent.
                boolean isTopLevelTag = parentId == null
                        || "".equals(parentId)
                        || "00000000-0000-0000-0000-000000000000".equalsIgnoreCase(parentId);

                TagResponse current = null;
                List<TagResponse> children = new ArrayList<>();

                if (isTopLevelTag) {
                    if (!tagIndex.containsKey(tag.getId())) {
                        // The first occurrence of an id is stored as a duplicate; later
                        // occurrences merge into that stored copy.
                        current = tag.duplicate();
                        tagIndex.put(tag.getId(), current);
                    } else {
                        current = tagIndex.get(tag.getId());
                    }

                    if (tag.getChildTags() != null) {
                        children.addAll(tag.getChildTags());
                    }

                } else {
                    TagResponse parentTag = tag.getParentTag();

                    if (parentTag != null) {
                        if (!tagIndex.containsKey(parentTag.getId())) {
                            current = parentTag.duplicate();
                            tagIndex.put(parentTag.getId(), current);
                        } else {
                            current = tagIndex.get(parentTag.getId());
                        }

                        if (parentTag.getChildTags() != null) {
                            children.addAll(parentTag.getChildTags());
                        }

                    } else {
                        if (tagIndex.containsKey(parentId)) {
                            current = tagIndex.get(parentId);
                        }
                    }

                    // The tag itself goes first, so its own object is kept over a same-id copy
                    // from its parent's child list.
                    children.add(0, tag);
                }

                if (current != null) {
                    for (TagResponse childBase : children) {
                        boolean alreadyExists = false;

                        for (TagResponse existingItem : current.getChildTags()) {
                            if (childBase.getId().equalsIgnoreCase(existingItem.getId())) {
                                alreadyExists = true;
                                break;
                            }
                        }

                        if (!alreadyExists) {
                            current.getChildTags().add(childBase);
                        }
                    }
                }
            }
        }

        List<TagResponse> deDupedTag = new ArrayList<>();

        for (String key : tagIndex.keySet()) {
            deDupedTag.add(tagIndex.get(key));
        }

        return deDupedTag;
    }

    // Spreads the values round-robin over at most 20 lists.
    private <T> List<List<T>> partitionList(List<T> values) {
        // For example, 25 values give 20 lists: lists 0 to 4 hold two values each (indices 0 and
        // 20 through 4 and 24) and the rest hold one.
        List<List<T>> result = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            int partIndex = i % 20;
            T value = values.get(i);
            List<T> itemList;

            if (partIndex > result.size() - 1) {
                itemList = new ArrayList<>();
                result.add(itemList);

            } else {
                itemList = result.get(partIndex);
            }

            itemList.add(value);
        }

        return result;
    }

    // Synchronized on the manager; true as soon as any thread in the list is still running.
    private synchronized boolean anyThreadAlive(List<Thread> threads) {
        for (Thread thread : threads) {
            if (thread.isAlive()) {
                return true;
            }
        }

        return false;
    }

    // Lists course book summaries for classes where tenantId is the teacher, when isTeacher is
    // set, or else one of the students. Every summary archive is parsed first, with its path
    // stored through setDeviceId. Matching classes' books then get merged tags, and their cover
    // images are queued per archive. Queued images are extracted before returning, which blocks
    // the caller.
    public List<BookSummary> listCourses(String tenantId, boolean isTeacher) {
        List<BookSummary> courseBooks = new ArrayList<>();
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);

        if (allCacheFiles == null || allCacheFiles.size() == 0) {
            return courseBooks;
        }

        copyCacheFiles(allCacheFiles);
        List<ClassroomResponse> classes = new ArrayList<>();
        DocumentFile rootDoc = getTreeRoot();
        HashMap<String, List<FileEntry>> schoolFileToResources = new HashMap<>();

        for (FileSource file : allCacheFiles) {
            if (isZipFile(file)) {
                FileContentHolder holder = new FileContentHolder(rootDoc, file, ClassroomResponse.class);
                extractEntry(holder);

                // holder.content is the same string extractEntry returned, stored on the holder.
                if (!TextUtils.isEmpty(holder.content)) {
                    ClassroomResponse deviceLogin = (ClassroomResponse) holder.getParsedValue();

                    if (deviceLogin != null) {
                        deviceLogin.setDeviceId(file.getPath());
                        classes.add(deviceLogin);
                    }
                }
            }
        }

        List<String> refImages = new ArrayList<>();

        for (ClassroomResponse classroomResponse : classes) {
            String ownerId = classroomResponse.getTeacher().getId();
            boolean matchesRequest = false;

            if (isTeacher) {
                matchesRequest = ownerId.equalsIgnoreCase(tenantId);
            } else {
                List<Student2> students = classroomResponse.getStudents();

                if (students != null) {
                    for (Student2 student : students) {
                        if (student != null && tenantId.equalsIgnoreCase(student.getUserId())) {
                            matchesRequest = true;
                            break;
                        }
                    }
                }
            }

            if (!matchesRequest || !isValidResponse(classroomResponse)) {
                continue;
            }

            for (BookLessonsResponse response : classroomResponse.getCourseBooks()) {
                // copyFrom seeds the detail; id, title, lessons and tag ids are then overwritten
                // from the response and tags merged as in findAnswerResult.
                CourseBookDetail detail = CourseBookDetail.copyFrom(response);
                detail.setId(response.getId());
                detail.setTitle(response.getTitle());
                detail.getLessons().clear();
                detail.getLessons().addAll(response.getLessons());
                detail.getBookTagIds().clear();
                detail.getBookTagIds().addAll(response.getBookTagIds());
                List<TagResponse> existingTags = dedupeTags(detail.getBookTags());
                List<TagResponse> matchedTags = dedupeTags(response.getBookTags());
                mergeTagStatus(matchedTags, existingTags);
                detail.getBookTags().clear();
                detail.getBookTags().addAll(matchedTags);

                if (!TextUtils.isEmpty(detail.getImage())) {
                    // Keyed by the class's archive path, so the image is extracted from the
                    // archive that listed the book; repeated image paths are queued once.
                    FileEntry coverImage = new FileEntry(detail.getImage(), "", "");
                    addUnzipEntry(schoolFileToResources, classroomResponse.getDeviceId(), coverImage, refImages);
                }

                courseBooks.add(DtoConverter.toCourseBookSummary(
                        DtoConverter.toCourseBookBase(detail, ownerId), detail.getBookTagIds(), detail.getLessons().size()));
            }
        }

        if (schoolFileToResources.keySet().size() > 0) {
            runUnzipAll(schoolFileToResources);
        }

        return courseBooks;
    }

    // Finds the book with this id, ignoring case, in the valid archives and returns its full
    // response after extracting its cover image from that archive. Returns null when no archive
    // matches.
    public CourseBookResponse getCourseBook(String courseBookId) {
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);
        BookLessonsResponse matchedBook = null;

        if (allCacheFiles == null || allCacheFiles.size() == 0) {
            return null;
        }

        copyCacheFiles(allCacheFiles);
        List<String> fileNames = new ArrayList<>();
        DocumentFile rootDoc = getTreeRoot();
        String ownerId = "";

        for (FileSource file : allCacheFiles) {
            if (isZipFile(file)) {
                FileContentHolder holder = new FileContentHolder(rootDoc, file, ClassroomResponse.class);
                String cached = extractEntry(holder);

                if (TextUtils.isEmpty(cached)) {
                    continue;
                }

                ClassroomResponse classroomResponse = (ClassroomResponse) holder.getParsedValue();

                if (classroomResponse != null && isValidResponse(classroomResponse)) {
                    for (BookLessonsResponse bookLessonsResponse : classroomResponse.getCourseBooks()) {
                        if (bookLessonsResponse.getId().equalsIgnoreCase(courseBookId)) {
                            // title2 carries the archive path for downloadResources below.
                            bookLessonsResponse.setTitle2(file.getPath());
                            fileNames = bookLessonsResponse.getZipNames();
                            ownerId = classroomResponse.getTeacher().getId();
                            matchedBook = bookLessonsResponse;
                            break;
                        }
                    }
                }
            }

            // The search stops only once a matched book has zip names; a match with none lets
            // later archives replace it.
            if (fileNames.size() > 0) {
                break;
            }
        }

        if (matchedBook == null) {
            return null;
        }

        CourseBookDetail detail = CourseBookDetail.copyFrom(matchedBook);
        detail.setId(matchedBook.getId());
        detail.setTitle(matchedBook.getTitle());
        detail.getLessons().clear();
        detail.getLessons().addAll(matchedBook.getLessons());
        detail.getBookTagIds().clear();
        detail.getBookTagIds().addAll(matchedBook.getBookTagIds());
        List<TagResponse> existingTags = dedupeTags(detail.getBookTags());
        List<TagResponse> matchedTags = dedupeTags(matchedBook.getBookTags());
        mergeTagStatus(matchedTags, existingTags);
        detail.getBookTags().clear();
        detail.getBookTags().addAll(matchedTags);
        downloadResources(matchedBook.getTitle2(), Arrays.asList(new FileEntry(detail.getImage(), "", "")));
        return DtoConverter.toCourseBookResponseFromBase(DtoConverter.toCourseBookBase(detail, ownerId),
                detail.getBookTagIds(), detail.getLessons(), detail.getBookTags());
    }

    // True when the card is available and some archive at the cache root still needs extraction;
    // nothing is deleted or created.
    public boolean hasZipFiles() {
        return isSdCardAvailable() && findPendingZips(false).size() > 0;
    }

    // True when any summary archive exists at the cache root, whether extracted or not.
    public boolean hasPendingFiles() {
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);

        for (FileSource file : allCacheFiles) {
            if (isZipFile(file)) {
                return true;
            }
        }

        return false;
    }

    // Collects the tags of course books in classes where tenantId is the teacher or a student.
    // Image fields are turned into URLs under the resource base URL. Images stored in the archives
    // are extracted before returning, which blocks the caller.
    public List<TagResponse> findTagsForCourse(String tenantId) {
        List<TagResponse> tags = new ArrayList<>();
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);

        if (allCacheFiles == null || allCacheFiles.size() == 0) {
            return tags;
        }

        copyCacheFiles(allCacheFiles);
        List<ClassroomResponse> classes = new ArrayList<>();
        DocumentFile rootDoc = getTreeRoot();

        List<TagResponse> allClassTags = new ArrayList<>();
        HashMap<String, String> tagClassMap = new HashMap<>();

        for (FileSource file : allCacheFiles) {
            if (isZipFile(file)) {
                FileContentHolder holder = new FileContentHolder(rootDoc, file, ClassroomResponse.class);
                String cached = extractEntry(holder);

                if (TextUtils.isEmpty(cached)) {
                    continue;
                }

                ClassroomResponse deviceLogin = (ClassroomResponse) holder.getParsedValue();

                if (deviceLogin != null) {
                    deviceLogin.setDeviceId(file.getPath());
                    classes.add(deviceLogin);
                }
            }
        }

        List<String> addedTagIds = new ArrayList<>();

        for (ClassroomResponse classroom : classes) {
            String ownerId = classroom.getTeacher().getId();
            boolean matchesRequest = ownerId.equalsIgnoreCase(tenantId);

            if (!matchesRequest) {
                List<Student2> students = classroom.getStudents();

                if (students != null) {
                    for (Student2 student : students) {
                        if (student != null && tenantId.equalsIgnoreCase(student.getUserId())) {
                            matchesRequest = true;
                            break;
                        }
                    }
                }
            }

            if (!matchesRequest || !isValidResponse(classroom)) {
                continue;
            }

            for (BookLessonsResponse response : classroom.getCourseBooks()) {
                CourseBookDetail detail = CourseBookDetail.copyFrom(response);
                // Tags from the copied detail feed allClassTags, the image source merged into the
                // response's tags below.
                List<TagResponse> bookTags = detail.getBookTags();

                for (TagResponse tag : bookTags) {
                    if (!addedTagIds.contains(tag.getId())) {
                        allClassTags.add(tag);
                        addedTagIds.add(tag.getId());
                    }
                }

                // The same id list serves both loops and is cleared between them, so each filter
                // skips only ids added since the last clear.
                addedTagIds.clear();
                List<TagResponse> tagsFromClass = new ArrayList<>();

                for (TagResponse tag : response.getBookTags()) {
                    if (!addedTagIds.contains(tag.getId())) {
                        tags.add(tag);
                        addedTagIds.add(tag.getId());
                        tagsFromClass.add(tag);
                    }
                }

                List<TagResponse> classTags = dedupeTags(tagsFromClass);

                // Records which archive each top-level tag and its direct children came from; a
                // later archive overwrites an earlier one for the same id.
                for (TagResponse tag : classTags) {
                    String pairKey = tag.getId();
                    tagClassMap.put(pairKey, classroom.getDeviceId());

                    if (tag.getChildTags() != null) {
                        for (TagResponse pair : tag.getChildTags()) {
                            String pairKey2 = pair.getId();
                            tagClassMap.put(pairKey2, classroom.getDeviceId());
                        }
                    }
                }
            }
        }

        allClassTags = dedupeTags(allClassTags);
        tags = dedupeTags(tags);
        HashMap<String, List<FileEntry>> imageToZips = new HashMap<>();
        List<String> refImages = new ArrayList<>();
        mergeTagStatus(tags, allClassTags);

        for (TagResponse tag : tags) {
            String pairKey;

            if (tagClassMap.containsKey(tag.getId())) {
                // The raw relative image path is queued for extraction before the field is
                // rewritten into a URL below, so extraction uses the path inside the archive.
                if (!TextUtils.isEmpty(tag.getImage())) {
                    FileEntry imageEntry = new FileEntry(tag.getImage(), "", "");
                    pairKey = tagClassMap.get(tag.getId());
                    addUnzipEntry(imageToZips, pairKey, imageEntry, refImages);
                }
            }

            tag.setImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), tag.getImage()));

            if (tag.getChildTags() != null) {
                for (TagResponse child : tag.getChildTags()) {
                    if (tagClassMap.containsKey(child.getId())) {
                        if (!TextUtils.isEmpty(child.getImage())) {
                            FileEntry imageEntry2 = new FileEntry(child.getImage(), "", "");
                            pairKey = tagClassMap.get(child.getId());
                            addUnzipEntry(imageToZips, pairKey, imageEntry2, refImages);
                        }
                    }

                    child.setImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), child.getImage()));
                }
            }
        }

        if (imageToZips.keySet().size() > 0) {
            runUnzipAll(imageToZips);
        }

        return tags;
    }

    // Deletes the UnZip folder and clears the cached reference so the next lookup resolves it
    // again. Errors are ignored.
    public void deleteUnzipDir() {
        if (isSdCardAvailable()) {
            try {
                DocumentFile dir = getUnzipDir();

                if (dir != null) {
                    dir.delete();
                }

                unzipDir = null;
            } catch (Exception e) {
                // ignored
            }
        }
    }

    // Resolves each relative resource path under Utils.getRootPath. For example, "img//a.png"
    // becomes "<root>/img/a.png", because empty segments are skipped. If that file is missing, the
    // entry's path is rewritten to the local target and the entry is queued; empty paths, paths
    // starting with "http" and existing files are marked Success. Queued entries are then
    // extracted from the archive at zipPath.
    public void downloadResources(String zipPath, List<FileEntry> entries) {
        List<FileEntry> needsDownloadEntries = new ArrayList<>();

        for (FileEntry fe : entries) {
            String resUrl = fe.getPath();
            boolean needsDownload = false;

            if (!TextUtils.isEmpty(resUrl) && !resUrl.startsWith("http")) {
                if (!resUrl.startsWith("/")) {
                    resUrl = "/" + resUrl;
                }

                String destLocalPath = Utils.getRootPath();
                String[] resUrlParts = resUrl.split("/");

                for (int i = 0; i < resUrlParts.length; i++) {
                    String folderNameToExtract = resUrlParts[i];

                    if (!folderNameToExtract.equals("")) {
                        destLocalPath = destLocalPath + "/" + folderNameToExtract;

                        if (i == resUrlParts.length - 1) {
                            File destFile = Utils.resolveFile(new File(destLocalPath), false);

                            if (!destFile.exists()) {
                                needsDownload = true;
                                fe.setPath(destLocalPath);
                            }
                        }
                    }
                }
            }

            if (!needsDownload) {
                fe.setStatus(ZipTool.UnZipStatus.Success);
            } else {
                needsDownloadEntries.add(fe);
            }
        }

        if (needsDownloadEntries.size() > 0) {
            // The archive path is opened as a single document in SD card mode, so it must be a
            // document URI there and a file path otherwise.
            FileSource zipFile = toCacheFile(zipPath, false);
            ensureCached(zipFile);
            ZipTool.unzipStorageArchives(context, getSdCardDir(), ZipTool.findDocumentByFileName(listUnzipEntries(), zipFile.getName()),
                    zipFile, new File(Utils.getRootPath(), "resources"), needsDownloadEntries, getSecret());
        }
    }

    // Each key is an archive path; archives are processed one after another on the calling thread.
    public void downloadAll(HashMap<String, List<FileEntry>> schoolFileToResources) {
        for (String key : schoolFileToResources.keySet()) {
            downloadResources(key, schoolFileToResources.get(key));
        }
    }

    // Only SD card mode needs this; each summary archive gets a local cache copy, while plain-file
    // archives are read where they are.
    public void copyCacheFiles(List<FileSource> fileSources) {
        boolean useSd = isSdCardMode();

        if (useSd) {
            Log.v("unziptest", "copy cache begin");

            for (FileSource file : fileSources) {
                if (isZipFile(file)) {
                    ensureCached(useSd, file);
                }
            }

            Log.v("unziptest", "copy cache end");
        }
    }

    // True for a regular file named summary_*.zip, with case ignored by lower-casing the name.
    private boolean isZipFile(FileSource file) {
        boolean result;

        if (file.isDocument()) {
            result = isSummaryZip(file.getDocumentFile().isFile(), file.getName().toLowerCase());
        } else {
            result = isSummaryZip(file.getFile().isFile(), file.getFile().getName().toLowerCase());
        }

        return result;
    }

    public void ensureCached(FileSource file) {
        ensureCached(isSdCardMode(), file);
    }

    // Skips the copy when the file is already reachable through the plain card directory.
    // Otherwise it streams the document into the holder's cache file when that is missing. An
    // existing cache file is reused without any check of its content. A failed copy deletes the
    // partial file, so the next call retries.
    public void ensureCached(boolean useSdCardMode, FileSource file) {
        if (useSdCardMode) {
            File extracted = file.findFileIn(getSdCardDir());

            if (extracted == null) {
                File cache = file.getCacheFile();

                if (cache != null) {
                    Date startDate = new Date();
                    String message = "copy cache begin:" + file.getPath();
                    Log.v("unziptest", message);

                    try {
                        if (!cache.exists()) {
                            DocumentFile cacheSrc = file.getDocumentFile();
                            Uri cacheUri = cacheSrc.getUri();
                            InputStream inputStream = context.getContentResolver().openInputStream(cacheUri);
                            DatabaseCopier.copy(inputStream, cache.getPath());
                            message = "copy cache success";
                            Log.v("unziptest", message);

                        } else {
                            message = "copy cache exists";
                            Log.v("unziptest", message);
                        }

                    } catch (Exception e) {
                        if (cache.exists()) {
                            cache.delete();
                        }

                        Log.v("unziptest", "copy cache exception");
                    }

                    message = "copy cache end:" + file.getPath() + "_Time:" + new Date().getTime()
                            + "_" + (new Date().getTime() - startDate.getTime()) / 1000L;
                    Log.v("unziptest", message);
                }
            }
        }
    }

    // Probes plain File access only once: it writes a randomly named .txt through the tree and
    // checks it is visible and readable through the directory SdCardDetector finds, then deletes
    // it. The directory is kept only if the probe passed.
    public File getSdCardDir() {
        if (sdCardDir == null && isSdCardMode()) {
            DocumentFile treeRoot = getTreeRoot();

            if (treeRoot != null) {
                File dir = SdCardDetector.findFile(context, "EQLSDCard", true);

                if (dir != null && dir.canRead()) {
                    String tempFileName = UUID.randomUUID().toString() + ".txt";
                    DocumentFile testFile = ZipTool.resolveDocumentPath(context, treeRoot, tempFileName, true, false, null);

                    if (testFile != null && testFile.exists()) {
                        File testAbsoFile = new File(dir, tempFileName);

                        if (testAbsoFile.exists() && testAbsoFile.canRead()) {
                            sdCardDir = dir;
                        }

                        ZipTool.deleteDocument(testFile);
                    }
                }
            }
        }

        return sdCardDir;
    }

    // Expects a lower-cased name: "summary_class1.zip" passes, "Summary_class1.zip" would not.
    private static boolean isSummaryZip(boolean isFile, String fileName) {
        return isFile
                && fileName.endsWith(".zip")
                && fileName.startsWith("summary_");
    }

    // Parses the string as a URI and opens it as a tree or a single document; an empty string, an
    // unreadable document or any exception gives null.
    private DocumentFile getDocumentFile(String pathOrUri, boolean isTree) {
        try {
            if (!TextUtils.isEmpty(pathOrUri)) {
                Uri uri = Uri.parse(pathOrUri);
                DocumentFile documentFile;

                if (isTree) {
                    documentFile = DocumentFile.fromTreeUri(context, uri);
                } else {
                    documentFile = DocumentFile.fromSingleUri(context, uri);
                }

                if (documentFile != null && documentFile.canRead()) {
                    return documentFile;
                }
            }

        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    // Finds or, with create set, makes the "Answers" folder under the tree root in SD card mode or
    // under the cache path otherwise. Only a found folder is kept; null results are retried on the
    // next call.
    private FileSource getAnswersDir(boolean create) {
        if (answersFolder == null) {
            if (isSdCardMode()) {
                DocumentFile treeRoot = getTreeRoot();

                if (treeRoot != null) {
                    DocumentFile document = ZipTool.resolveDocumentPath(context, treeRoot, "Answers", create, false, null);
                    if (document != null && document.exists()) {
                        answersFolder = new FileSource(document);
                    }
                }

            } else {
                String cacheRoot = getCachePath();

                if (!TextUtils.isEmpty(cacheRoot)) {
                    File answersDir = new File(cacheRoot, "Answers");

                    if (create) {
                        if (!answersDir.exists()) {
                            answersDir.mkdirs();
                        }
                    }

                    if (answersDir.exists()) {
                        answersFolder = new FileSource(answersDir);
                    }
                }
            }
        }

        return answersFolder;
    }

    // Returns the school of the first valid archive whose school id equals tenantId, ignoring
    // case, after extracting its logo from that archive; null when none match.
    public SchoolInfo findSessionInfo(String tenantId) {
        List<FileSource> allCacheFiles = listCacheFiles(getCachePath(), true);

        if (allCacheFiles == null || allCacheFiles.size() == 0) {
            return null;
        }

        copyCacheFiles(allCacheFiles);

        for (FileSource file : allCacheFiles) {
            if (isZipFile(file)) {
                DocumentFile rootDoc = getTreeRoot();
                FileContentHolder holder = new FileContentHolder(rootDoc, file, ProfileResponse.class);
                String cached = extractEntry(holder);

                if (TextUtils.isEmpty(cached)) {
                    continue;
                }

                ProfileResponse profileResponse = (ProfileResponse) holder.getParsedValue();

                if (profileResponse == null || !isValidResponse(profileResponse)) {
                    continue;
                }

                SchoolInfo school = profileResponse.getSchool();

                if (school != null) {
                    String schoolId = school.getId();

                    if (schoolId.equalsIgnoreCase(tenantId)) {
                        List<FileEntry> resources = Arrays.asList(new FileEntry(school.getLogo(), "", ""));
                        downloadResources(holder.schema.getPath(), resources);
                        return school;
                    }
                }
            }
        }

        return null;
    }

    // Wraps the path as a document in SD card mode or a File otherwise.
    private FileSource toCacheFile(String pathOrUri, boolean isTree) {
        if (isSdCardMode()) {
            return new FileSource(getDocumentFile(pathOrUri, isTree));
        } else {
            return new FileSource(new File(pathOrUri));
        }
    }

    public String extractEntry(FileContentHolder holder) {
        return extractEntry(holder, defaultEntries(), getSecret());
    }

    // Looks up this archive's extracted folder in the UnZip listing by file name and passes it,
    // the plain card directory and the passcode to ZipTool. Only the first returned content is
    // used; it is stored on the holder and returned, or an empty string when none.
    public String extractEntry(FileContentHolder holder, List<FileEntry> entries, String passCode) {
        DocumentFile mainFolder = ZipTool.findDocumentByFileName(listUnzipEntries(), holder.schema.getName());
        List<String> cached = ZipTool.readArchiveContents(context, mainFolder, getSdCardDir(), holder.schema, entries, passCode);
        String result = cached.size() > 0 ? cached.get(0) : "";
        holder.setContent(result);

        return result;
    }

    public void uploadAnswers(String studentId, String tenantId, AnswerUploadListener listener) {
        // Single-element arrays let the response callbacks update the counts from their own
        // objects.
        final int[] uploadedCount = {0};
        final int[] failedCount = {0};
        boolean anyUnsynced = false;

        try {
            List<DeckBundle> updateItems = new ArrayList<>();

            // A SyncHttpClient runs each post to completion, callbacks included, before the next
            // line; ports 80 and 443 are used for HTTP and HTTPS.
            SyncHttpClient client = new SyncHttpClient(false, 80, 443);
            // The studentId argument is sent as the bearer token.
            client.addHeader("Authorization", "Bearer " + studentId);
            client.addHeader("Origin", Utils.getOrigin());

            List<DeckBundle> deckBundleList = loadAnswerBatches(tenantId);
            List<DeckBundle> completeItems = new ArrayList<>();

            if (deckBundleList != null) {
                int totalCount = 0;
                int currentProgress = 0;

                // Progress starts at the already uploaded counts. For example, bundles with first
                // counts 5 and 3 and second counts 1 and 0 give a total of 8 and a start of 1.
                // anyUnsynced is set when any bundle still has answers or histories.
                for (DeckBundle deckBundle : deckBundleList) {
                    if (deckBundle.getSubItems().size() > 0 || deckBundle.getItems().size() > 0) {
                        anyUnsynced = true;
                    }

                    totalCount += deckBundle.getFirstCount();
                    uploadedCount[0] += deckBundle.getSecondCount();
                    currentProgress += deckBundle.getSecondCount();
                }

                for (DeckBundle deckBundle : deckBundleList) {
                    DeckBundle updateBundle = new DeckBundle();
                    updateBundle.setLabel(deckBundle.getLabel());
                    updateBundle.setCode(deckBundle.getCode());

                    for (StudentAnswer answer : deckBundle.getItems()) {
                        JSONObject json = new JSONObject();

                        try {
                            json.put("studentId", answer.getStudentId());
                            json.put("questionId", answer.getQuestionId());
                            json.put("sessionId", answer.getSessionId());
                            json.put("answerContent", answer.getAnswerContent());

                            if (answer.getIsCorrectObj() != null) {
                                json.put("isCorrect", answer.isCorrect());
                            }

                            json.put("answerMedia", answer.getAnswerMedia());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If the body cannot be built, entity stays null and the post is still
                        // sent.
                        StringEntity entity = null;

                        try {
                            String jsonStr = json.toString();
                            entity = new StringEntity(jsonStr, "UTF-8");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        client.post(Utils.context, Utils.getServerUrl() + "/api/answer",
                                entity, "application/json",
                                new AnswerPostCallback(this, updateBundle, answer, uploadedCount, failedCount));

                        currentProgress++;

                        if (listener != null) {
                            listener.onProgress(totalCount, currentProgress);
                        }
                    }

                    for (ContentProgress history : deckBundle.getSubItems()) {
                        String sessionId = history.getSessionId();
                        String contentId = history.getContentId();
                        String sessionStudentId = history.getStudentId();

                        if (sessionId != null
                                && contentId != null
                                && sessionStudentId != null) {
                            // Each history is posted to a URL built from its session, content and
                            // student ids, with no body.
                            String url = String.format("/api/Session/%1$s/content/%2$s/student/%3$s/history", history.getSessionId(), history.getContentId(), history.getStudentId());
                            client.post(Utils.context, Utils.getServerUrl() + url, null, "application/json",
                                    new HistoryPostCallback(this, updateBundle, history, uploadedCount, failedCount));
                            currentProgress++;

                            if (listener != null) {
                                listener.onProgress(totalCount, currentProgress);
                            }
                        }
                    }

                    if (updateBundle.getItems().size() > 0
                            || updateBundle.getSubItems().size() > 0) {
                        updateItems.add(updateBundle);
                    }

                    // A bundle counts as complete only when updateBundle holds as many answers and
                    // histories as the stored bundle.
                    if (updateBundle.getItems().size() == deckBundle.getItems().size()
                            && updateBundle.getSubItems().size() == deckBundle.getSubItems().size()) {
                        completeItems.add(updateBundle);
                    }
                }
            }

            // Bundles with uploaded items go to deleteRecordFiles and complete bundles to
            // cleanUpRecords, both in the existing Answers folder.
            if (updateItems.size() > 0) {
                FileSource answersDir = getAnswersDir(false);
                ZipTool.deleteRecordFiles(context, answersDir, updateItems);
            }

            if (completeItems.size() > 0) {
                FileSource answersDir = getAnswersDir(false);
                ZipTool.cleanUpRecords(context, answersDir, completeItems);
            }

            // Success means no failure was counted; any exception reports failure, with
            // anyUnsynced as far as it was computed.
            if (listener != null) {
                listener.onResult(failedCount[0] == 0, anyUnsynced);
            }

        } catch (Exception ex) {
            if (listener != null) {
                listener.onResult(false, anyUnsynced);
            }
        }
    }

    // Reads the stored answer bundles for the id from the Answers folder without creating it.
    public List<DeckBundle> loadAnswerBatches(String studentId) {
        FileSource answersDir = getAnswersDir(false);
        return ZipTool.readStorageRecords(context, studentId, answersDir);
    }

    // True when ZipTool finds stored files in the Answers folder.
    public boolean zipValid() {
        FileSource answersDir = getAnswersDir(false);
        if (ZipTool.hasStoredFiles(answersDir)) {
            return true;
        }

        return false;
    }

    // Does nothing; cached paths and folders stay set on the instance.
    public void release() {

    }
}
