/*
 * Models one permission group with a name, an icon and a list of DetailPermissionItemBean entries,
 * each holding a title, text and description. Both levels extend JsonBean and implement
 * Serializable, so a group serializes together with its items.
 */
package com.huawei.hifolder.detail.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * Permission group bean
 *
 */
public class CommonPermissionGroupBean extends JsonBean implements Serializable {
    private static final long serialVersionUID = 1007172442504279822L;

    private String group_;

    private String groupIcon_;

    private List<DetailPermissionItemBean> list_;

    public String getGroup() {
        return this.group_;
    }

    public String getGroupIcon() {
        return this.groupIcon_;
    }

    public List<DetailPermissionItemBean> getList() {
        // Returns the stored list without copying it; it is null until setList is called.
        return this.list_;
    }

    public void setGroup(String group_) {
        this.group_ = group_;
    }

    public void setGroupIcon(String groupIcon_) {
        this.groupIcon_ = groupIcon_;
    }

    public void setList(List<DetailPermissionItemBean> list_) {
        this.list_ = list_;
    }

    /**
     * Permission item bean.
     *
     */
    public static class DetailPermissionItemBean extends JsonBean implements Serializable {
        /**
         * This is the same serialVersionUID value as the outer class. Because the nested class is
         * static, an item holds no reference to a group and can be serialized on its own.
         */
        private static final long serialVersionUID = 1007172442504279822L;

        private String desc_;

        private String text_;

        private String title_;

        public String getDesc() {
            return this.desc_;
        }

        public String getText() {
            return this.text_;
        }

        public String getTitle() {
            return this.title_;
        }

        public void setDesc(String desc_) {
            this.desc_ = desc_;
        }

        public void setText(String text_) {
            this.text_ = text_;
        }

        public void setTitle(String title_) {
            this.title_ = title_;
        }
    }
}
