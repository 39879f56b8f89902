/*
 * Shows one certificate image from a URL passed as an intent extra, with a progress overlay and a
 * close button. InitImpl rewrites the URL to ask for a height equal to the longer screen side. It
 * then hands the URL to the app-wide image loader along with a listener. hideProgress is marked
 * @UiThread, so callers on other threads can use it.
 */
package com.vallevel.activity;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(
   resName = "certificate_earn_img"
)
public class CertificateEarnImgActivity extends BaseActivity {
   @ViewById(
      resName = "earnImg"
   )
   ImageView earnImage;
   @ViewById(
      resName = "progressBarBody"
   )
   LinearLayout progressBar;
   @ViewById(
      resName = "closeBtn"
   )
   ImageButton closeButton;
   @Extra("imgUrl")
   String imageUrl;

   @Override
   public void InitImpl() {
      // The progress indicator shows until the image loader callback hides it.
      this.progressBar.setVisibility(View.VISIBLE);
      if(!TextUtils.isEmpty(this.imageUrl)) {
         // drop any existing query before requesting a screen-sized image
         if(this.imageUrl.lastIndexOf("?") >= 0) {
            String url = this.imageUrl;
            this.imageUrl = url.substring(0, url.lastIndexOf("?"));
         }

         Point screenSize = CoreUtils.getScreenSize(this);
         // Uses the longer side, so a 1080×1920 screen gives "a.png?height=1920" in either
         // orientation.
         this.imageUrl = this.imageUrl + "?height=" + Math.max(screenSize.x, screenSize.y);
      }

      // Reached even when imageUrl was empty, in which case the URL is passed on unchanged.
      EQLApplication.getInstance().getImageLoaderInstance().displayImage(CoreUtils.toImageUri(this.imageUrl), this.earnImage, new CertificateImageLoadingListener(this));
   }

   @Click(
      resName = "closeBtn"
   )
   void onCertificateClick() {
      // The close button ends this screen.
      this.finish();
   }

   @UiThread
   void hideProgress() {
      this.progressBar.setVisibility(View.GONE);
   }
}
