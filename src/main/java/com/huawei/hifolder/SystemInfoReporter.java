/*
 * Provides one shared reporter that builds a general request from device memory and the app's
 * version code, then sends it with a store callback; it also tells whether general responses are
 * enabled.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.hifolder.general.GeneralRequest;

public class SystemInfoReporter {
    private static final SystemInfoReporter instance = new SystemInfoReporter();

    public static SystemInfoReporter getInstance() {
        return instance;
    }

    public boolean isGeneralResponseEnabled() {
        // Returns false only when the stored general_response_result flag is true while the GRS
        // check and the diff_service_country_flag preference are both false; a missing flag reads
        // as false, giving true.
        return !OaidConfig.getInstance().getBoolean("general_response_result", false) || GrsEnabledChecker.isEnabled() || PreferenceStore.getInstance().getBoolean("diff_service_country_flag", false);
    }

    public void reportSystemInfo() {
        GeneralRequest generalRequest = new GeneralRequest();
        Context context = AppContextHolder.getInstance().getContext();
        // Memory is read in bytes and sent in MB. Available and total are two separate
        // reads, not one snapshot.
        long avail = DeviceUtil.getAvailMemory(context);
        long total = DeviceUtil.getTotalMemory(context);
        int mbAvailMemory = DeviceUtil.bytesToMb(avail);
        int mbTotalMemory = DeviceUtil.bytesToMb(total);
        generalRequest.setAvailableMemory(mbAvailMemory);
        generalRequest.setTotalMemory(mbTotalMemory);
        generalRequest.setClientVersionCode(String.valueOf(new PackageHelper(context).getVersionCode(context.getPackageName())));
        RequestSender.send(generalRequest, new GeneralStoreCallback());
    }
}
