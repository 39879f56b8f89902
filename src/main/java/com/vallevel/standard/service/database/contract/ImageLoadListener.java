package com.vallevel.standard.service.database.contract;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener for background images: nothing more is done once the image is shown or has failed.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
}
