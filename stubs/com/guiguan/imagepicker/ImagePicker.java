// Stand-in for com.guiguan.imagepicker.ImagePicker (gallery multi-pick library): opens the system picture picker
// and hands the pictures it gives, at most the select limit, to the listener. The system picker draws its own
// thumbnails and follows the system language, so the loader and the locale are not used.
package com.guiguan.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.guiguan.imagepicker.bean.ImageItem;
import com.guiguan.imagepicker.loader.ImgLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagePicker {
    private static ImagePicker instance;

    private int selectLimit = 1;
    private OnImagePickCompleteListener listener;

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setLocale(Locale locale) {
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public void pickMulti(Activity activity, ImgLoader loader, OnImagePickCompleteListener listener) {
        this.listener = listener;
        activity.getFragmentManager().beginTransaction().add(new PickFragment(), "imagepicker").commitAllowingStateLoss();
    }

    void deliver(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int n = 0; n < clip.getItemCount(); n++) {
                uris.add(clip.getItemAt(n).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<ImageItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            // The system picker cannot cap the count, so pictures past selectLimit are dropped
            // here without notice.
            if (items.size() >= selectLimit) {
                break;
            }
            items.add(new ImageItem(uri.toString(), filePath(context, uri), "", 0));
        }
        if (listener != null) {
            listener.onImagePickComplete(items);
        }
    }

    private static String filePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // The provider has no file path to give.
        }
        return path;
    }

    /** Starts the system picker for the activity and takes its answer. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x7e11;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getInstance().selectLimit > 1);
                startActivityForResult(intent, REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                getInstance().deliver(getActivity(), data);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
