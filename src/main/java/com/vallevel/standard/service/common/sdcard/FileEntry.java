package com.vallevel.standard.service.common.sdcard;

/**
 * One file wanted from a package: its resource path, where it is now looked for (path; the local
 * file once that is known) and how its extraction went. It starts as NotFound.
 */
public class FileEntry {
    private final String resourcePath;
    private final String zipPath;
    private final String localPath;
    /**
     * path starts equal to resourcePath and only path moves through setPath, so resourcePath keeps
     * the first value.
     */
    private String path;
    /**
     * Starts at 0 and changes only through setRetryCount.
     */
    private int retryCount;
    private ZipTool.UnZipStatus status = ZipTool.UnZipStatus.NotFound;

    /**
     * The path argument fills both resourcePath and path.
     */
    public FileEntry(String path, String zipPath, String localPath) {
        this.resourcePath = path;
        this.path = path;
        this.zipPath = zipPath;
        this.localPath = localPath;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public ZipTool.UnZipStatus getStatus() {
        return status;
    }

    public void setStatus(ZipTool.UnZipStatus status) {
        this.status = status;
    }
}
