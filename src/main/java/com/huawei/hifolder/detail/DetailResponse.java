package com.huawei.hifolder.detail;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.detail.bean.LayoutBean;
import com.huawei.hifolder.detail.bean.SpinnerInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;

import java.util.List;

/**
 * Holds the result of a tab-detail call. The return code lives in this class's own field and
 * overrides the base accessors. Layout, layout data, name, style and the next-page flag have
 * getters and setters, and the remaining fields have no accessor here.
 */
public class DetailResponse extends ResponseBean {
    private int contentType_;

    private int count_;

    private int hasNextPage_;

    private int isSupSearch_;

    /**
     * layout_ and layoutData_ are separate lists, of LayoutBean and of TabDetailBean. Their
     * getters return the stored list itself, not a copy.
     */
    private List<LayoutBean> layout_;

    private List<TabDetailBean> layoutData_;

    private int marginTop_;

    private String name_;

    private String returnTabId_;

    private int rtnCode_;

    private int style_;

    private String titleType_;

    private SpinnerInfo spinnerInfo_;

    private int totalPages_;

    public int getHasNextPage() {
        return this.hasNextPage_;
    }

    public List<LayoutBean> getLayout() {
        return this.layout_;
    }

    public List<TabDetailBean> getLayoutData() {
        return this.layoutData_;
    }

    public String getName() {
        return this.name_;
    }

    /**
     * Reads this class's rtnCode_ rather than any code kept in ResponseBean, so only setRtnCode
     * here changes what this getter returns.
     */
    @Override
    public int getRtnCode() {
        return this.rtnCode_;
    }

    public int getStyle() {
        return this.style_;
    }

    public void setHasNextPage(int hasNextPage_) {
        this.hasNextPage_ = hasNextPage_;
    }

    public void setLayout(List<LayoutBean> layout_) {
        this.layout_ = layout_;
    }

    public void setLayoutData(List<TabDetailBean> layoutData_) {
        this.layoutData_ = layoutData_;
    }

    public void setName(String name_) {
        this.name_ = name_;
    }

    @Override
    public void setRtnCode(int rtnCode_) {
        this.rtnCode_ = rtnCode_;
    }

    public void setStyle(int style_) {
        this.style_ = style_;
    }
}
