/*
 * JSON bean for one exposure record: a timestamp, a layout ID and layout time, a step, a force
 * flag, and a list of ExposureDetailInfo items. Those items are added one at a time or built in
 * bulk from a list of IDs. Equality and hashing both use only ts_, so two records with the same
 * timestamp count as the same key in sets and maps.
 */
package com.huawei.hifolder.exposure.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.JsonBean;
import com.huawei.hifolder.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExposureDetail extends JsonBean {
    private ArrayList<String> detailIdList_;
    private ArrayList<ExposureDetailInfo> detailInfos_;
    private int forceExposure_;
    private String layoutId_;
    private long layoutTime_;
    /**
     * Starts at -1 until setStep is called.
     */
    private int step_ = -1;
    private long ts_;

    /**
     * A null or empty ID is skipped with no change. Otherwise the new info gets the given time and
     * area, which override its defaults, and is appended to a list that is created on first use.
     */
    public void createExposureDetailInfoAndAdd(String str, String str2, long j, int i) {
        if (!TextUtils.isEmpty(str)) {
            ExposureDetailInfo exposureDetailInfo = new ExposureDetailInfo(str, str2);
            exposureDetailInfo.setTime(j);
            exposureDetailInfo.setArea(i);
            if (this.detailInfos_ == null) {
                this.detailInfos_ = new ArrayList<>();
            }
            this.detailInfos_.add(exposureDetailInfo);
        }
    }

    public boolean equals(Object obj) {
        return obj != null && (obj instanceof ExposureDetail) && ((ExposureDetail) obj).getTs() == getTs();
    }

    public ArrayList<String> getDetailIdList() {
        return this.detailIdList_;
    }

    public List<ExposureDetailInfo> getDetailInfos() {
        return this.detailInfos_;
    }

    public int getForceExposure() {
        return this.forceExposure_;
    }

    public String getLayoutId() {
        return this.layoutId_;
    }

    public long getLayoutTime() {
        return this.layoutTime_;
    }

    public int getStep() {
        return this.step_;
    }

    public long getTs() {
        return this.ts_;
    }

    public int hashCode() {
        return Long.valueOf(getTs()).hashCode();
    }

    public void setDetailIdList(ArrayList<String> arrayList) {
        this.detailIdList_ = arrayList;
    }

    public void setDetailInfos(ArrayList<ExposureDetailInfo> arrayList) {
        this.detailInfos_ = arrayList;
    }

    /**
     * Replaces detailInfos_ with one info per non-empty ID, all sharing the given type and keeping
     * the default area -1 and time 1000. For example, ["a", "", "b"] with "smallFolder" yields two
     * infos. A null or empty input leaves the current list untouched.
     */
    public void setDetailInfosFormDetailList(ArrayList<String> arrayList, String str) {
        if (!ListUtils.isListEmpty(arrayList)) {
            ArrayList<ExposureDetailInfo> arrayList2 = new ArrayList<>();
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (!TextUtils.isEmpty(next)) {
                    arrayList2.add(new ExposureDetailInfo(next, str));
                }
            }
            setDetailInfos(arrayList2);
        }
    }

    public void setForceExposure(int i) {
        this.forceExposure_ = i;
    }

    public void setLayoutId(String str) {
        this.layoutId_ = str;
    }

    public void setLayoutTime(long j) {
        this.layoutTime_ = j;
    }

    public void setStep(int i) {
        this.step_ = i;
    }

    public void setTs(long j) {
        this.ts_ = j;
    }

    /**
     * Prints only how many detail infos there are, using 0 when the list is null, rather than
     * their contents.
     */
    public String toString() {
        return "ExposureDetail{ts=" + this.ts_ + ", layoutId='" + this.layoutId_ + "', detailInfos=" + (this.detailInfos_ == null ? 0 : this.detailInfos_.size()) + "}";
    }
}
