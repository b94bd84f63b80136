package com.huawei.hifolder;

/**
 * Overrides BasePreConfigApp's name. The code is assigned in the constructor and returned as stored.
 */
public class EuropeRegionInfo extends BasePreConfigApp {
    public EuropeRegionInfo() {
        this.configId = "europe_100400002";
    }

    @Override
    public String getCountryName() {
        return "Europe";
    }

    @Override
    public String getStoreName() {
        return this.configId;
    }
}
