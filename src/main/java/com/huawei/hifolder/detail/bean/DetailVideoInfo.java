/*
 * Holds one video entry: source, poster, playback address, id, list position, log fields, sp
 * value, tag and background. It is made of fields with plain getters and setters and has no logic
 * between them.
 */
package com.huawei.hifolder.detail.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;

public class DetailVideoInfo extends JsonBean implements Serializable {
    private static final long serialVersionUID = -1002822701114598575L;

    /**
     * 视频来源
     */
    private String videoFrom_;

    /**
     * 预览图片地址
     */
    private String videoPoster_;

    /**
     * 视频播放地址
     */
    private String videoUrl_;

    /**
     * 视频标识id
     */
    private String videoId_;

    /**
     * 视频在列表中的位置
     */
    private int videoIndex_ = 0;

    /**
     * logId_ has no default and stays null until setLogId is called.
     */
    private String logId_;

    /**
     * 视频logSource
     */
    private String logSource_;

    /**
     * 视频sp
     */
    private String sp_;

    /**
     * Unlike the other fields, the tag starts at 1, so a new instance reports 1 until setVideoTag
     * changes it.
     */
    private int videoTag_ = 1;

    /**
     * This is the only field without a trailing underscore; getVideoBg and setVideoBg read and
     * write it directly.
     */
    private String videoBg;

    /**
     * Each String getter here returns null until its setter has run; only the index and the tag
     * have set defaults.
     */
    public String getLogId() {
        return this.logId_;
    }

    public String getLogSource() {
        return this.logSource_;
    }

    public String getSp() {
        return this.sp_;
    }

    public String getVideoBg() {
        return this.videoBg;
    }

    public String getVideoFrom() {
        return this.videoFrom_;
    }

    public String getVideoId() {
        return this.videoId_;
    }

    public int getVideoIndex() {
        return this.videoIndex_;
    }

    public String getVideoPoster() {
        return this.videoPoster_;
    }

    public int getVideoTag() {
        return this.videoTag_;
    }

    public String getVideoUrl() {
        return this.videoUrl_;
    }

    public void setLogId(String logId_) {
        this.logId_ = logId_;
    }

    public void setLogSource(String logSource_) {
        this.logSource_ = logSource_;
    }

    public void setSp(String sp_) {
        this.sp_ = sp_;
    }

    public void setVideoBg(String videoBg) {
        this.videoBg = videoBg;
    }

    public void setVideoFrom(String videoFrom_) {
        this.videoFrom_ = videoFrom_;
    }

    public void setVideoId(String videoId_) {
        this.videoId_ = videoId_;
    }

    /**
     * Any int is accepted, negative values included, with no range check.
     */
    public void setVideoIndex(int videoIndex_) {
        this.videoIndex_ = videoIndex_;
    }

    public void setVideoPoster(String videoPoster_) {
        this.videoPoster_ = videoPoster_;
    }

    public void setVideoTag(int videoTag_) {
        this.videoTag_ = videoTag_;
    }

    public void setVideoUrl(String videoUrl_) {
        this.videoUrl_ = videoUrl_;
    }
}
