/*
 * Collects device properties used when choosing split packages: screen density, supported ABIs,
 * locale languages and a comma-joined list of feature names, and also filters config values. The
 * feature list merges the package manager's system features with the vendor feature list. It is
 * built once and then served from a static cache. filterConfigs calls isConfigExcluded for each
 * candidate value against the split names and keeps only the values that the splits do not already
 * cover in full.
 */
package com.huawei.appgallery.foundation.store.kit.split;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.android.app.PackageManagerEx;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.StringArrays;
import com.huawei.hifolder.StringJoinUtils;
import com.huawei.hifolder.TextNormalizer;

import java.util.ArrayList;
import java.util.List;

class DeviceSplitHelper {
    private static final String TAG = "a";
    /**
     * Comma-joined feature names, null until the first getDeviceFeatures call and never rebuilt
     * after that, so features that change later are not picked up.
     */
    private static String cachedFeatures;

    static int getDensityDpi(Context context) {
        return context.getResources().getConfiguration().densityDpi;
    }

    static String getDeviceFeatures(Context context) {
        if (cachedFeatures == null) {
            ArrayList<String> arrayList = new ArrayList();
            addSystemFeatures(context, arrayList);
            // Vendor features are appended after the system features. A failure there is only
            // logged, so the result still holds the system features. Duplicate names are not
            // removed.
            addHwFeatures(arrayList);
            cachedFeatures = StringJoinUtils.joinWithSeparator(arrayList, ",");
        }
        return cachedFeatures;
    }

    public static List<String> getLocaleLanguages(Context context) {
        List<String> arrayList = new ArrayList();
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        for (int i = 0; i < locales.size(); i++) {
            String language = locales.get(i).getLanguage();
            // Keeps each language once, in the configured order: the locales en-US, en-GB and
            // zh-CN give [en, zh].
            if (!(TextUtils.isEmpty(language) || arrayList.contains(language))) {
                arrayList.add(language);
            }
        }
        return arrayList;
    }

    static String[] getSupportedAbis() {
        return StringArrays.copy(Build.SUPPORTED_ABIS);
    }

    private static void addFeatureNames(FeatureInfo[] featureInfos, List<String> list) {
        if (featureInfos != null) {
            for (FeatureInfo featureInfo : featureInfos) {
                // Entries without a name are skipped, and each name is passed through
                // TextNormalizer before it is collected.
                if (featureInfo.name != null) {
                    list.add(TextNormalizer.normalize(featureInfo.name));
                }
            }
        }
    }

    private static void addHwFeatures(List<String> list) {
        try {
            addFeatureNames(PackageManagerEx.getHwSystemAvailableFeatures(), list);
        } catch (Throwable e) {
            Logger2.error(TAG, "initHwDeviceFeatures: exception");
        }
    }

    private static void addSystemFeatures(Context context, List<String> list) {
        addFeatureNames(context.getPackageManager().getSystemAvailableFeatures(), list);
    }

    // True when the base split and every non-config split each have a config split for the given value.
    static boolean isConfigExcluded(String config, String[] splitNames) {
        // Example: config arm64_v8a with the splits config.arm64_v8a, feature1 and
        // feature1.config.arm64_v8a gives baseFlag 1, otherCount 1 and matchCount 2. Since 1 + 1
        // == 2, the value is excluded. Drop the last split and matchCount becomes 1, so the value
        // is kept.
        int matchCount = 0;
        int baseFlag = 0;
        int otherCount = 0;
        for (String splitName : splitNames) {
            // baseFlag stays 1 however many config. splits appear, and names containing .config.
            // are not counted in otherCount.
            if (splitName.startsWith("config.")) {
                baseFlag = 1;
            } else if (!splitName.contains(".config.")) {
                otherCount++;
            }
            if (splitName.endsWith("config." + config)) {
                matchCount++;
            }
        }
        if (baseFlag + otherCount == matchCount) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new list, in input order, of the values that isConfigExcluded rejects. With an
     * empty splitNames array all three counts are 0, so every value counts as excluded and the
     * result is empty.
     */
    static List<String> filterConfigs(List<String> list, String[] splitNames) {
        List<String> arrayList = new ArrayList();
        for (String config : list) {
            if (!isConfigExcluded(config, splitNames)) {
                arrayList.add(config);
            }
        }
        return arrayList;
    }
}
