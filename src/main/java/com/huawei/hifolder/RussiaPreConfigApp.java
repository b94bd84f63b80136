/*
 * Preconfigured app variant for Russia that sets the inherited configId and reports its country
 * name.
 */
package com.huawei.hifolder;

public class RussiaPreConfigApp extends BasePreConfigApp {
    public RussiaPreConfigApp() {
        super();
        configId = "russia_110002101";
    }

    @Override
    public String getCountryName() {
        return "Russia";
    }
}
