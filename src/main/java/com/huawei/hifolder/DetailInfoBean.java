/*
 * Plain holder for a detail entry's WelcomePage items, tags, label, title and description, exposed
 * through getters, with setters for each field except tags.
 */
package com.huawei.hifolder;

import java.util.List;

public class DetailInfoBean {
    private List<WelcomePage.Item> items;

    private List<String> tags;

    private String label;

    /**
     * Kept as a CharSequence, so styled text can be stored without converting it to String.
     */
    private CharSequence title;

    private String description;

    public List<WelcomePage.Item> getItems() {
        return items;
    }

    public String getLabel() {
        return label;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setItems(List<WelcomePage.Item> items) {
        this.items = items;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
