package com.huawei.hifolder;

import java.util.List;

/**
 * 实体类
 */
public class ArticleInfo {

    /**
     * Every field stays null until its setter is called.
     */
    private List<String> tags;

    private String summary;

    private String category;

    private String title;

    private String url;

    /**
     * 实体类
     */
    public static class KeyValue {
        /**
         * 实体类key
         */
        public String key;

        /**
         * 实体类value
         */
        public String value;

        /**
         * 构造函数
         *
         * @param key   实体类key
         * @param value 实体类value
         */
        public KeyValue(String key, String value) {
            // Public mutable fields with no null checks.
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 获取title
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置title
     *
     * @param title String
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 保存标签
     *
     * @param tags List<String>
     */
    public void setTags(List<String> tags) {
        // The caller's list reference is stored, so later changes to that list are visible through
        // getTags.
        this.tags = tags;
    }

    /**
     * 获取标签列表
     *
     * @return List<String>
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * 保存url
     *
     * @param url String
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取url
     *
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * 保存Summary
     *
     * @param summary String
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * 获取Summary
     *
     * @return String
     */
    public String getSummary() {
        return summary;
    }

    /**
     * 保存category
     *
     * @param category String
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 获取category
     *
     * @return category
     */
    public String getCategory() {
        return category;
    }
}
