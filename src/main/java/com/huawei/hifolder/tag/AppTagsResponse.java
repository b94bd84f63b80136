/*
 * Response bean holding the tag list and a return description; the getter returns the stored list
 * itself, which is null until set.
 */
package com.huawei.hifolder.tag;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;

import java.util.List;

/**
 *  应用标签响应类
 */
public class AppTagsResponse extends ResponseBean {
    private List<Tags> tags_;

    private String rtnDesc_;

    public String getRtnDesc() {
        return rtnDesc_;
    }

    public List<Tags> getTags() {
        return tags_;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc_ = rtnDesc;
    }

    public void setTags(List<Tags> tags) {
        this.tags_ = tags;
    }
}
