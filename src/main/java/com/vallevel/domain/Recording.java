/*
 * Attachment metadata: a server id, a url, a type string, a content Uri and a file name, all
 * exposed to Gson. Question3 compares the type string with "Image" or "Documentation". The
 * localKey is not exposed. It is created lazily as a random UUID and serves as the identity
 * Question3 uses to match, update and remove recordings within one session of objects.
 */
package com.vallevel.domain;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.UUID;

public class Recording {

    @Expose
    private String id;
    @Expose
    private String url;
    @Expose
    private String type;

    private String localKey;

    @Expose
    private Uri contentUri;


    @Expose
    private String fileName;


    public Uri getContentUri() {
        return contentUri;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    /**
     * Package-private; copies four fields and leaves localKey and fileName unchanged.
     */
    void copyFrom(Recording r) {
        if (r != null) {
            setUrl(r.getUrl());
            setContentUri(r.getContentUri());
            setId(r.getId());
            setType(r.getType());
        }
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    /**
     * Puts the uppercased extension in brackets before the base name, so "report.pdf" becomes
     * "[PDF]report". Returns "" when the name is empty or has no dot.
     */
    public String getDisplayName() {
        try {
            if (!TextUtils.isEmpty(this.fileName)) {
                int pos = this.fileName.lastIndexOf(".");
                if (pos >= 0) {
                    return "[" + this.fileName.substring(pos + 1).toUpperCase() + "]" +(this.fileName.substring(0, pos));
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    /**
     * Once created, the key stays fixed for this object, but it is not serialized, so a
     * deserialized copy gets a new one.
     */
    public String getOrCreateLocalKey() {
        if (TextUtils.isEmpty(localKey)) {
            localKey = UUID.randomUUID().toString();
        }
        return localKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
