/*
 * Gathers device properties used to choose split packages: screen density, supported ABIs, locale
 * languages and a comma-joined list of platform and vendor features. The feature string is built
 * on the first call and reused from a static cache. Split names are filtered by testing each
 * against a set of defined spec names.
 */
package com.huawei.appgallery.foundation.store.kit.split;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.android.app.PackageManagerEx;
import com.huawei.hifolder.ArrayUtils;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.Logger2;

import java.util.ArrayList;
import java.util.List;

class DeviceInfo {

    private static final String TAG = "a";
    /**
     * Filled once by getFeatureString; later calls return it and ignore their Context.
     */
    private static String cachedFeatures;

    static int getDensityDpi(Context context) {
        return context.getResources().getConfiguration().densityDpi;
    }

    /**
     * Keeps the input order and returns an empty list for empty input.
     */
    static List<String> filterUnmatched(List<String> split, String[] definedSpecs) {
        List<String> unmatchedSplits = new ArrayList<>();
        for (String splitName : split) {
            if (!isConfigMatch(splitName, definedSpecs)) {
                unmatchedSplits.add(splitName);
            }
        }
        return unmatchedSplits;
    }

    private static void addSystemFeatures(Context context, List<String> features) {
        addFeatureNames(context.getPackageManager().getSystemAvailableFeatures(), features);
    }

    private static void addHwSystemFeatures(List<String> features) {
        try {
            addFeatureNames(PackageManagerEx.getHwSystemAvailableFeatures(), features);
        } catch (Throwable t) {
            Logger2.error(TAG, "initHwDeviceFeatures: exception");
        }
    }

    private static void addFeatureNames(FeatureInfo[] featureInfos, List<String> output) {
        if (featureInfos == null) {
            return;
        }
        for (FeatureInfo featureInfo : featureInfos) {
            // Features without a name are skipped.
            if (featureInfo.name != null) {
                output.add(FeatureNameParser.parse(featureInfo.name));
            }
        }
    }

    /**
     * Each spec starting with "config." sets the default count to one, and each other spec without
     * ".config." adds one to the suffix count. Each spec ending in "config." plus the split name
     * counts as a match. For example, {"config.en"} with "en" gives 1 == 1 and returns true, while
     * {"config.en", "feat"} gives 2 != 1 and returns false. Empty specs give true.
     */
    static boolean isConfigMatch(String splitSpec, String[] definedSpecs) {
        int defaultCount = 0;
        int suffixCount = 0;
        int matchCount = 0;
        for (String definedSpec : definedSpecs) {
            if (definedSpec.startsWith("config.")) {
                defaultCount = 1;
            } else if (!definedSpec.contains(".config.")) {
                suffixCount++;
            }

            if (definedSpec.endsWith("config." + splitSpec)) {
                matchCount++;
            }
        }

        return defaultCount + suffixCount == matchCount;
    }

    static String[] getSupportedAbis() {
        // SUPPORTED_ABIS exists from API 21; older devices report the single CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            return ArrayUtils.copy(Build.SUPPORTED_ABIS);
        }
        return new String[]{Build.CPU_ABI};
    }

    static String getFeatureString(Context context) {
        if (cachedFeatures == null) {
            List<String> features = new ArrayList<>();
            addSystemFeatures(context, features);
            addHwSystemFeatures(features);

            cachedFeatures = ListUtils.join(features, ",");
        }
        return cachedFeatures;
    }

    public static List<String> getLanguages(Context cxt) {
        List<String> languages = new ArrayList<>();
        int version = Build.VERSION.SDK_INT;
        Configuration config = cxt.getResources().getConfiguration();
        // From API 24 all locales are read in order, with empty and repeated languages dropped.
        // Older devices add the one locale's language without those checks.
        if (version >= 24) {
            LocaleList localeList = config.getLocales();
            for (int i = 0; i < localeList.size(); ++i) {
                String language = localeList.get(i).getLanguage();
                if (!TextUtils.isEmpty(language) && !languages.contains(language)) {
                    languages.add(language);
                }
            }
        } else {
            languages.add(config.locale.getLanguage());
        }
        return languages;
    }
}
