/*
 * Handles a file download. On success it works out an extension, and when that extension differs
 * from originalName it copies the file built from originalName in the folder to a path built with
 * the extension. The extension comes from the last path segment of the provider's name or the URL,
 * otherwise from the Content-Type subtype. Success and failure both end with postMessage(url,
 * true), and failure first deletes any partial file.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.FileNameProvider;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SessionFileDownloadHandler extends FileAsyncHttpResponseHandler {
     final SessionContentV3Activity activity;
     final String url;
     final FileNameProvider nameSource;
     final String originalName;
     final String folderKey;

    SessionFileDownloadHandler(SessionContentV3Activity activity, File file, String url, FileNameProvider nameSource,
                               String originalName, String folderKey) {
        super(file);
        this.activity = activity;
        this.url = url;
        this.nameSource = nameSource;
        this.originalName = originalName;
        this.folderKey = folderKey;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        try {
            // Removes any partial download first; errors while deleting are swallowed so the
            // message is still posted.
            if (file.exists()) file.delete();
        }
        catch (Exception ex) {}
        activity.postMessage(url, true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        try {
            String source = nameSource.getFileName();
            // A null or empty provider name falls back to the URL.
            if (source == null || source.equals("")) source = url;
            String ext = "";
            if (source != null && !source.equals("")) {
                String[] parts = source.split("/");
                if (parts != null && parts.length > 0) {
                    String tempStr = parts[parts.length - 1];
                    int idx = tempStr.lastIndexOf(".");
                    // For example, dir/Report.PDF gives pdf, while a last segment without a dot
                    // leaves the extension empty.
                    if (idx >= 0) ext = tempStr.substring(idx + 1).toLowerCase().trim();
                }
            }
            if (ext.equals("")) {
                String contentType = "";
                if (headers != null) {
                    for (Header header : headers) {
                        if (header.getName().equalsIgnoreCase("content-type")) {
                            contentType = header.getValue();
                            break;
                        }
                    }
                }
                int idx = contentType.lastIndexOf("/");
                if (idx >= 0) {
                    // For example, image/png gives png.
                    ext = contentType.substring(idx + 1).toLowerCase();
                }
            }
            // The copy happens only when an extension was found and it differs from originalName
            // ignoring case. Both values go to buildPath in the same argument position.
            if (!ext.equals("") && !ext.equalsIgnoreCase(originalName)) {
                String fromPath = activity.buildPath(folderKey, originalName);
                String toPath = activity.buildPath(folderKey, ext);
                activity.copyFile(fromPath, toPath);
            }
        }
        catch (Exception ex) {

        }
        finally {
            // Placed in finally so the message is posted even if building paths or copying throws.
            activity.postMessage(url, true);
        }
    }
}
