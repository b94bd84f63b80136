/*
 * Plain JSON bean describing one privacy statement entry: country code, statement type, branch id
 * and a list of sensitive words, each reached through a getter and setter pair.
 */
package com.huawei.hifolder.privacy.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.util.List;

public class PrivacyInfo extends JsonBean {
    /**
     * 国家码
     */
    private String country_;
    /**
     * 隐私声明类型
     */
    private int agrType_;
    private int branchId_;
    /**
     * 敏感词
     */
    private List<String> greyKeyWordList_;

    /**
     * Unset int fields read as 0, and unset references read as null.
     */
    public int getAgrType() {
        return agrType_;
    }

    public int getBranchId() {
        return branchId_;
    }

    public String getCountry() {
        return country_;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<String> getGreyKeyWordList() {
        return greyKeyWordList_;
    }

    public void setAgrType(int agrType) {
        this.agrType_ = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId_ = branchId;
    }

    public void setCountry(String country) {
        this.country_ = country;
    }

    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList_ = greyKeyWordList;
    }
}
