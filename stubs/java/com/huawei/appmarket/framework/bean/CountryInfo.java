// Stand-in for the app market framework's supported-country list bean
// (com.huawei.appmarket.framework.bean.CountryInfo): the supportCountry object of the store's
// client.front2 answer.
package com.huawei.appmarket.framework.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The countries the service supports, read from JSON {"data":[{...},...]}. CountryData must be a
 * JsonBean for its entries to be read.
 */
public class CountryInfo extends JsonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CountryData> data_;

    public List<CountryData> getData() {
        return data_;
    }

    public void setData(List<CountryData> data) {
        this.data_ = data;
    }
}
