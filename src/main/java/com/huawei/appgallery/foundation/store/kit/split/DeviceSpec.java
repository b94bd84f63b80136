package com.huawei.appgallery.foundation.store.kit.split;

import android.content.Context;

import com.huawei.appgallery.foundation.store.kit.JsonBean;
import com.huawei.hifolder.ListUtils;

import java.util.Arrays;

/**
 * What the store needs to pick the parts of an app that fit this device: supported ABIs, screen
 * density, preferred languages and, in the detailed form, the device features. Sent as the JSON
 * of the deviceSpecParams request parameter.
 */
public class DeviceSpec extends JsonBean {
    /**
     * Comma-separated, most preferred first, e.g. "arm64-v8a,armeabi-v7a".
     */
    private String abis_;

    private int dpi_;

    /**
     * Comma-separated language codes in preference order.
     */
    private String preferLan_;

    /**
     * Comma-separated feature names; only in the detailed form.
     */
    private String deviceFeatures_;

    public String getAbis() {
        return abis_;
    }

    public int getDpi() {
        return dpi_;
    }

    public String getPreferLan() {
        return preferLan_;
    }

    public String getDeviceFeatures() {
        return deviceFeatures_;
    }

    /**
     * Reads the values from the device when build is called.
     */
    public static class Builder {
        private final Context context;

        private boolean detailed;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDetailed(boolean detailed) {
            this.detailed = detailed;
            return this;
        }

        public DeviceSpec build() {
            DeviceSpec spec = new DeviceSpec();
            String[] abis = DeviceInfo.getSupportedAbis();
            spec.abis_ = abis == null ? "" : ListUtils.join(Arrays.asList(abis), ",");
            spec.dpi_ = DeviceInfo.getDensityDpi(context);
            spec.preferLan_ = ListUtils.join(DeviceInfo.getLanguages(context), ",");
            if (detailed) {
                spec.deviceFeatures_ = DeviceInfo.getFeatureString(context);
            }
            return spec;
        }
    }
}
