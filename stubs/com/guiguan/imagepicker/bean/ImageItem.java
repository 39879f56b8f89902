// Stand-in for com.guiguan.imagepicker.bean.ImageItem (gallery multi-pick library): one picked picture.
package com.guiguan.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    private final String uri;
    public String path;

    /** The name and the last argument are not kept: nothing reads them. */
    public ImageItem(String uri, String path, String name, int time) {
        this.uri = uri;
        this.path = path;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }
}
