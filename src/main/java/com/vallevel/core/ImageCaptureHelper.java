/*
 * Gets images for an Activity from the camera or a multi-select gallery picker and delivers them
 * as ImageItem lists to one OnImagePickListener. openCamera and openGallery request permissions
 * first, and the permission listeners start the camera or picker. The camera writes to imageUri,
 * and the host Activity has to pass its onActivityResult here so that request code 50 becomes a
 * single ImageItem. Gallery picks reach the same listener through ImagePickForwarder without going
 * through onActivityResult.
 */
package com.vallevel.core;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.guiguan.imagepicker.bean.ImageItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ImageCaptureHelper  {
    /**
     * The permission listeners and ImagePickForwarder read these fields directly. When listener is
     * null, results are dropped.
     */
    OnImagePickListener listener;
    Activity activity;
    Uri imageUri;

    public ImageCaptureHelper(Activity theActivity) {
        activity = theActivity;
    }

    /**
     * The name is File.separator, then "IMG_", a yyyyMMdd_HHmmss timestamp and ".jpg". Two calls
     * in the same second give the same name.
     */
    private String buildFileName() {
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return File.separator + "IMG_" + timeStamp + ".jpg";
    }

    private File getPhotoFile() {
        String fileName = File.separator + buildFileName();
        return new File(CoreUtils.getImageDirectory(activity), fileName);
    }

    final Uri getPhotoUri() {
        File photo = getPhotoFile();
        return toUri(photo);
    }

    /**
     * Inserts an image row into MediaStore and returns its content Uri for the camera to write
     * into. The resolver's result is returned as is, which includes null.
     */
    public Uri insertMediaUri(Context context, String mimeType) {
        Uri[] captureUri = {null};
        ContentValues values;
        String state = Environment.getExternalStorageState();
        String datetaken = CoreUtils.formatTime(System.currentTimeMillis());
        values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, buildFileName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, datetaken);
        }
        // Null, empty or video MIME types become image/jpeg, so a video type never reaches the
        // images table.
        if (TextUtils.isEmpty(mimeType) || mimeType.startsWith("video")) {
            mimeType = "image/jpeg";
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // When external storage is mounted, the row goes to the external volume, under DCIM/Camera
        // on Q and newer; otherwise it goes to the internal volume.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
            captureUri[0] = context.getContentResolver().insert(MediaStore.Images.Media.getContentUri("external"), values);
        } else {
            captureUri[0] = context.getContentResolver().insert(MediaStore.Images.Media.getContentUri("internal"), values);
        }

        return captureUri[0];
    }

    /**
     * Convert File object to Uri.
     *
     * @param file
     * @return Uri
     */
    public Uri toUri(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    public void openCamera() {
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA);
        PermissionUtils.Start(activity, permissions, false, new CameraPermissionListener(this));
    }

    public void openGallery(int limit) {
        List<String> permissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtils.Start(activity, permissions, false, new GalleryPermissionListener(this, limit));
    }

    /**
     * Only RESULT_OK with code 50 produces output. The result Intent is not read because the photo
     * is at imageUri.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 50:
                    List<ImageItem> listItems = new ArrayList<ImageItem>();
                    String imgPath = DownloadFileHelper.getFilePathFromUri(this.activity, imageUri);
                    ImageItem aitem = new ImageItem(imageUri.toString(), imgPath, "", 0);
                    listItems.add(aitem);
                    if (listener != null) {
                        listener.onImagePickComplete(listItems);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setListener(OnImagePickListener listener) {
        this.listener = listener;
    }

    public static class PicassoImageLoader implements com.guiguan.imagepicker.loader.ImgLoader {
        Context context;
        public PicassoImageLoader(Context _context)
        {
            this.context=_context;
        }

        @Override
        public void onPresentImage(ImageView imageView, Uri uri, int targetSize) {
            com.squareup.picasso.RequestCreator builder= Picasso.with(context).load(uri).centerCrop();
            // Integer division happens first: a targetSize of 200 gives 200/4=50, times 3, so 150
            // on each side.
            int w = targetSize / 4 * 3;
            int h = targetSize / 4 * 3;
            builder.resize(w, h).placeholder(R.drawable.image_picker_default_img).error(R.drawable.image_picker_broken_img).into(imageView);
        }
    }

    public interface OnImagePickListener {
        public abstract void onImagePickComplete(List<ImageItem> items);
    }
}
