/*
 * Finishes a downloaded session file by correcting its extension. On success it takes the
 * extension from the content's file name, or from the request path if that name is empty, and
 * falls back to the Content-Type header's subtype. When that extension differs from originalName,
 * the file is moved from the media path built with originalName to the one built with the new
 * extension. Both outcomes end by marking the path loaded, and failure first deletes any partial
 * file.
 */
package com.vallevel.activity;

import com.vallevel.core.FileNameProvider;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SessionFileResponseHandler extends FileAsyncHttpResponseHandler
{

    final SessionContentV3Activity activity;
    final String path;
    final FileNameProvider contentInfo;
    final String originalName;
    final String fileKey;

    SessionFileResponseHandler(SessionContentV3Activity activity, File file, String path, FileNameProvider contentInfo, String originalName, String fileKey) {
        super(file);
        this.activity = activity;
        this.path = path;
        this.contentInfo = contentInfo;
        this.originalName = originalName;
        this.fileKey = fileKey;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File downloadedFile) {
        try {
            if (downloadedFile.exists()) {
                downloadedFile.delete();
            }
        } catch (Exception e) {
        }
        // The path is marked loaded with true on failure too, just as on success.
        activity.markLoaded(path, true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File downloadedFile) {
        try {
            String fileUrl = contentInfo.getFileName();
            if (fileUrl == null || fileUrl.equals("")) {
                fileUrl = path;
            }

            String suffix = "";
            String urlSuffix = "";
            if (fileUrl != null && !fileUrl.equals("")) {
                // The extension comes from the last path segment: "docs/a.v2.PDF " gives suffix
                // "PDF " and urlSuffix "pdf". A segment with no dot leaves both empty.
                String[] urlParts = fileUrl.split("/");
                if (urlParts.length > 0) {
                    String lastPart = urlParts[urlParts.length - 1];
                    int dotIndex = lastPart.lastIndexOf(".");
                    if (dotIndex >= 0) {
                        suffix = lastPart.substring(dotIndex + 1);
                        urlSuffix = suffix.toLowerCase().trim();
                    }
                }
            }

            // Header fallback: everything after the last slash of the Content-Type value is used,
            // so "image/png" yields "png"; with no such header the suffix stays empty.
            if (urlSuffix.equals("")) {
                String contentType = "";
                if (headers != null) {
                    for (Header header : headers) {
                        // Header names are matched ignoring case, and the first Content-Type
                        // header wins.
                        if (header.getName().equalsIgnoreCase("content-type")) {
                            contentType = header.getValue();
                            break;
                        }
                    }
                }
                int index = contentType.lastIndexOf("/");
                if (index >= 0) {
                    suffix = contentType.substring(index + 1);
                    urlSuffix = suffix.toLowerCase();
                }
            }

            // originalName is compared as an extension and passed to buildMediaPath in the
            // extension position, so an unchanged extension means no move.
            if (!urlSuffix.equals("") && !urlSuffix.equalsIgnoreCase(originalName)) {
                String currentFilePath = activity.buildMediaPath(fileKey, originalName);
                String newFilePath = activity.buildMediaPath(fileKey, urlSuffix);
                activity.moveFile(currentFilePath, newFilePath);
            }
        } catch (Exception e) {
        } finally {
            // Runs even when renaming throws, because exceptions above are ignored and this call
            // sits in finally.
            activity.markLoaded(path, true);
        }
    }
}
