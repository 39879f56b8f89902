/*
 * Asks the system StorageManager for its volumes and turns each one with a readable path into a
 * StorageVolume holding that path, its mount state and whether it is removable; SdCardDetector
 * then filters these by state and removability.
 */
package com.vallevel.standard.service.common.sdcard;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes of the device (internal storage, SD cards, USB drives) with their mount
 * state.
 */
public class ExternalStorageChecker {

    public static List<StorageVolume> getVolumes(Context context) {
        List<StorageVolume> volumes = new ArrayList<>();

        // getStorageVolumes needs API 24, so older devices get an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return volumes;
        }

        try {
            StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

            for (android.os.storage.StorageVolume volume : manager.getStorageVolumes()) {
                String path = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // getDirectory is null for a volume that is not mounted; such a volume then
                    // has no path and is left out.
                    File directory = volume.getDirectory();

                    if (directory != null) {
                        path = directory.getPath();
                    }
                } else {
                    // before Android 11 the path is only reachable through the hidden getter
                    path = (String) volume.getClass().getMethod("getPath").invoke(volume);
                }

                if (path != null) {
                    volumes.add(new StorageVolume(path, volume.getState(), volume.isRemovable()));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing hidden getter, ends the loop: volumes added so far
            // are returned and later ones are not examined.
            e.printStackTrace();
        }

        return volumes;
    }

    /**
     * Immutable once built; state is the Environment mount-state string.
     */
    public static class StorageVolume {
        private final String path;
        private final String state;
        private final boolean removable;

        StorageVolume(String path, String state, boolean removable) {
            this.path = path;
            this.state = state;
            this.removable = removable;
        }

        public String getPath() {
            return path;
        }

        public String getState() {
            return state;
        }

        public boolean isRemovable() {
            return removable;
        }
    }
}
