package com.huawei.hifolder;

/**
 * Source entry for Aala.
 */
public class AalaSource extends ChinaRegion {

    public AalaSource(){
        // Sets the inherited appId field, which getAppId returns unchanged.
        appId = "aala_app_id_placeholder";
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getSourceName() {
        return "Aala";
    }
}
