// Stand-in for com.guiguan.imagepicker.loader.ImgLoader (gallery multi-pick library): draws a thumbnail.
package com.guiguan.imagepicker.loader;

import android.net.Uri;
import android.widget.ImageView;

public interface ImgLoader {

    void onPresentImage(ImageView imageView, Uri uri, int targetSize);
}
