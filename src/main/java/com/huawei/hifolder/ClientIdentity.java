package com.huawei.hifolder;

import android.text.TextUtils;

public class ClientIdentity {
    public String appId;

    public String packageName;

    public ClientIdentity(ClientRequest request) {
        appId = request.appId;
        packageName = request.packageName;
    }


    public boolean isValid() {
        // Always true, whatever the fields hold.
        return true;
    }

    public boolean isComplete() {
        // Complete only when both appId and packageName are non-empty; null counts as empty.
        return !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(packageName));
    }

    @Override
    public String toString() {
        return "ClientIdentity{" +
                "appID='" + appId + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
