/*
 * Holds a template's id, name and maximum row count as a JsonBean that is also Java-serializable,
 * through plain accessors with no checks, so maxRows_ stays 0 until set.
 */
package com.huawei.hifolder.detail.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;

public class LayoutBean extends JsonBean implements Serializable {
    /**
     * Fixed serialization identity; changing it breaks the reading of forms serialized earlier.
     */
    private static final long serialVersionUID = 7976126804561122238L;

    /**
     * 模板ID
     */
    private int layoutId_;

    /**
     * 模板名称
     */
    private String layoutName_;

    /**
     * 最大行
     */
    private int maxRows_;

    public int getLayoutId() {
        return layoutId_;
    }

    public String getLayoutName() {
        return layoutName_;
    }

    public int getMaxRows() {
        return maxRows_;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId_ = layoutId;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName_ = layoutName;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows_ = maxRows;
    }
}
