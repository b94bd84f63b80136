/*
 * Holds one download task's id, status, progress, error code and file path as mutable fields, each
 * read and written through a getter and setter that store values unchecked.
 */
package com.huawei.hifolder.download.agd.bean;

public class DownloadTaskInfo {
    private int errorCode;
    private String filePath;
    private int progress;
    private String taskId;

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    private int status;

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String str) {
        this.filePath = str;
    }

    /**
     * The body is empty, so the passed string is not kept and no getter returns it.
     */
    public void setReserved(String str) {
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setProgress(int i) {
        this.progress = i;
    }

    public void setTaskId(String str) {
        this.taskId = str;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public int getProgress() {
        return this.progress;
    }
}
