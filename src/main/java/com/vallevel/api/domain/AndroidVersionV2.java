/*
 * Parses value into a Version on the first getter call and caches it for the three getters. A null
 * value or one that fails to parse yields a default Version, so the getters return 0 and ""
 * instead of failing.
 */
package com.vallevel.api.domain;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

/**
 * The AndroidVersionV2 profile: its value holds the JSON of the latest version.
 */
public class AndroidVersionV2 {
    @Expose
    private String name;
    @Expose
    private String value;

    private Version version;

    private Version getVersion() {
        // Parsed once: a later change to value does not reach the cached Version.
        if (version == null) {
            try {
                GsonBuilder builder = new GsonBuilder();
                builder.excludeFieldsWithoutExposeAnnotation();
                version = builder.create().fromJson(value, Version.class);
            } catch (Exception e) {
            }
            // Covers both a swallowed exception and Gson returning null for a null or empty value.
            if (version == null) {
                version = new Version();
            }
        }
        return version;
    }

    public String getDownloadUrl() {
        return getVersion().url;
    }

    public int getVersionCode() {
        return getVersion().versionCode;
    }

    public String getVersionName() {
        return getVersion().versionName;
    }

    static class Version {
        @Expose
        int versionCode;
        @Expose
        String versionName = "";
        @Expose
        String url = "";
    }
}
