/*
 * Turns the result of a download request into a call to onNamedFileDownloaded on the
 * session-content activity, reading only the response headers. The file name comes from the
 * Content-Disposition header; a non-empty name is reported with true, and anything else, including
 * a failed request, with an empty name and false.
 */
package com.vallevel.activity;

import android.text.TextUtils;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;

import org.json.JSONException;

class DownloadResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final String url;
    DownloadResponseHandler(SessionContentV3Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String contentDispo = "";
        // The header name is matched ignoring case and the first match wins; with no headers or no
        // match the name stays empty.
        if (headers != null) {
            for (Header header : headers) {
                if ("content-disposition".equalsIgnoreCase(header.getName())) {
                    contentDispo = header.getValue();
                    break;
                }
            }
        }

        String filename = "";

        try {
            if (!TextUtils.isEmpty(contentDispo)) {
                String[] fields = contentDispo.split(";");
                for (String field : fields) {
                    if (field.toLowerCase().contains("filename=")) {
                        // Example: attachment; filename="a%20b.pdf" splits into two fields, the
                        // second trims to filename="a%20b.pdf", loses the prefix and quotes, and
                        // decodes to "a b.pdf"; a later matching field overwrites an earlier one.
                        filename = field.trim()
                                .replace("filename=", "")
                                .replace("\"", "");
                        try {
                            // If decoding throws, the undecoded name is kept.
                            filename = URLDecoder.decode(filename, "utf-8");
                        } catch (Exception e1) {
                            // DONOTHING

                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(filename)) {
            activity.onNamedFileDownloaded(url, "", false);
        } else {
            activity.onNamedFileDownloaded(url, filename, true);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        activity.onNamedFileDownloaded(url, "", false);
    }
}
