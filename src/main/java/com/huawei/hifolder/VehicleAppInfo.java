/*
 * AppInfoBase variant that supplies a fixed vehicle app market package name and a permission list
 * with a single entry. getPermissions builds a new mutable list on each call, so callers may
 * modify it without affecting later results.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.List;

public class VehicleAppInfo extends AppInfoBase {
    @Override // com.huawei.hifolder.AppInfoBase
    public String getPackageName() {
        return "com.huawei.appmarket.vehicle";
    }

    @Override // com.huawei.hifolder.AppInfoBase
    public List<String> getPermissions() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add("AF31957DA537B4791BD8F0B92B5ADCA38DBEC1743449CE90046CB05632BC02F3");
        return arrayList;
    }
}
