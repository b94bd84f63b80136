/*
 * Copies the caller's app ID and package name from a RequestHeader and reports whether they are
 * present.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.framework.aidl.RequestHeader;

public class ClientIdentity {
    public String appId;

    public String packageName;

    /**
     * Copies both fields once, so later changes to the header are not seen; a null request throws
     * NullPointerException.
     */
    public ClientIdentity(RequestHeader request) {
        appId = request.appId;
        packageName = request.packageName;
    }


    /**
     * Used by the request gate: a caller is served only when its package name is non-empty.
     */
    public boolean hasPackageName() {
        return !TextUtils.isEmpty(packageName);
    }

    public boolean isValid() {
        return true;
    }

    /**
     * True only when both fields are non-null and non-empty; an empty appId with any package name
     * gives false.
     */
    public boolean isComplete() {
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
