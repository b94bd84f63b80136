/*
 * Saves and loads a list of CountryData in a hidden file named .GlobalSupportCountryInfo, kept
 * under an app_data folder in the app cache directory. SerializedDiskStore does the actual read
 * and write.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.appmarket.framework.bean.CountryData;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class GlobalSupportCountryInfoUtil {
    public static String getCountryInfoFilePath(String fileName) {
        Context context = AppContextHolder.getInstance().getContext();
        String rootPath = "";
        // Without a context or a cache directory path, an empty path is returned and then handed
        // to SerializedDiskStore.
        if (!(context == null || AppContextHolder.getInstance().getContext().getCacheDir() == null || AppContextHolder.getInstance().getContext().getCacheDir().getPath() == null)) {
            File file = new File(AppContextHolder.getInstance().getContext().getCacheDir().getPath() + File.separator + "app_data" + File.separator);
            // A failed mkdir is only logged; the path is still built and returned.
            if (!file.exists() && !file.mkdir()) {
                Logger2.error("GlobalSupportCountryInfoUtil", "cacheRoot mkdir failed!");
            }
            try {
                rootPath = file.getCanonicalPath();
            } catch (IOException e) {
                Logger2.error("GlobalSupportCountryInfoUtil", "getFilePath fail");
            }
            // If getCanonicalPath fails, rootPath stays empty and the result is the separator plus
            // the file name, e.g. /x for x.
            return rootPath + File.separator + fileName;
        }
        return "";
    }

    public static void saveCountryInfo(List<CountryData> list) {
        Logger2.info("GlobalSupportCountryInfoUtil", " saveCountryInfo");
        new SerializedDiskStore<>(getCountryInfoFilePath(".GlobalSupportCountryInfo")).write(list);
    }

    public static List<CountryData> getCountryInfo() {
        Logger2.info("GlobalSupportCountryInfoUtil", " getCountryInfo");
        return (List) new SerializedDiskStore<>(getCountryInfoFilePath(".GlobalSupportCountryInfo")).read();
    }
}
