/*
 * For each given package, in list order, the folder of the same name is looked up among the
 * manager's unzip entries, and the package document is extracted into it with the manager's
 * context and secret, all on the calling thread.
 */
package com.vallevel.standard.service.common.sdcard;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.standard.service.database.contract.FileSource;

import java.util.List;

/**
 * Copies the entries of each package into its folder under "UnZip" beside the packages.
 */
class CopyTask implements Runnable {
    final SdCardCacheManager manager;
    final List<FileSource> zipFiles;

    CopyTask(SdCardCacheManager manager, List<FileSource> zipFiles) {
        this.manager = manager;
        this.zipFiles = zipFiles;
    }

    @Override
    public void run() {
        for (FileSource zipFile : zipFiles) {
            DocumentFile folder = ZipTool.findDocumentByFileName(manager.listUnzipEntries(), zipFile.getName());
            ZipTool.unzipDocumentArchive(manager.context, folder, zipFile.getDocumentFile(), manager.getSecret());
        }
    }
}
