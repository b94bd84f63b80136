/*
 * A tag with an id and a name; equality and hash code use only the id, so tags with equal ids but
 * different names are equal and collapse to one entry in hash-based sets.
 */
package com.huawei.hifolder.tag;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.util.Objects;

/**
 *  应用标签类
 */
public class Tags extends JsonBean {
    /**
     * 标签ID
     */
    private String tagId_;

    /**
     * 标签名称
     */
    private String tagName_;

    public String getTagId() {
        return tagId_;
    }

    public String getTagName() {
        return tagName_;
    }

    public void setTagId(String tagId) {
        this.tagId_ = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName_ = tagName;
    }

    @Override
    public String toString() {
        return "Tag{" + "tagId='" + tagId_ + '\'' + ", tagName='" + tagName_ + '\'' + '}';
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret;
        if (this == obj) {
            ret = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            ret = false;
        } else {
            // Objects.equals also treats two null ids as equal, matching Objects.hash in hashCode.
            ret = Objects.equals(tagId_, ((Tags) obj).tagId_);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tagId_);
    }
}
