/*
 * Accepts only cards for installed apps and, when built with true, records each accepted card so
 * reset can report their package names as one comma-separated string and start over.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

import java.util.ArrayList;
import java.util.List;

public class ExposureCollector extends CardFilter {
    private List<HorizontalCardInfo> collectedInfos;
    private boolean enabled;
    private PackageManagerHelper filter = new PackageManagerHelper(LauncherConfig.getInstance().getContext());

    public ExposureCollector(boolean isStartTrigger) {
        this.enabled = isStartTrigger;
        if (this.enabled) {
            this.collectedInfos = new ArrayList<>();
        }
    }

    @Override
    public boolean matches(HorizontalCardInfo appInfo) {
        // Cards for apps that are not installed are rejected before anything is recorded.
        if (!this.filter.isAppInstalled(appInfo.getPackageName())) {
            return false;
        }
        if (this.enabled) {
            this.collectedInfos.add(appInfo);
        }
        return true;
    }

    @Override
    public void reset() {
        // When disabled the list was never created, so the enabled check must come first; an empty
        // list reports nothing.
        if (this.enabled && !this.collectedInfos.isEmpty()) {
            ReportUtils2.reportApkList(joinPackageNames(this.collectedInfos));
            this.collectedInfos.clear();
        }
    }

    /**
     * Puts a comma between names but not after the last, e.g. names a, b and c give "a,b,c"; an
     * empty list gives an empty string.
     */
    private static String joinPackageNames(List<HorizontalCardInfo> appInfos) {
        StringBuilder joiner = new StringBuilder();
        if (!CollectionUtils.isEmpty(appInfos)) {
            for (int i = 0; i < appInfos.size(); i++) {
                joiner.append(appInfos.get(i).getPackageName());
                if (i < appInfos.size() - 1) {
                    joiner.append(",");
                }
            }
        }
        return joiner.toString();
    }
}
