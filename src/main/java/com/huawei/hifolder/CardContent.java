/*
 * Holds one card's data: a title, a type string, label/value sections and tags, all set and read
 * through accessors, with NameValue pairing one label with one value.
 */
package com.huawei.hifolder;

import java.util.List;

public class CardContent {
    private CharSequence title;
    private List<NameValue> sections;
    private String type;
    private List<String> tags;

    public String getType() {
        return this.type;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the list passed in rather than a copy, so later changes by the caller show through
     * getSections; setTags does the same.
     */
    public void setSections(List<NameValue> nvs) {
        this.sections = nvs;
    }

    public List<NameValue> getSections() {
        return this.sections;
    }

    public void setNote(String note) {
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public static class NameValue {
        public String label;
        public String value;

        public NameValue(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }
}
