package com.huawei.hifolder;

/**
 * Source entry for Aala.
 */
public class AalaSource extends BasePreConfigApp {

    public AalaSource(){
        // Sets the inherited configId field, which getStoreName returns unchanged.
        configId = "aala_app_id_placeholder";
    }

    @Override
    public String getStoreName() {
        return configId;
    }

    @Override
    public String getCountryName() {
        return "Aala";
    }
}
