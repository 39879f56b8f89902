/*
 * Reads and writes per-student records and resource archives on either plain File storage or
 * Storage Access Framework DocumentFile trees, with FileSource.isDocument() choosing the branch in
 * each public entry point. Records are stored as encrypted JSON under label/code/answers and
 * label/code/histories, read back into DeckBundle objects, and marked as uploaded by adding their
 * names to upload.txt, which the readers then count instead of decrypting. Archive entries
 * requested through FileEntry lists are read or extracted with zip4j; each routine marks matching
 * entries Success or Failed, stops once none is NotFound, and unzipStorageArchives resets and
 * retries the rest. unzipDocumentArchive fills a document folder with encrypted copies and an
 * unZip.txt list, and an unZip.txt in the resource folder makes readZipContents and unzipArchive
 * use those copies instead of the archive.
 */
package com.vallevel.standard.service.common.sdcard;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.standard.service.common.UrlHelper;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.contract.DeckBundle;
import com.vallevel.standard.service.database.contract.ContentProgress;
import com.vallevel.standard.service.database.contract.FileSource;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.AbstractFileHeader;
import net.lingala.zip4j.model.FileHeader;

/******
 * 文件的读写
 ****/
public class ZipTool {
    /**
     * Names of the two subfolders inside each label/code session folder. The writers create them
     * and the readers look them up through these same fields, so a change at runtime affects both
     * sides for every later call.
     */
    public static String answersDir = "answers";
    public static String historiesDir = "histories";

    /**
     * NotFound means "still to do" here. The zip loops call this before and during their entry
     * walks, so a walk ends as soon as every requested entry is Success or Failed. An empty list
     * returns false, so nothing is read at all.
     */
    private static boolean hasPendingItems(List<FileEntry> items) {
        for (FileEntry fileItem : items) {
            if (fileItem.getStatus() == UnZipStatus.NotFound) {
                return true;
            }
        }

        return false;
    }

    /**
     * Marker file in a document folder that lists the document URIs written by
     * unzipDocumentArchive. findUnZipFile looks for it, and when it is present the readers decrypt
     * the cached copies instead of opening the archive.
     */
    public static String getUnZipFileName() {
        return "unZip.txt";
    }

    /**
     * Per-session list of record file names that are already uploaded, one per line with CRLF
     * breaks. The record readers count listed names as uploaded without decrypting them, and
     * deleteRecordFiles adds names to it.
     */
    public static String getUploadFileName() {
        return "upload.txt";
    }

