/*
 * Reads a file name from a response's Content-Disposition header and reports it to the activity
 * through onDownloadResult under the captured key. A failed request, a missing header or a name
 * that ends up empty reports failure with an empty name. Any other result reports the decoded name
 * with success.
 */
package com.vallevel.activity.zoom;

import android.text.TextUtils;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;

import org.json.JSONException;

class ContentDispositionHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final String key;

    ContentDispositionHandler(SessionContentV3Activity activity, String key) { this.activity = activity; this.key = key; }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) throws JSONException {
        // A failure carries no file name, so an empty name and false are reported.
        activity.onDownloadResult(key, "", false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String dp = "";
        if (headers != null) {
            for (Header hd : headers) {
                // The header name is compared ignoring case, and only the first matching header is
                // used.
                if ("content-disposition".equalsIgnoreCase(hd.getName())) {
                    dp = hd.getValue();
                    break;
                }
            }
        }

        String fileName = "";
        try {
            if (!TextUtils.isEmpty(dp)) {
                String[] parts = dp.split(";");
                for (String part : parts) {
                    // Each segment holding filename= overwrites the previous result, so the last
                    // one wins. For example, the segment filename="a%20b.pdf" is trimmed, loses
                    // its prefix and quotes, and decodes to a b.pdf.
                    if (part.toLowerCase().contains("filename=")) {
                        fileName = part.trim().replace("filename=", "").replace("\"", "");
                        try {
                            // If decoding throws, the undecoded name is kept.
                            fileName = URLDecoder.decode(fileName, "utf-8");
                        }
                        catch (Exception ex) {

                        }
                    }
                }
            }
        }
        catch (Exception ex) {}

        // Only an empty result counts as failure, whether the header was missing or the name could
        // not be extracted.
        if (TextUtils.isEmpty(fileName)) {
            activity.onDownloadResult(key, "", false);
        }
        else {
            activity.onDownloadResult(key, fileName, true);
        }
    }
}
