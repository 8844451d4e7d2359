/*
 * Holds a scan result's name, path and directory flag, each filled through its setter; only the
 * path can be read back.
 */
package com.melnovio.booster.ram.cleaner.model;

/**
 * One file or folder found by a storage scan.
 */
public class MediaFileModel {

    private String fileName;
    private String filePath;
    private boolean directory;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public String getFilePath() {
        return filePath;
    }
}
