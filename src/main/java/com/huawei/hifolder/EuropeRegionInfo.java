package com.huawei.hifolder;

/**
 * Overrides ChinaRegion's name. The code is assigned in the constructor and returned as stored.
 */
public class EuropeRegionInfo extends ChinaRegion {
    public EuropeRegionInfo() {
        this.regionCode = "europe_100400002";
    }

    @Override
    public String getRegionName() {
        return "Europe";
    }

    @Override
    public String getRegionCode() {
        return this.regionCode;
    }
}
