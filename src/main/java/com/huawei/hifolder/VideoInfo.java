/*
 * Holds the descriptive fields of one video; they are set once through the nested Builder and
 * exposed only through getters. The private constructor copies each builder field, so a built
 * VideoInfo does not change when the builder is later modified and reused.
 */
package com.huawei.hifolder;

public class VideoInfo {
    private String videoId;
    private String title;
    private String sourceUrl;
    private String coverUrl;
    private String duration;
    private String category;
    private String subtitle;
    private String date;
    private String language;

    private VideoInfo(Builder builder) {
        videoId = builder.videoId;
        title = builder.title;
        sourceUrl = builder.sourceUrl;
        coverUrl = builder.coverUrl;
        duration = builder.duration;
        category = builder.category;
        subtitle = builder.subtitle;
        date = builder.date;
        language = builder.language;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getCategory() {
        return category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for the exact marker id; a null videoId gives false because equals is called on
     * the literal.
     */
    public boolean isFromH5() {
        return "videoid_from_h5".equals(videoId);
    }


    /**
     * Each setter stores one value and returns this for chaining. build may be called more than
     * once, and each call produces a new VideoInfo from the builder's current values.
     */
    public static final class Builder {
        private String videoId;
        private String title;
        private String sourceUrl;
        private String coverUrl;
        private String duration;
        private String category;
        private String subtitle;
        private String date;
        private String language;

        public VideoInfo build() {
            return new VideoInfo(this);
        }

        public Builder setCoverUrl(String str) {
            coverUrl = str;
            return this;
        }

        public Builder setCategory(String str) {
            category = str;
            return this;
        }

        public Builder setSubtitle(String str) {
            subtitle = str;
            return this;
        }

        public Builder setDuration(String str) {
            duration = str;
            return this;
        }

        public Builder setVideoId(String str) {
            videoId = str;
            return this;
        }

        public Builder setSourceUrl(String str) {
            sourceUrl = str;
            return this;
        }

        public Builder setTitle(String str) {
            title = str;
            return this;
        }
    }
}
