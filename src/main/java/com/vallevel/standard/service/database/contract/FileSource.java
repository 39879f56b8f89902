/*
 * Wraps a file given either as a storage-framework DocumentFile or as a plain File, with one way
 * to read its name and path and to look for a same-named file in another folder or the cache
 * directory. Each constructor sets only one of the two, and isDocument tells which.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.standard.service.common.Utils;

import java.io.File;

public class FileSource {

    private String name;
    private DocumentFile documentFile;
    private File file;

    public FileSource(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public FileSource(File file) {
        this.file = file;
    }


    public File getCacheFile() {
        // Returns a File for Utils.getCacheDir() plus the name without checking that it exists;
        // null when there is no name.
        String name = getName();
        if (!TextUtils.isEmpty(name))
            return new File(Utils.getCacheDir(), name);
        return null;
    }

    public File findFileIn(File parentFile) {
        if (parentFile != null) {
            String name = getName();
            if (!TextUtils.isEmpty(name)) {
                File file = new File(parentFile, name);
                // A same-named file that exists but cannot be read counts as not found.
                if (file.exists() && file.canRead())
                    return file;
            }
        }
        return null;
    }

    /**
     * Getter
     *
     * @return the documentFile
     */
    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    /**
     * The name is read from the DocumentFile once and cached; for a File-backed source it stays
     * null, so getCacheFile and findFileIn return null.
     */
    public String getName() {
        if (documentFile != null && TextUtils.isEmpty(name)) {
            name = documentFile.getName();
        }
        return name;
    }

    /**
     * Getter
     *
     * @return the file
     */
    public File getFile() {
        return file;
    }

    public String getPath() {
        // A document gives its URI string, a File its path; a null wrapped object gives "".
        if (isDocument()) {
            if (documentFile != null)
                return documentFile.getUri().toString();
        } else {
            if (file != null)
                return file.getPath();
        }
        return "";
    }

    public boolean isDocument() {
        return documentFile != null;
    }
}
