/*
 * Describes a named drop-down whose options are SpinnerListBean entries, each with a name, a para
 * string and a value. Both levels are JsonBeans that are also Java-serializable and expose plain
 * accessors.
 */
package com.huawei.hifolder.detail.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;
import java.util.List;

public class SpinnerInfo extends JsonBean implements Serializable {
    private static final long serialVersionUID = 4721534168152832941L;
    /**
     * Stored and returned as the same reference, so edits a caller makes change this bean; it
     * stays null until set.
     */
    private List<SpinnerListBean> spinnerList_;
    private String spinnerName_;

    public List<SpinnerListBean> getSpinnerList() {
        return spinnerList_;
    }

    public String getSpinnerName() {
        return spinnerName_;
    }

    public void setSpinnerList(List<SpinnerListBean> spinnerList) {
        this.spinnerList_ = spinnerList;
    }

    public void setSpinnerName(String spinnerName) {
        this.spinnerName_ = spinnerName;
    }

    /**
     * One option of the drop-down; its three strings are held as given, with no checks.
     */
    public static class SpinnerListBean extends JsonBean implements Serializable {
        private static final long serialVersionUID = 2253574740927040645L;
        private String name_;

        private String para_;

        private String value_;

        public String getName() {
            return name_;
        }

        public String getPara() {
            return para_;
        }

        public String getValue() {
            return value_;
        }

        public void setName(String name) {
            this.name_ = name;
        }

        public void setPara(String para) {
            this.para_ = para;
        }

        public void setValue(String value) {
            this.value_ = value;
        }
    }
}
