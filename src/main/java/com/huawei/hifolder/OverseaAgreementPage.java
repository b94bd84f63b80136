/*
 * Mutable holder that the welcome-screen code reads to build the European agreement pane. Every
 * field starts null and stays null until its setter runs. The list setters store the caller's own
 * list object rather than a copy, so later changes to that list show through.
 */
package com.huawei.hifolder;

import java.util.List;

/**
 * Texts of the overseas agreement pane: titled items, notes for minors, and an agree line whose
 * label is shown as a link.
 */
public class OverseaAgreementPage {
    private String title;
    /**
     * Each item adds a heading and then a body to the pane; a null list adds nothing.
     */
    private List<Item> items;
    /**
     * Plain lines, shown one after another below the items.
     */
    private List<String> minorList;
    private String label;
    private String agreeText;

    /**
     * One titled paragraph of the agreement.
     */
    public static class Item {
        /**
         * Final, so an item is fixed once built; either text may still be null.
         */
        private final String title;
        private final String content;

        public Item(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<String> getMinorList() {
        return minorList;
    }

    public void setMinorList(List<String> minorList) {
        this.minorList = minorList;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAgreeText() {
        return agreeText;
    }

    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }
}