    /**
     * Best-effort delete. The boolean from File.delete is ignored and exceptions are swallowed, so
     * callers can't tell whether the file is gone, and a non-empty directory stays in place.
     */
    public static void deleteFile(File file) {
        try {
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The separator is appended to the base so that a sibling such as /cache2/x doesn't
     * match /cache. The folder itself fails the test because its own path lacks the trailing
     * separator, so an entry named just "Resource/" is rejected. Any IOException counts as
     * outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Splits on both slash and backslash, so either separator style is caught. "a/../b" gives
     * true, while "a..b" or "..x" gives false, because only a whole segment equal to ".." counts.
     * A null name gives false.
     */
    private static boolean hasParentSegment(String name) {
        if (name == null) {
            return false;
        }
        for (String segment : name.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recursively empties dir but leaves dir itself. Each child is emptied before its own delete,
     * because File.delete fails on a non-empty folder. For a plain file listFiles returns null, so
     * the recursive call does nothing and the file is deleted directly. Errors are swallowed, so
     * anything that can't be removed is left behind silently.
     */
    private static final void deleteDirectoryContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() || file.exists()) {
                    deleteDirectoryContents(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Empties the folder first and then deletes it, which works only once it is empty. A plain
     * file passed here is simply deleted.
     */
    public static void deleteFileTree(File file) {
        deleteDirectoryContents(file);
        deleteFile(file);
    }

    /**
     * Returns the DocumentFile of the first source whose name equals name, ignoring case. A null
     * list or no match gives null.
     */
    public static DocumentFile findDocumentByName(List<FileSource> files, String name) {
        if (files != null) {
            for (FileSource fileItem : files) {
                if (fileItem.getName().equalsIgnoreCase(name)) {
                    return fileItem.getDocumentFile();
                }
            }
        }

        return null;
    }

    /**
     * Cuts at the first dot, not the last: "deck.v2.zip" becomes "deck". A name without a dot is
     * returned unchanged, and null or empty input gives an empty string rather than null.
     */
    public static String stripFileExtension(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int pos = fileName.indexOf(".");
            if (pos >= 0) {
                fileName = fileName.substring(0, pos);
            }
        } else {
            fileName = "";
        }

        return fileName;
    }

    /**
     * Matches on the name with its extension removed. For example, "Math.zip" is looked up as
     * "Math" against the source names, ignoring case.
     */
    public static DocumentFile findDocumentByFileName(List<FileSource> files, String fileName) {
        fileName = stripFileExtension(fileName);
        return findDocumentByName(files, fileName);
    }

    /**
     * Reads the whole stream into memory before splitting, so a CRLF that falls across two
     * 4096-byte reads still splits correctly. Bytes are decoded with the platform default charset
     * and split only on CRLF, which is the separator writeLines writes. Empty lines are dropped.
     * The stream is always closed here, so callers hand over ownership, and a read error yields an
     * empty list.
     */
    private static List<String> readLines(InputStream inputStream) {
        List<String> data = new ArrayList<>();
        try {
            byte[] buf = new byte[4096];
            int bufferSize;

            ByteArrayOutputStream readData = new ByteArrayOutputStream();

            while ((bufferSize = inputStream.read(buf)) != -1) {
                readData.write(buf, 0, bufferSize);
            }

            String[] items = new String(readData.toByteArray()).split("\r\n");
            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    data.add(item);
                }
            }

        } catch (Exception ex) {

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }

        return data;
    }

    /**
     * Sets the status on every entry whose path equals path exactly, so duplicate entries for one
     * path all change together. An unmatched path changes nothing.
     */
    private static void updateItemStatus(List<FileEntry> items, String path, UnZipStatus status) {
        for (FileEntry item : items) {
            if (item.getPath().equals(path)) {
                item.setStatus(status);
            }
        }
    }

    /**
     * A null or missing document, or any failure to open it, gives an empty list. Callers
     * therefore treat a missing upload.txt the same as "nothing uploaded".
     */
    private static List<String> readLinesFromDocument(Context context, DocumentFile uploadFile) {
        try {
            if (uploadFile != null && uploadFile.exists()) {
                InputStream inputStream = context.getContentResolver().openInputStream(uploadFile.getUri());
                return readLines(inputStream);
            }
        } catch (Exception ex) {
        }

        return new ArrayList<>();
    }

    /**
     * File counterpart of readLinesFromDocument, with the same empty-list fallback for null,
     * missing or unreadable files.
     */
    private static List<String> readLinesFromFile(File uploadFile) {
        try {
            if (uploadFile != null && uploadFile.exists()) {
                FileInputStream inputStream = new FileInputStream(uploadFile);

                return readLines(inputStream);
            }
        } catch (Exception ex) {

        }

        return new ArrayList<>();
    }

    /**
     * Exact, case-sensitive match on FileEntry.getPath. The callers pass different keys: the raw
     * zip entry name when reading contents, and the absolute cache path when extracting. The paths
     * in items must therefore be built the same way as the key of the routine they are passed to.
     */
    private static boolean containsPath(List<FileEntry> items, String entryFile) {
        for (FileEntry item : items) {
            if (item.getPath().equals(entryFile)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks the archive in sequence with zip4j's ZipInputStream, because a content stream can't be
     * opened as a random-access ZipFile. Only entries whose name is in items are read whole into
     * memory and decoded with the platform charset. Results are appended in archive order, not in
     * items order, and an entry that fails is marked Failed instead of stopping the walk. Both the
     * zip stream and the source stream are closed here.
     */
    private static List<String> readZipStreamContents(InputStream inputStream, List<FileEntry> items, String password) {
        List<String> contents = new ArrayList<>();

        ZipInputStream zipInputStream = null;

        try {
            if (inputStream != null) {
                zipInputStream = new ZipInputStream(inputStream, password.toCharArray(), Charset.forName("UTF-8"));
                AbstractFileHeader fileHeader;
                if (hasPendingItems(items)) {

                    // The pending check is also in the loop condition, so the walk stops right
                    // after the last requested entry instead of scanning to the end of the
                    // archive.
                    while ((fileHeader = zipInputStream.getNextEntry()) != null && hasPendingItems(items)) {
                        String fileName = fileHeader.getFileName();
                        if (containsPath(items, fileName)) {
                            UnZipStatus status;

                            try {
                                byte[] buf = new byte[4096];
                                int bufferSize;
                                ByteArrayOutputStream readData = new ByteArrayOutputStream();

                                // read returns -1 at the end of the current entry, not at the end
                                // of the archive, so this loop copies exactly one entry.
                                while ((bufferSize = zipInputStream.read(buf)) != -1) {
                                    readData.write(buf, 0, bufferSize);
                                }

                                contents.add(new String(readData.toByteArray()));
                                status = UnZipStatus.Success;
                            } catch (Exception e) {
                                status = UnZipStatus.Failed;
                            }

                            updateItemStatus(items, fileName, status);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (Exception e) {

            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {

            }
        }

        return contents;
    }

    /**
     * Random-access variant for a local archive. Headers come from the central directory, so
     * entries are visited in header order and each one is read through its own stream. An invalid
     * or missing archive yields an empty list and leaves items unchanged.
     */
    private static List<String> readZipFileContents(File zipFile, List<FileEntry> items, String password) {
        List<String> contents = new ArrayList<>();
        try {
            if (zipFile != null && zipFile.exists()) {
                ZipFile zip = new ZipFile(zipFile);
                zip.setCharset(Charset.forName("UTF-8"));

                if (zip.isValidZipFile()) {
                    if (zip.isEncrypted()) {
                        zip.setPassword(password.toCharArray());
                    }

                    List<FileHeader> fileHeaders = zip.getFileHeaders();

                    BufferedReader br;
                    String line;

                    for (FileHeader fileHeader : fileHeaders) {

                        // Checked before each header, so the loop ends as soon as the last
                        // requested entry has been handled.
                        if (!hasPendingItems(items)) {
                            break;
                        }

                        String fileName = fileHeader.getFileName();

                        if (containsPath(items, fileName)) {
                            UnZipStatus status;
                            try {
                                // Decoded as UTF-8 line by line. readLine drops the line breaks,
                                // and the lines are appended with no separator between them.
                                br = new BufferedReader(new InputStreamReader(zip.getInputStream(fileHeader), "UTF-8"));
                                StringBuffer readData = new StringBuffer();

                                while ((line = br.readLine()) != null) {
                                    readData.append(line);
                                }

                                contents.add(readData.toString());

                                status = UnZipStatus.Success;
                            } catch (Exception e) {
                                status = UnZipStatus.Failed;
                            }

                            updateItemStatus(items, fileName, status);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return contents;
    }

    /**
     * tree selects fromTreeUri for a folder grant and fromSingleUri for a single document. Null is
     * returned for an empty uri, an unreadable document or any exception, so callers only need a
     * null check.
     */
    private static DocumentFile openDocumentFile(Context context, String uri, boolean tree) {
        try {
            if (!TextUtils.isEmpty(uri)) {
                Uri fileUri = Uri.parse(uri);
                DocumentFile document;

                if (tree) {
                    document = DocumentFile.fromTreeUri(context, fileUri);

                } else {
                    document = DocumentFile.fromSingleUri(context, fileUri);
                }

                if (document != null && document.canRead()) {
                    return document;
                }
            }
        } catch (Exception ex) {

        }

        return null;
    }

    /**
     * Builds the child URI by string concatenation instead of listing the folder, which avoids the
     * child scan that findFile performs. The name gets a leading separator and goes through
     * Uri.encode, which also encodes "/". For example, "Resource/a.png" becomes the single segment
     * "%2FResource%2Fa.png" appended to the folder URI. The result must be a readable file,
     * otherwise null; a folder argument that isn't a directory also gives null.
     */
    public static DocumentFile findFileInDirectory(Context context, DocumentFile folder, String fileName) {
        if (folder.isDirectory()) {
            if (!fileName.startsWith(File.separator)) {
                fileName = File.separator + fileName;
            }

            String fileUri = folder.getUri().toString() + Uri.encode(fileName);
            DocumentFile file = openDocumentFile(context, fileUri, false);

            if (file != null && file.isFile()) {
                if (file.canRead()) {
                    return file;
                }
            }
        }

        return null;
    }

    /**
     * Path walk without the URI shortcut list. It keeps the same creation, deletion and caching
     * rules as resolveDocumentPathWithCache.
     */
    public static DocumentFile resolveDocumentPath(Context context, DocumentFile rootFolder, String path, boolean createIfNotExist, boolean createFile, HashMap<String, DocumentFile> cacheFolders) {
        return resolveDocumentPathWithCache(context, rootFolder, path, createIfNotExist, createFile, null, cacheFolders);
    }

    /**
     * Turns a "/"-separated path relative to rootFolder into a DocumentFile, optionally creating
     * missing folders and the final file. It first tries items, a list of full document URI
     * strings: after decoding, an item that starts with the root URI and whose remainder equals
     * path, ignoring case, is opened directly. Otherwise it walks the path segment by segment. Any
     * exception gives null, as does a missing segment when nothing is created.
     */
    public static DocumentFile resolveDocumentPathWithCache(Context context, DocumentFile rootFolder, String path, boolean createIfNotExist, boolean createFile, List<String> items, HashMap<String, DocumentFile> cacheFolders) {
        DocumentFile file = null;
        try {
            if (items != null) {
                String rootDir = rootFolder.getUri().toString();
                rootDir = Uri.decode(rootDir);
                for (String item : items) {
                    String fileUri = Uri.decode(item);
                    if (!TextUtils.isEmpty(fileUri)) {
                        if (fileUri.startsWith(rootDir)) {
                            // Example: with root "R" and item "R/img/a.png", the remainder is
                            // "/img/a.png". Its leading slash is trimmed to give "img/a.png",
                            // which is then compared with path.
                            String subPath = fileUri.replace(rootDir, "");

                            if (subPath.startsWith("/")) {
                                subPath = subPath.substring(1);
                            }

                            if (subPath.equalsIgnoreCase(path)) {
                                file = openDocumentFile(context, item, false);
                                break;
                            }
                        }
                    }
                }
            }

            if (file == null && !TextUtils.isEmpty(path)) {
                // Empty segments are dropped, so "a//b/" walks only "a" and then "b".
                String[] fileNames = path.split("/");
                List<String> filePaths = new ArrayList<>();
                for (String fileName : fileNames) {
                    if (!TextUtils.isEmpty(fileName)) {
                        filePaths.add(fileName);
                    }
                }

                DocumentFile folder = rootFolder;

                String relativePath = "";
                for (int i = 0; i < filePaths.size(); i++) {
                    DocumentFile existFile = null;
                    String fileName = filePaths.get(i);

                    // The cache key is the path walked so far, such as "a" and then "a/b",
                    // relative to this call's root. Keys don't include the root, so a map shared
                    // across calls with different roots answers by relative path alone.
                    if (!TextUtils.isEmpty(relativePath))
                        relativePath += File.separator;
                    relativePath += fileName;

                    // A cached folder skips the provider lookup entirely. Only folders are ever
                    // put into the cache, by the check at the end of the loop.
                    if (cacheFolders != null && cacheFolders.containsKey(relativePath)) {
                        folder = cacheFolders.get(relativePath);
                    } else {
                        boolean isFile = false;
                        String mimeType = "";
                        // Only the segment at the last index of the raw split is checked for a
                        // MIME type. A non-empty type from Utils.getMimeType makes it a file;
                        // otherwise it is handled as a folder.
                        if (i == fileNames.length - 1) {
                            mimeType = Utils.getMimeType(fileName, "");
                            isFile = !TextUtils.isEmpty(mimeType);
                        }

                        // Files are looked up by direct URI through findFileInDirectory. Folders
                        // go through DocumentFile.findFile, which lists the parent's children.
                        if (isFile) {
                            existFile = findFileInDirectory(context, folder, fileName);
                        } else {
                            existFile = folder.findFile(fileName);
                        }

                        if (existFile != null) {
                            // With createFile, an existing file is deleted so the caller gets a
                            // newly created, empty one. An existing folder is kept whatever
                            // createFile says.
                            if (createFile && existFile.isFile()) {
                                existFile.delete();
                                existFile = null;
                            }
                        }

                        // Creation happens only with createIfNotExist. Otherwise a missing segment
                        // leaves folder null, and the walk stops with a null result.
                        if (existFile == null && createIfNotExist) {
                            if (isFile) {
                                existFile = folder.createFile(mimeType, fileName);
                            } else {
                                existFile = folder.createDirectory(fileName);
                            }
                        }

                        folder = existFile;
                    }

                    if (folder == null) {
                        break;
                    }

                    // The DocumentFile for the final segment, whether file or folder, is the
                    // result. The earlier segments only lead the walk down to it.
                    if (i == fileNames.length - 1) {
                        file = folder;
                    }

                    // Only directories are cached, so a file resolved with createFile never comes
                    // from the cache and is recreated on each call.
                    if (folder.isDirectory() && cacheFolders != null) {
                        cacheFolders.put(relativePath, folder);
                    }
                }
            }
        } catch (Exception ex) {

        }

        return file;
    }

    /**
     * Returns the unZip.txt document in folder, or null if folder is null or the file is absent.
     * Callers use the result as the sign that a cached extraction exists.
     */
    public static DocumentFile findUnZipFile(Context context, DocumentFile folder) {
        DocumentFile found = null;

        if (folder != null) {
            found = findFileInDirectory(context, folder, getUnZipFileName());
            if (found != null) {
                return found;
            }
        }

        return null;
    }

    /**
     * Writes one session's records as recordFolder/label/code/answers/<fileName> and
     * .../histories/<contentId>, each file holding the record's JSON encrypted with the backup
     * key. Writing stops at the first failed record, and histories are skipped once an answer has
     * failed. The result is false when any record failed, and also when recordFolder is null or
     * missing.
     */
    public static boolean writeRecordFilesToFile(File recordFolder, String label, String code, List<StudentAnswer> answers, List<ContentProgress> histories) {
        boolean overFlow = false;

        if (recordFolder != null) {
            try {
                if (!recordFolder.exists()) {
                    return false;
                }

                // Paths are built by string concatenation, so label and code are used as given,
                // and a value that contains a separator creates nested folders.
                File subFolder = new File(recordFolder.getPath() + File.separator + label);
                if (!subFolder.exists()) {
                    subFolder.mkdirs();
                }

                File file = new File(subFolder.getPath() + File.separator + code);
                if (file.exists()) {
                    // deleteDirectoryContents keeps the code folder itself. Records removed since
                    // the last write are cleared, and mkdirs below only runs for a new session.
                    deleteDirectoryContents(file);
                }

                if (!file.exists()) {
                    file.mkdirs();
                }

                File answerFolder = new File(file.getPath() + File.separator + answersDir);
                if (!answerFolder.exists()) {
                    answerFolder.mkdirs();
                }

                for (StudentAnswer answerItem : answers) {
                    // Records for other sessions or students are skipped, matching
                    // case-insensitively, so callers can pass the full record lists.
                    if (answerItem.getSessionId().equalsIgnoreCase(label) && answerItem.getStudentId().equalsIgnoreCase(code)) {
                        UnZipStatus status;

                        try {
                            StudentAnswer encryptedData = answerItem;
                            File record = new File(answerFolder, encryptedData.getFileName());
                            if (record.exists()) {
                                record.delete();
                            }

                            // writeEncryptedText closes the FileOutputStream itself, on success
                            // and on failure.
                            status = writeEncryptedText(Utils.toJson(encryptedData), new FileOutputStream(record), UrlHelper.getKeyBackup());

                            // A failed write can leave a partial file, so it is removed before the
                            // loop stops.
                            if (status == UnZipStatus.Failed) {
                                deleteFile(record);
                            }
                        } catch (Exception e) {
                            status = UnZipStatus.Failed;
                        }

                        if (status == UnZipStatus.Failed) {
                            overFlow = true;
                            break;
                        }
                    }
                }

                // Histories are written only when every matching answer was written.
                if (!overFlow) {
                    File historyFolder = new File(file.getPath() + File.separator + historiesDir);
                    if (!historyFolder.exists()) {
                        historyFolder.mkdirs();
                    }

                    for (ContentProgress contentItem : histories) {
                        if (contentItem.getSessionId().equalsIgnoreCase(label) && contentItem.getStudentId().equalsIgnoreCase(code)) {
                            UnZipStatus status = UnZipStatus.NotFound;
                            try {
                                ContentProgress encryptHistory = contentItem;
                                File record = new File(historyFolder, encryptHistory.getContentId());
                                if (record.exists()) {
                                    record.delete();
                                }

                                status = writeEncryptedText(Utils.toJson(encryptHistory), new FileOutputStream(record), UrlHelper.getKeyBackup());

                                if (status == UnZipStatus.Failed) {
                                    deleteFile(record);
                                }
                            } catch (Exception e) {
                                status = UnZipStatus.Failed;
                            }

                            if (status == UnZipStatus.Failed) {
                                overFlow = true;
                                break;
                            }
                        }
                    }
                }

            } catch (Exception ex) {
            }
        } else {
            return false;
        }

        return !overFlow;
    }

    /**
     * Storage Access Framework counterpart of writeRecordFilesToFile, with the same folder layout,
     * record filter and stop-at-first-failure rule. Folders are resolved through
     * resolveDocumentPath with one shared cache. A record that can't be resolved to a file counts
     * as a failure.
     */
    public static boolean writeRecordFiles(Context context, DocumentFile recordFolder, String label, String code, List<StudentAnswer> answers, List<ContentProgress> histories) {
        boolean overFlow = false;

        if (recordFolder != null) {
            try {
                if (!recordFolder.exists()) {
                    return false;
                }
                HashMap<String, DocumentFile> cacheFolders = new HashMap<>();
                DocumentFile subFolder = resolveDocumentPath(context, recordFolder, label, true, false, cacheFolders);
                // Looked up without the cache so that the folder about to be deleted is never
                // stored in cacheFolders. Otherwise the resolve call below would get the deleted
                // folder back from the cache instead of creating a new one.
                DocumentFile file = resolveDocumentPath(context, subFolder, code, false, false, null);

                if (file != null && file.exists()) {
                    file.delete();
                }

                file = resolveDocumentPath(context, subFolder, code, true, false, cacheFolders);

                DocumentFile answerFolder = resolveDocumentPath(context, file, answersDir, true, true, cacheFolders);

                for (StudentAnswer answerItem : answers) {
                    if (answerItem.getSessionId().equalsIgnoreCase(label) && answerItem.getStudentId().equalsIgnoreCase(code)) {
                        UnZipStatus status = UnZipStatus.NotFound;

                        try {
                            StudentAnswer encryptedData = answerItem;
                            // Resolved with createFile, so any earlier record with the same name
                            // is replaced by a new, empty document before writing.
                            DocumentFile record = resolveDocumentPath(context, answerFolder, encryptedData.getFileName(), true, true, cacheFolders);
                            if (record != null && record.isFile()) {
                                // The output stream is closed inside writeEncryptedText.
                                OutputStream outputStream = context.getContentResolver().openOutputStream(record.getUri());
                                status = writeEncryptedText(Utils.toJson(encryptedData), outputStream, UrlHelper.getKeyBackup());

                                if (status == UnZipStatus.Failed) {
                                    deleteDocument(record);
                                }
                            } else {
                                status = UnZipStatus.Failed;
                            }
                        } catch (Exception e) {
                            status = UnZipStatus.Failed;
                        }

                        if (status == UnZipStatus.Failed) {
                            overFlow = true;
                            break;
                        }
                    }
                }

                if (!overFlow) {
                    DocumentFile historyFolder = resolveDocumentPath(context, file, historiesDir, true, true, cacheFolders);
                    for (ContentProgress contentItem : histories) {
                        if (contentItem.getSessionId().equalsIgnoreCase(label) && contentItem.getStudentId().equalsIgnoreCase(code)) {
                            UnZipStatus status = UnZipStatus.NotFound;
                            try {
                                ContentProgress encryptHistory = contentItem;
                                DocumentFile record = resolveDocumentPath(context, historyFolder, encryptHistory.getContentId(), true, true, cacheFolders);
                                if (record != null && record.isFile()) {
                                    OutputStream outputStream = context.getContentResolver().openOutputStream(record.getUri());
                                    status = writeEncryptedText(Utils.toJson(encryptHistory), outputStream, UrlHelper.getKeyBackup());

                                    if (status == UnZipStatus.Failed) {
                                        deleteDocument(record);
                                    }
                                } else {
                                    status = UnZipStatus.Failed;
                                }
                            } catch (Exception e) {
                                status = UnZipStatus.Failed;
                            }

                            if (status == UnZipStatus.Failed) {
                                overFlow = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        } else {
            return false;
        }

        return !overFlow;
    }

    /**
     * Dispatches on the storage kind. A null storage gives false.
     */
    public static boolean writeRecordFilesFromStorage(Context context, FileSource storage, String label, String code, List<StudentAnswer> answers, List<ContentProgress> histories) {
        if (storage != null) {
            if (storage.isDocument()) {
                return writeRecordFiles(context, storage.getDocumentFile(), label, code, answers, histories);
            } else {
                return writeRecordFilesToFile(storage.getFile(), label, code, answers, histories);
            }
        }

        return false;
    }

    /**
     * Converts text to bytes with the platform charset, and Utils.readBlock fills buf from them
     * for chunk index j until it returns -1. Each chunk goes to Utils.encryptBlock with its byte
     * offset in the text, which is the running total of earlier chunk sizes, for example 0 and
     * then 4096 after a full first chunk. readEncryptedText must therefore decrypt with the same
     * offsets. Only bufferSize bytes of each block are written. The stream is closed here in every
     * case, and the result is Success or Failed, never NotFound.
     */
    public static UnZipStatus writeEncryptedText(String text, OutputStream outputStream, String password) {
        UnZipStatus status = UnZipStatus.NotFound;
        try {
            byte[] buf = new byte[4096];
            byte[] textBytes = text.getBytes();
            int bufferSize;
            int j = 0;
            long offset = 0;
            while ((bufferSize = Utils.readBlock(textBytes, buf, j)) != -1) {
                byte[] encryptedData = Utils.encryptBlock(buf, offset, password);
                offset += bufferSize;
                outputStream.write(encryptedData, 0, bufferSize); //write the bytes read
                j++;
            }

            status = UnZipStatus.Success;
        } catch (Exception ex) {
            status = UnZipStatus.Failed;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }

        return status;
    }

    /**
     * Reverses writeEncryptedText. Each chunk read is decrypted with its byte offset from the
     * start of the stream, and a short read moves the next offset by fewer bytes. A failure
     * partway returns whatever was decrypted so far instead of throwing. The stream is closed
     * here.
     */
    public static String readEncryptedText(InputStream inputStream, String password) {
        ByteArrayOutputStream readData = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            long offset = 0;
            int bufferSize;

            while ((bufferSize = inputStream.read(buf)) != -1) {
                byte[] data = Utils.decryptBlock(buf, offset, password);
                offset += bufferSize;
                // The decrypted bytes are collected first and turned into a String once with the
                // platform charset, so a multi-byte character split across chunks decodes whole.
                readData.write(data, 0, bufferSize);
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }

        return new String(readData.toByteArray());
    }

    /**
     * Best-effort delete of a document. Errors are swallowed and the boolean result is ignored.
     */
    public static void deleteDocument(DocumentFile document) {
        try {
            document.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a DeckBundle for one session folder. The label comes from the deck folder's name, the
     * code from the session folder's name, and the records are decrypted from its answers and
     * histories subfolders. firstCount is every file counted and secondCount only the uploaded
     * ones. For example, three answer files with one name listed in upload.txt give two parsed
     * answers, firstCount 3 and secondCount 1. A null or missing session folder gives null.
     */
    public static DeckBundle readDocumentRecord(Context context, DocumentFile deckFolder, DocumentFile sessionFolder) {
        DeckBundle bundle = new DeckBundle();

        if (sessionFolder != null) {
            int fetched = 0;
            int uploaded = 0;

            try {
                if (!sessionFolder.exists()) {
                    return null;
                }

                bundle.setLabel(deckFolder.getName());
                bundle.setCode(sessionFolder.getName());

                List<StudentAnswer> answers = bundle.getItems();
                List<ContentProgress> contents = bundle.getSubItems();
                HashMap<String, DocumentFile> cacheFolders = new HashMap<>();

                // upload.txt is looked up by direct URI. If it is missing the list is empty, so
                // every file is parsed.
                DocumentFile uploadFile = findFileInDirectory(context, sessionFolder, getUploadFileName());
                List<String> uploadedFiles = readLinesFromDocument(context, uploadFile);

                // Resolved without creating anything, so a session that has no answers folder
                // simply yields no answers.
                DocumentFile answerFolder = resolveDocumentPath(context, sessionFolder, answersDir, false, false, cacheFolders);

                DocumentFile[] files = null;
                if (answerFolder != null && (files = answerFolder.listFiles()) != null) {
                    for (DocumentFile file : files) {
                        try {
                            // Names are matched exactly and case-sensitively against the lines of
                            // upload.txt. Listed files are counted but never decrypted.
                            if (uploadedFiles.contains(file.getName())) {
                                uploaded++;
                                fetched++;
                            } else {
                                StudentAnswer answerData = Utils.fromJson(readEncryptedText(context.getContentResolver().openInputStream(file.getUri()), UrlHelper.getKeyBackup()), StudentAnswer.class);
                                // A file whose JSON parses to null is neither added nor counted. A
                                // file that throws is skipped by the catch around each file.
                                if (answerData != null) {
                                    answers.add(answerData);
                                    fetched++;
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }

                // Histories have their own try block with no catch around each file, so a failure
                // on one history file stops the remaining histories. The answers and counts
                // gathered so far are kept.
                try {
                    DocumentFile logFolder = resolveDocumentPath(context, sessionFolder, historiesDir, false, false, cacheFolders);
                    if (logFolder != null) {
                        DocumentFile[] historyFiles = logFolder.listFiles();
                        if (historyFiles != null) {
                            for (DocumentFile uri : historyFiles) {
                                if (uploadedFiles.contains(uri.getName())) {
                                    fetched++;
                                    uploaded++;
                                } else {
                                    ContentProgress historyData = Utils.fromJson(readEncryptedText(context.getContentResolver().openInputStream(uri.getUri()), UrlHelper.getKeyBackup()), ContentProgress.class);
                                    if (historyData != null) {
                                        contents.add(historyData);
                                        fetched++;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
            }

            bundle.setFirstCount(fetched);
            bundle.setSecondCount(uploaded);

            return bundle;
        }

        return null;
    }

    /**
     * File-storage twin of readDocumentRecord, with the same counting rules. Subfolders here are
     * plain File children, so no provider lookups or cache are needed.
     */
    public static DeckBundle readFileRecord(File deckFolder, File sessionFolder) {
        DeckBundle bundle = new DeckBundle();

        if (sessionFolder != null) {
            int fetched = 0;
            int uploaded = 0;

            try {
                if (!sessionFolder.exists()) {
                    return null;
                }

                bundle.setLabel(deckFolder.getName());
                bundle.setCode(sessionFolder.getName());

                List<StudentAnswer> answers = bundle.getItems();

                List<ContentProgress> contents = bundle.getSubItems();

                // readLinesFromFile turns a missing upload.txt into an empty list, so the File
                // object is built without an exists check.
                File uploadFile = new File(sessionFolder, getUploadFileName());
                List<String> uploadedFiles = readLinesFromFile(uploadFile);

                File answerFolder = new File(sessionFolder, answersDir);
                if (answerFolder.exists()) {
                    File[] files = null;
                    if ((files = answerFolder.listFiles()) != null) {
                        for (File file : files) {
                            try {
                                if (uploadedFiles.contains(file.getName())) {
                                    uploaded++;
                                    fetched++;
                                } else {
                                    StudentAnswer answerData = Utils.fromJson(readEncryptedText(new FileInputStream(file), UrlHelper.getKeyBackup()), StudentAnswer.class);
                                    if (answerData != null) {
                                        answers.add(answerData);
                                        fetched++;
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }

                try {
                    File logFolder = new File(sessionFolder, historiesDir);
                    if (logFolder.exists()) {
                        File[] historyFiles = logFolder.listFiles();
                        if (historyFiles != null) {
                            for (File uri : historyFiles) {
                                if (uploadedFiles.contains(uri.getName())) {
                                    fetched++;
                                    uploaded++;
                                } else {
                                    ContentProgress historyData = Utils.fromJson(readEncryptedText(new FileInputStream(uri), UrlHelper.getKeyBackup()), ContentProgress.class);
                                    if (historyData != null) {
                                        contents.add(historyData);
                                        fetched++;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
            }

            bundle.setFirstCount(fetched);
            bundle.setSecondCount(uploaded);

            return bundle;
        }

        return null;
    }

    /**
     * Reads each child of deckFolder as a session, keeping those whose name equals label ignoring
     * case, or all of them when label is empty. label is compared with the session folder's name,
     * not the deck's. A plain file among the children yields a bundle with zero counts.
     */
    public static List<DeckBundle> readDocumentRecords(Context context, String label, DocumentFile deckFolder) {
        List<DeckBundle> items = new ArrayList<>();

        if (deckFolder != null) {
            if (deckFolder.exists()) {

                DocumentFile[] sessionFolders = deckFolder.listFiles();
                if (sessionFolders != null) {
                    for (DocumentFile sessionFolder : sessionFolders) {

                        if (TextUtils.isEmpty(label) || label.equalsIgnoreCase(sessionFolder.getName())) {
                            DeckBundle bundleInfo = readDocumentRecord(context, deckFolder, sessionFolder);

                            if (bundleInfo != null) {
                                items.add(bundleInfo);
                            }
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * Treats every child of the storage root as a deck folder and concatenates the bundles found
     * under each. A missing root gives an empty list.
     */
    public static List<DeckBundle> readStorageRecords(Context context, String label, FileSource storage) {
        List<DeckBundle> items = new ArrayList<>();

        if (storage != null) {
            File recordFolder;
            if (storage.isDocument()) {
                DocumentFile folder = storage.getDocumentFile();
                if (folder != null) {
                    if (!folder.exists()) {
                        return items;
                    }
                    DocumentFile[] deckFolders = folder.listFiles();
                    if (deckFolders != null) {
                        for (DocumentFile deckFolder : deckFolders) {
                            items.addAll(readDocumentRecords(context, label, deckFolder));
                        }
                    }
                }
            } else {
                recordFolder = storage.getFile();
                if (recordFolder != null) {
                    if (!recordFolder.exists()) {
                        return items;
                    }
                    File[] deckFolders = recordFolder.listFiles();
                    if (deckFolders != null) {
                        for (File deckFolder : deckFolders) {
                            items.addAll(readFileRecords(label, deckFolder));
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * Same session filter as readDocumentRecords, for File storage. A missing or null deckFolder
     * gives an empty list.
     */
    public static List<DeckBundle> readFileRecords(String label, File deckFolder) {
        List<DeckBundle> items = new ArrayList<>();
        if (deckFolder != null) {
            if (!deckFolder.exists()) {
                return items;
            }

            File[] sessionFolders = deckFolder.listFiles();
            if (sessionFolders != null) {
                for (File sessionFolder : sessionFolders) {

                    if (TextUtils.isEmpty(label) || label.equalsIgnoreCase(sessionFolder.getName())) {
                        DeckBundle bundleInfo = readFileRecord(deckFolder, sessionFolder);

                        if (bundleInfo != null) {
                            items.add(bundleInfo);
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * Picks every item not marked Success, raises its retry count, and resets it to NotFound so
     * the zip loops treat it as pending again. An item qualifies only if its count stays below 3
     * after the raise. Starting from 0, an item is retried with counts 1 and 2 and dropped on the
     * third miss, keeping count 2 and its last status. The returned list holds the same FileEntry
     * objects as the input.
     */
    public static List<FileEntry> collectRetryItems(List<FileEntry> unZipItems) {
        List<FileEntry> finds = new ArrayList<>();
        for (FileEntry zipItem : unZipItems) {
            if (zipItem.getStatus() != UnZipStatus.Success) {
                int retryCount = zipItem.getRetryCount() + 1;
                if (retryCount < 3) {
                    zipItem.setRetryCount(retryCount);
                    zipItem.setStatus(UnZipStatus.NotFound);
                    finds.add(zipItem);
                }
            }
        }

        return finds;
    }

    /**
     * Reads requested entries from the encrypted copies made by unzipDocumentArchive. Each item's
     * resource path is looked up directly under resourceFolder, then decrypted, decoded with the
     * platform charset and added to the result. cacheFolder is only checked for null. Items whose
     * file isn't found keep their status and stay NotFound; read errors mark them Failed.
     */
    public static List<String> readDocumentContents(Context context, DocumentFile resourceFolder, DocumentFile cacheFolder, List<FileEntry> items) {
        List<String> contents = new ArrayList<>();
        if (cacheFolder != null) {
            try {
                for (FileEntry zipItem : items) {
                    // Direct URI lookup. findFileInDirectory appends the whole resource path as
                    // one encoded segment.
                    DocumentFile mediaFile = findFileInDirectory(context, resourceFolder, zipItem.getResourcePath());
                    if (mediaFile != null) {
                        String path = zipItem.getPath();
                        UnZipStatus status;
                        InputStream inputStream = null;

                        try {

                            byte[] buf = new byte[4096];
                            int bufferSize;

                            inputStream = context.getContentResolver().openInputStream(mediaFile.getUri());
                            ByteArrayOutputStream readData = new ByteArrayOutputStream();
                            long offset = 0;
                            while ((bufferSize = inputStream.read(buf)) != -1) {

                                // Default-key decryption with the offset starting at 0 for each
                                // file, matching how unzipDocumentArchive encrypted the copy.
                                byte[] data = Utils.decryptBlockDefault(buf, offset);
                                offset += bufferSize;
                                readData.write(data, 0, bufferSize);
                            }

                            contents.add(new String(readData.toByteArray()));
                            status = UnZipStatus.Success;
                        } catch (Exception e) {
                            status = UnZipStatus.Failed;
                        } finally {
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (Exception e) {
                            }
                        }

                        updateItemStatus(items, path, status);
                    }
                }
            } catch (Exception ex) {
            }
        }

        return contents;
    }

    /**
     * Uses the cached extraction when unZip.txt is present in resourceFolder. Otherwise it streams
     * the archive document through readZipStreamContents, which closes the stream it is given.
     */
    private static List<String> readZipContents(Context context, DocumentFile resourceFolder, DocumentFile documentFile, List<FileEntry> items, String password) {
        List<String> contents = new ArrayList<>();
        if (documentFile != null) {
            try {
                if (documentFile.exists()) {
                    DocumentFile cacheFolder = findUnZipFile(context, resourceFolder);
                    if (cacheFolder != null) {
                        contents.addAll(readDocumentContents(context, resourceFolder, cacheFolder, items));
                    } else {
                        InputStream inputStream = context.getContentResolver().openInputStream(documentFile.getUri());

                        contents.addAll(readZipStreamContents(inputStream, items, password));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return contents;
    }

    /**
     * Picks a source for the archive. A document-backed item tries a local copy from findFileIn on
     * fileFolder, then its cache file, then the document itself; a plain file is read directly. No
     * retry happens here, so items that fail stay Failed for the caller to inspect.
     */
    public static List<String> readArchiveContents(Context context, DocumentFile resourceFolder, File fileFolder, FileSource fileItem, List<FileEntry> items, String password) {
        if (fileItem.isDocument()) {
            File zipFile = fileItem.findFileIn(fileFolder);
            if (zipFile != null) {
                return readZipFileContents(zipFile, items, password);
            } else {
                zipFile = fileItem.getCacheFile();
                if (zipFile != null && zipFile.exists()) {
                    Log.v("unziptest", "read zip from document file cache");
                    return readZipFileContents(zipFile, items, password);
                }
                return readZipContents(context, resourceFolder, fileItem.getDocumentFile(), items, password);
            }
        } else {
            return readZipFileContents(fileItem.getFile(), items, password);
        }
    }

    /**
     * Deletes the session folders named by bundles, grouped by deck, and removes a deck folder
     * once nothing else remains in it. Returns false for null storage, a null root or any
     * exception.
     */
    public static boolean cleanUpRecords(Context context, FileSource storage, List<DeckBundle> bundles) {

        if (storage != null) {
            try {
                // Groups session codes by deck label. For example, bundles (A,s1), (A,s2), (A,s1),
                // (B,s1) give A:[s1,s2] and B:[s1], with the duplicate collapsed.
                HashMap<String, List<String>> deckFolders = new HashMap<>();

                for (DeckBundle bundleInfo : bundles) {
                    String deckCode = bundleInfo.getLabel();
                    String sessionCode = bundleInfo.getCode();

                    List<String> items;

                    if (deckFolders.containsKey(deckCode)) {
                        items = deckFolders.get(deckCode);
                    } else {
                        items = new ArrayList<>();
                        deckFolders.put(deckCode, items);
                    }

                    if (!items.contains(sessionCode)) {
                        items.add(sessionCode);
                    }
                }

                if (storage.isDocument()) {
                    if (storage.getDocumentFile() != null) {
                        HashMap<String, DocumentFile> cacheFolders = new HashMap<>();

                        for (String deckCode : deckFolders.keySet()) {
                            List<String> items = deckFolders.get(deckCode);

                            // Deck folders are looked up without creating anything, and a missing
                            // deck is skipped.
                            DocumentFile deckFolder = resolveDocumentPath(context, storage.getDocumentFile(), deckCode, false, false, cacheFolders);
                            if (deckFolder != null && deckFolder.exists()) {
                                DocumentFile[] sessionFolders = deckFolder.listFiles();

                                boolean empty = true;
                                if (sessionFolders != null) {
                                    for (DocumentFile sessionFolder : sessionFolders) {
                                        if (items.contains(sessionFolder.getName())) {
                                            deleteDocument(sessionFolder);
                                        } else {
                                            empty = false;
                                        }
                                    }
                                }

                                // The deck is removed only if every child was a listed session.
                                // With s1 and s2 on disk and only s1 listed, s1 is deleted and the
                                // deck stays. A deck with no children at all is removed too.
                                if (empty) {
                                    deleteDocument(deckFolder);
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                } else {
                    if (storage.getFile() != null) {
                        for (String deckCode : deckFolders.keySet()) {
                            List<String> items = deckFolders.get(deckCode);

                            File deckFolder = new File(storage.getFile(), deckCode);
                            if (deckFolder.exists()) {
                                File[] sessionFolders = deckFolder.listFiles();

                                boolean empty = true;
                                if (sessionFolders != null) {
                                    for (File sessionFolder : sessionFolders) {
                                        if (items.contains(sessionFolder.getName())) {
                                            deleteFileTree(sessionFolder);
                                        } else {
                                            empty = false;
                                        }
                                    }
                                }

                                if (empty) {
                                    // File.delete removes only an empty folder, so a session
                                    // folder that could not be fully deleted keeps the deck in
                                    // place.
                                    deleteFile(deckFolder);
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                }

                // True means the walk finished, not that every delete succeeded, because the
                // delete helpers swallow errors.
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        return false;
    }


    /**
     * True when the storage root exists and has at least one child of any kind. Null storage, a
     * null root, or an empty or unlistable root gives false.
     */
    public static boolean hasStoredFiles(FileSource storage) {
        if (storage != null) {
            File recordFolder;
            if (storage.isDocument()) {
                DocumentFile folder = storage.getDocumentFile();
                if (folder != null) {
                    if (!folder.exists()) {
                        return false;
                    }

                    DocumentFile[] folders = folder.listFiles();
                    if (folders != null && folders.length > 0) {
                        return true;
                    }
                }
            } else {
                recordFolder = storage.getFile();
                if (recordFolder != null) {
                    if (!recordFolder.exists()) {
                        return false;
                    }

                    File[] folders = recordFolder.listFiles();
                    if (folders != null && folders.length > 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Marks each bundle's records as uploaded by adding their names to upload.txt in the bundle's
     * session folder; no record file is removed. The result is true once every bundle has been
     * processed, and false for null storage, a null root or an exception.
     */
    public static boolean deleteRecordFiles(Context context, FileSource storage, List<DeckBundle> bundles) {
        if (storage != null) {
            try {
                if (storage.isDocument()) {
                    if (storage.getDocumentFile() != null) {
                        for (DeckBundle bundleInfo : bundles) {
                            // createIfNotExist creates upload.txt when it is missing, and
                            // createFile false keeps an existing one so its lines can be read back
                            // first.
                            DocumentFile uploadFile = resolveDocumentPath(context, storage.getDocumentFile(), bundleInfo.getLabel() + File.separator + bundleInfo.getCode() + File.separator + getUploadFileName(), true, false, null);

                            List<String> items = new ArrayList<>();
                            // Answers are named by file name and histories by content id, the same
                            // names the writers give the record files. The readers can therefore
                            // match them against upload.txt. Names are not deduplicated.
                            for (StudentAnswer answerItem : bundleInfo.getItems()) {
                                items.add(answerItem.getFileName());
                            }

                            for (ContentProgress historyItem : bundleInfo.getSubItems()) {
                                items.add(historyItem.getContentId());
                            }

                            // Writing is skipped for a bundle that has no records.
                            if (items.size() > 0) {
                                // the names listed by an earlier upload stay listed
                                items.addAll(0, readLinesFromDocument(context, uploadFile));
                                writeLinesToDocument(context, uploadFile, items);
                            }
                        }

                        return true;
                    }
                } else {
                    if (storage.getFile() != null) {
                        for (DeckBundle bundleInfo : bundles) {
                            File file = new File(storage.getFile(), bundleInfo.getLabel() + File.separator + bundleInfo.getCode() + File.separator + getUploadFileName());

                            List<String> items = new ArrayList<>();
                            for (StudentAnswer answerItem : bundleInfo.getItems()) {
                                items.add(answerItem.getFileName());
                            }

                            for (ContentProgress historyItem : bundleInfo.getSubItems()) {
                                items.add(historyItem.getContentId());
                            }

                            if (items.size() > 0) {
                                // FileOutputStream truncates the file, so the old lines are read
                                // before the write and put in front of the new names.
                                items.addAll(0, readLinesFromFile(file));
                                writeLinesToFile(file, items);
                            }
                        }

                        return true;
                    }
                }
            } catch (Exception ex) {

            }
        }

        return false;
    }

    /**
     * Extracts requested "Resource/" entries from a local archive into cacheFolder with zip4j's
     * random-access ZipFile, stopping once no item is pending. Statuses are keyed by the absolute
     * target path. An error outside a single entry, such as an invalid archive, ends the method
     * quietly and leaves the remaining items NotFound for the retry pass.
     */
    private static void unzipResourcesFromFile(File documentFile, File cacheFolder, List<FileEntry> items, String password) {
        ZipFile zipFile;
        try {
            if (documentFile == null) {
                // These checks throw a ZipException that the catch at the end of this method
                // absorbs, so a missing archive or folder only leaves items unchanged.
                throw new ZipException("\u538b\u7f29\u6587\u4ef6\u4e0d\u5b58\u5728.");
            }
            if (cacheFolder == null) {
                throw new ZipException("\u89e3\u538b\u7f29\u8def\u5f84\u4e0d\u5b58\u5728.");
            }
            if (cacheFolder.isDirectory() && !cacheFolder.exists()) {
                cacheFolder.mkdir();
            }

            zipFile = new ZipFile(documentFile);
            zipFile.setCharset(Charset.forName("UTF-8"));

            if (!zipFile.isValidZipFile()) {
                throw new ZipException("\u538b\u7f29\u6587\u4ef6\u4e0d\u5408\u6cd5,\u53ef\u80fd\u88ab\u635f\u574f.");
            }

            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password.toCharArray());
            }

            // Keeps extraction on the calling thread, so each extractFile call has finished before
            // the rename and status update that follow it.
            zipFile.setRunInThread(false);
            List<FileHeader> fileHeaders = zipFile.getFileHeaders();

            for (FileHeader fileHeader : fileHeaders) {
                if (!hasPendingItems(items)) {
                    break;
                }


                String entryFile = fileHeader.getFileName();
                // Only entries under "Resource/" are extracted, with that prefix removed. For
                // example, "Resource/img/a.png" targets cacheFolder/img/a.png.
                if (entryFile.startsWith("Resource/")) {
                    entryFile = entryFile.substring("Resource/".length());
                    File unzipFile = new File(cacheFolder, entryFile);

                    // The target must stay inside cacheFolder after canonical resolution, and its
                    // absolute path must be one of the requested items.
                    if (isInsideFolder(cacheFolder, unzipFile) && containsPath(items, unzipFile.getPath())) {
                        UnZipStatus status;
                        try {
                            // An existing backup file means the entry was already extracted, so it
                            // counts as Success without touching the archive.
                            File backupFile = Utils.getBackupFile(unzipFile);
                            if (backupFile.exists()) {
                                status = UnZipStatus.Success;
                            } else {
                                // zip4j writes the entry into the backup file's folder under the
                                // target's own name. The rename then gives it the backup name, so
                                // that name exists only after a finished extraction.
                                zipFile.extractFile(fileHeader, backupFile.getParent(), unzipFile.getName());
                                Utils.renameFile(unzipFile.getPath(), backupFile.getPath());
                                status = UnZipStatus.Success;
                            }
                        } catch (Exception ex) {
                            status = UnZipStatus.Failed;
                        }
                        updateItemStatus(items, unzipFile.getPath(), status);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Pre-extracts every entry of an archive document into the document folder cacheFolder, so
     * later reads can skip the archive. Each entry is resolved to a fresh file and encrypted, and
     * its URI is collected; the URIs then become the lines of unZip.txt in cacheFolder. A missing
     * cacheFolder returns early. Both streams are closed in the finally block.
     */
    public static void unzipDocumentArchive(Context context, DocumentFile cacheFolder, DocumentFile documentFile, String password) {
        if (cacheFolder != null) {
            ZipInputStream zipInputStream = null;
            InputStream inputStream = null;
            try {

                if (cacheFolder != null) {
                    if (!cacheFolder.exists()) {
                        return;
                    }
                }

                inputStream = context.getContentResolver().openInputStream(documentFile.getUri());
                zipInputStream = new ZipInputStream(inputStream, password.toCharArray(), Charset.forName("UTF-8"));
                List<String> unZipLines = new ArrayList<>();
                AbstractFileHeader fileHeader;
                HashMap<String, DocumentFile> cacheFolders = new HashMap<>();
                boolean overFlow = false;

                while ((fileHeader = zipInputStream.getNextEntry()) != null) {
                    String entryFile = fileHeader.getFileName();
                    // Entries with a ".." segment are skipped, so no resolved path climbs out of
                    // cacheFolder.
                    if (hasParentSegment(entryFile)) {
                        continue;
                    }

                    UnZipStatus status = UnZipStatus.NotFound;

                    OutputStream outputStream = null;
                    DocumentFile file = null;

                    try {

                        byte[] buf = new byte[4096];
                        int bufferSize;

                        // createFile recreates each target, so running the extraction again
                        // rewrites the files. Intermediate folders are cached across entries.
                        file = resolveDocumentPath(context, cacheFolder, entryFile, true, true, cacheFolders);
                        if (file != null && file.isFile()) {
                            outputStream = context.getContentResolver().openOutputStream(file.getUri());

                            long offset = 0;
                            while ((bufferSize = zipInputStream.read(buf)) != -1) {
                                // Each entry is encrypted with the default key and an offset
                                // counted from 0 per file, which is what readDocumentContents and
                                // unzipResourcesFromDocument use to decrypt it.
                                byte[] encryptedData = Utils.encryptBlockDefault(buf, offset);

                                offset += bufferSize;
                                outputStream.write(encryptedData, 0, bufferSize); //write the bytes read
                            }

                            status = UnZipStatus.Success;
                            // Only files actually written are recorded. These URIs are what
                            // unZip.txt will list.
                            unZipLines.add(file.getUri().toString());
                        } else {
                            // entries that don't resolve to a file, e.g. folders, are skipped
                            status = UnZipStatus.Success;
                        }
                    } catch (Exception ex) {
                        status = UnZipStatus.Failed;
                        // A half-written target is deleted so it can't pass as a cached copy.
                        if (file != null) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                            }
                        }
                    } finally {
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The first failed entry ends the extraction.
                    if (status == UnZipStatus.Failed) {
                        overFlow = true;
                        break;
                    }
                }

                // With createFile, any existing unZip.txt is deleted, and a new one is created
                // only when no entry failed. After a failure the lookup returns null, so
                // writeLinesToDocument writes nothing and findUnZipFile later finds no marker.
                // Readers then fall back to the archive.
                DocumentFile unZipFile = resolveDocumentPath(context, cacheFolder, getUnZipFileName(), !overFlow, true, null);

                //write unzip files to unZip.txt
                writeLinesToDocument(context, unZipFile, unZipLines);

            } catch (Exception ex) {
            } finally {

                try {
                    if (zipInputStream != null) {
                        zipInputStream.close();
                    }

                } catch (Exception e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Joins lines with CRLF, the separator readLines splits on, encodes them with the platform
     * charset and writes them in one call. The stream is closed here even on failure, so callers
     * hand it over. An empty list writes zero bytes.
     */
    private static void writeLines(OutputStream outputStream, List<String> lines) {
        try {
            String content = "";

            for (String line : lines) {
                if (!TextUtils.isEmpty(content)) {
                    content += "\r\n";
                }
                content += line;
            }

            byte[] buf = content.getBytes();
            outputStream.write(buf, 0, buf.length); //write the bytes read
        } catch (Exception ex) {
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes only to a document that exists. A null or missing document does nothing, and errors
     * are swallowed.
     */
    private static void writeLinesToDocument(Context context, DocumentFile document, List<String> lines) {
        try {
            if (document != null) {
                if (document.exists()) {
                    OutputStream outputStream = context.getContentResolver().openOutputStream(document.getUri());
                    writeLines(outputStream, lines);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * FileOutputStream replaces any earlier content. A missing parent folder makes the open fail
     * silently.
     */
    private static void writeLinesToFile(File file, List<String> lines) {
        if (file != null) {
            try {
                OutputStream outputStream = new FileOutputStream(file);
                writeLines(outputStream, lines);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Streaming extraction for an archive that is reachable only as an InputStream. Entries follow
     * the same "Resource/" prefix, containment and items rules as unzipResourcesFromFile. Each
     * entry is copied as delivered by zip4j, which has applied the password, into cacheFolder and
     * then renamed to its backup name. Both streams are closed here.
     */
    private static void unzipFromStream(InputStream inputStream, File cacheFolder, List<FileEntry> items, String password) {
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(inputStream, password.toCharArray(), Charset.forName("UTF-8"));
            AbstractFileHeader fileHeader;

            if (hasPendingItems(items)) {
                while ((fileHeader = zipInputStream.getNextEntry()) != null && hasPendingItems(items)) {
                    String entryFile = fileHeader.getFileName();
                    if (entryFile.startsWith("Resource/")) {
                        entryFile = entryFile.substring("Resource/".length());

                        File unzipFile = new File(cacheFolder, entryFile);
                        if (!isInsideFolder(cacheFolder, unzipFile) || !containsPath(items, unzipFile.getPath())) {
                            continue;
                        }

                        UnZipStatus status;
                        FileOutputStream outputStream = null;
                        File backupFile = null;

                        try {
                            backupFile = Utils.getBackupFile(unzipFile);
                            if (backupFile.exists()) {
                                status = UnZipStatus.Success;
                            } else {
                                byte[] buf = new byte[4096];
                                int bufferSize;

                                // The entry is written under its own name first and renamed only
                                // after the copy completes, so an existing backup file always
                                // stands for a complete extraction.
                                outputStream = new FileOutputStream(unzipFile);
                                while ((bufferSize = zipInputStream.read(buf)) != -1) {
                                    outputStream.write(buf, 0, bufferSize); //write the bytes read
                                }

                                Utils.renameFile(unzipFile.getPath(), backupFile.getPath());
                                status = UnZipStatus.Success;
                            }
                        } catch (Exception ex) {
                            // On failure both the partial target and any backup are deleted, so
                            // the retry pass starts clean.
                            if (backupFile != null) {
                                try {
                                    if (unzipFile.exists()) {
                                        unzipFile.delete();
                                    }

                                    if (backupFile.exists()) {
                                        backupFile.delete();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            status = UnZipStatus.Failed;
                        } finally {
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Exception e) {
                            }
                        }

                        updateItemStatus(items, unzipFile.getPath(), status);
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }

            } catch (Exception e) {
            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Extracts from an archive that exists only as a document. When resourceFolder holds
     * unZip.txt, the encrypted cached copies are decrypted instead; otherwise the document is
     * streamed through unzipFromStream. A missing document or cacheFolder ends the call through
     * the catch below and leaves items unchanged.
     */
    private static void unzipArchive(Context context, DocumentFile resourceFolder, DocumentFile documentFile, File cacheFolder, List<FileEntry> items, String password) {
        try {
            if (documentFile == null || !documentFile.exists()) {
                throw new ZipException("\u538b\u7f29\u6587\u4ef6\u4e0d\u5b58\u5728.");
            }
            if (cacheFolder == null) {
                throw new ZipException("\u89e3\u538b\u7f29\u8def\u5f84\u4e0d\u5b58\u5728.");
            }
            if (cacheFolder.isDirectory() && !cacheFolder.exists()) {
                cacheFolder.mkdir();
            }

            DocumentFile cacheFile = findUnZipFile(context, resourceFolder);
            if (cacheFile != null) {
                unzipResourcesFromDocument(context, resourceFolder, cacheFile, cacheFolder, items);
            } else {
                Log.v("unziptest", "unzip from zip stream");
                InputStream inputStream = context.getContentResolver().openInputStream(documentFile.getUri());
                unzipFromStream(inputStream, cacheFolder, items, password);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Fills cacheDir from the copies that unzipDocumentArchive encrypted into resourceFolder,
     * without opening the archive. cacheFolder, the unZip.txt document, is only checked for null.
     * Items whose cached copy isn't found stay NotFound for the retry pass.
     */
    public static void unzipResourcesFromDocument(Context context, DocumentFile resourceFolder, DocumentFile cacheFolder, File cacheDir, List<FileEntry> items) {
        try {
            if (cacheFolder != null) {
                String resourcePrefix = "Resource" + File.separator;
                if (resourcePrefix == null) {
                    return;
                }
                for (FileEntry zipItem : items) {
                    String entryFile = zipItem.getResourcePath();
                    // Example: "/resources/img/a.png" becomes "img/a.png". It is looked up as
                    // "Resource/img/a.png" in resourceFolder and written to cacheDir/img/a.png.
                    if (entryFile.startsWith("/resources/"))
                        entryFile = entryFile.substring("/resources/".length());
                    DocumentFile file = findFileInDirectory(context, resourceFolder, resourcePrefix + entryFile);
                    if (file != null) {
                        File unzipFile = new File(cacheDir, entryFile);

                        UnZipStatus status;
                        InputStream inputStream = null;
                        FileOutputStream outputStream = null;
                        File backupFile = null;

                        try {
                            backupFile = Utils.getBackupFile(unzipFile);
                            if (backupFile.exists()) {
                                status = UnZipStatus.Success;
                            } else {
                                byte[] buf = new byte[4096];
                                int bufferSize;

                                inputStream = context.getContentResolver().openInputStream(file.getUri());
                                // Decrypted bytes go straight to the backup name, so unlike the
                                // archive routines no rename is needed.
                                outputStream = new FileOutputStream(backupFile);
                                long offset = 0;
                                while ((bufferSize = inputStream.read(buf)) != -1) {
                                    // Cached copies were encrypted with the default key and a
                                    // per-file offset starting at 0.
                                    byte[] data = Utils.decryptBlockDefault(buf, offset);
                                    offset += bufferSize;
                                    outputStream.write(data, 0, bufferSize); //write the bytes read
                                }
                                status = UnZipStatus.Success;
                            }
                        } catch (Exception ex) {
                            // On failure both the plain target and the partly written backup are
                            // removed, so a later pass doesn't mistake the partial file for a
                            // finished one.
                            if (backupFile != null) {
                                try {
                                    if (unzipFile.exists()) {
                                        unzipFile.delete();
                                    }

                                    if (backupFile.exists()) {
                                        backupFile.delete();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            status = UnZipStatus.Failed;
                        } finally {
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (Exception e) {

                            }
                        }

                        // The status key is the absolute target path, so items must carry
                        // cacheDir-based paths for this update to match.
                        updateItemStatus(items, unzipFile.getPath(), status);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Extracts the requested resources using the same source order as readArchiveContents, then
     * retries whatever is left. Each recursive call gets only the items that collectRetryItems
     * reset. Because every reset raises a retry count that is capped, the recursion ends.
     */
    public static void unzipStorageArchives(Context context, File fileFolder, DocumentFile documentFolder, FileSource fileItem, File cacheFolder, List<FileEntry> items, String password) {

        if (fileItem.isDocument()) {
            File zipFile = fileItem.findFileIn(fileFolder);
            if (zipFile == null) {
                zipFile = fileItem.getCacheFile();
                if (zipFile != null && zipFile.exists()) {
                    Log.v("unziptest", "unzip from document file cache");
                    unzipResourcesFromFile(zipFile, cacheFolder, items, password);
                } else {
                    unzipArchive(context, documentFolder, fileItem.getDocumentFile(), cacheFolder, items, password);
                }
            } else {
                unzipResourcesFromFile(zipFile, cacheFolder, items, password);
            }
        } else {
            unzipResourcesFromFile(fileItem.getFile(), cacheFolder, items, password);
        }

        // Example: an item with count 0 fails on the first pass and comes back with count 1. If it
        // fails again it comes back with count 2, and a third failure drops it and ends the
        // recursion.
        List<FileEntry> pendingItems = collectRetryItems(items);
        if (pendingItems.size() > 0) {
            unzipStorageArchives(context, fileFolder, documentFolder, fileItem, cacheFolder, pendingItems, password);
        }
    }

    /**
     * Outcome for one item. NotFound also means "not yet processed", which hasPendingItems and the
     * zip loops rely on.
     */
    public enum UnZipStatus {
        Failed(1),
        Success(2),
        NotFound(3);
        public int value;

        UnZipStatus(int value) {
            this.value = value;
        }

        /**
         * Overloads the built-in valueOf(String) of the enum. Any code other than 1 or 2, for
         * example 0 or 7, maps to NotFound instead of throwing.
         */
        public static UnZipStatus valueOf(int value) {
            switch (value) {
                case 1:
                    return Failed;
                case 2:
                    return Success;
                case 3:
                    return NotFound;
                default:
                    return NotFound;
            }
        }
    }
}
