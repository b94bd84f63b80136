/*
 * Carries the preconfigured-app result: a list of HorizontalCardInfo plus a return code and
 * description. The code is held in this class's own field in place of the base one.
 */
package com.huawei.hifolder.detail;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

import java.util.ArrayList;

/**
 * Preconfigure apps response.
 *
 */
public class PreConfigAppDetailResponse extends ResponseBean {
    private ArrayList<HorizontalCardInfo> list_;

    private int rtnCode_;

    private String rtnDesc_;

    public ArrayList<HorizontalCardInfo> getPreConfigAppList() {
        // Returns the stored list itself, or null if it was never set, so a caller's edits change
        // this response.
        return list_;
    }

    @Override
    public int getRtnCode() {
        return rtnCode_;
    }

    public String getRtnDesc() {
        return rtnDesc_;
    }

    public void setPreConfigAppList(ArrayList<HorizontalCardInfo> list_) {
        this.list_ = list_;
    }

    @Override
    public void setRtnCode(int rtnCode_) {
        this.rtnCode_ = rtnCode_;
    }

    public void setRtnDesc(String rtnDesc_) {
        this.rtnDesc_ = rtnDesc_;
    }
}
