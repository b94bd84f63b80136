/*
 * JSON bean for a single exposed item, holding its detail ID, exposure type, area and time. Three
 * type string constants are offered for the type.
 */
package com.huawei.hifolder.exposure.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

public class ExposureDetailInfo extends JsonBean {
    public static final String TYPE_BIG_FOLDER_INNER = "bigFolderInner";
    public static final String TYPE_BIG_FOLDER_OUTER = "bigFolderOuter";
    public static final String TYPE_SMALL_FOLDER = "smallFolder";
    private int area_;
    private String detailId_;
    private String exposureType_;
    private long time_;

    /**
     * A new info starts with area -1 and time 1000 until setArea or setTime changes them.
     * ExposureDetail keeps these defaults when it builds infos in bulk.
     */
    public ExposureDetailInfo(String str, String str2) {
        this.detailId_ = str;
        this.exposureType_ = str2;
        this.area_ = -1;
        this.time_ = 1000;
    }

    public int getArea() {
        return this.area_;
    }

    public String getDetailId() {
        return this.detailId_;
    }

    public String getExposureType() {
        return this.exposureType_;
    }

    public long getTime() {
        return this.time_;
    }

    public void setArea(int i) {
        this.area_ = i;
    }

    public void setDetailId(String str) {
        this.detailId_ = str;
    }

    public void setExposureType(String str) {
        this.exposureType_ = str;
    }

    public void setTime(long j) {
        this.time_ = j;
    }

    public String toString() {
        return "ExposureDetailInfo{detailId='" + this.detailId_ + '\'' + ", area=" + this.area_ + ", time=" + this.time_ + ", exposureType='" + this.exposureType_ + '\'' + '}';
    }
}
