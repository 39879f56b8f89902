/*
 * Holds a named record whose value string carries JSON, and turns that JSON on demand into the
 * nested AppVersion with a version code, a version name and a url. Only Expose-marked fields take
 * part in Gson conversion, so versionInfo is left out of serialized output and is filled only by
 * getVersionInfo.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class AppVersionInfo {

    private AppVersion versionInfo;

    @Expose
    private String id;

    @Expose
    private String name;

    @Expose
    private String value;

    @Expose
    private String dateUpdated;

    // Parses the JSON held in value once; falls back to empty version info on failure.
    public AppVersion getVersionInfo() {
        // The parsed result is cached, so changing value after the first call does not refresh it.
        if (versionInfo == null) {
            try {
                String json = new String(value);
                GsonBuilder builder = new GsonBuilder();
                builder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = builder.create();
                versionInfo = gson.fromJson(json, AppVersion.class);
            } catch (Exception e) {
                // A null value throws in new String, so it ends here just like malformed JSON
                // does, giving code 0 and an empty name and url.
                versionInfo = new AppVersion();
            }
        }
        return versionInfo;
    }

    public class AppVersion {

        @Expose
        private int versionCode;

        @Expose
        private String versionName;

        @Expose
        private String url;

        public AppVersion() {
            this.versionCode = 0;
            this.versionName = "";
            this.url = "";
        }

        public String getUrl() {
            return url;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
