/*
 * Loads preconfigured app lists and icons that are bundled in the app's assets under config.
 * getPreConfigAppList maps a region to a JSON asset name, reads it through readConfigFile and
 * parses it into a TabDetailBean. It then keeps the resulting list in a static concurrent map
 * keyed by region until removeFromCache drops it. savePreConfigIcon copies a local PNG asset from
 * config/icon into the image disk cache directory under a token name, and skips network icons.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PreConfigAppHelper {
    private static final String TAG = "PreConfigAppHelper";

    private static final String JSON_SUFFIX = ".json";

    private static final String CONFIG_DIR = "config";

    private static final String CONFIG_ICON_DIR = CONFIG_DIR + "/icon";

    private static final String FILE_SEPARATOR = "/";

    /**
     * Shared by all callers and threads. It is keyed by the region string as passed in, not by the
     * derived file name, so a prefixed region and an unprefixed one are cached separately.
     */
    private static ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>>
            preConfigCache = new ConcurrentHashMap<>();

    public static void removeFromCache(String region) {
        if (preConfigCache != null) {
            preConfigCache.remove(region);
        }
    }

    public static ArrayList<HorizontalCardInfo> getPreConfigAppList(String region) {
        // A cached list is returned as is, so every caller gets the same list object.
        if (region != null && preConfigCache != null && preConfigCache.containsKey(region)) {
            AppLogger.info(TAG, "getPreConfigAppList from memory!");
            return preConfigCache.get(region);
        }
        // Null or empty regions get null without touching the assets.
        if (TextUtils.isEmpty(region)) {
            return null;
        }
        String fileName = region + JSON_SUFFIX;
        String folderKey = ContinueFolderConstantManager.getInstance().getFolderKey();
        // Strips the folder key prefix: with a key of folder_ and a region of folder_ru, the asset
        // looked up is ru.json.
        if (!TextUtils.isEmpty(region) && region.startsWith(folderKey)) {
            fileName = region.substring(folderKey.length()) + JSON_SUFFIX;
        }
        try {
            String[] files = AppContextHolder.getInstance().getContext().getAssets().list(CONFIG_DIR);
            for (String file : files) {
                // Names are compared ignoring case, and the name as listed is the one that gets
                // read.
                if (file.equalsIgnoreCase(fileName)) {
                    AppLogger.info(TAG, fileName + " has preConfig file ");
                    TabDetailBean tabDetailBean = new TabDetailBean();
                    String jsonString = readConfigFile(file);
                    tabDetailBean.fromJson(new JSONObject(jsonString));
                    if (preConfigCache != null) {
                        preConfigCache.put(region, tabDetailBean.getDataList());
                    }
                    return tabDetailBean.getDataList();
                }
            }
        } catch (Exception e) {
            // Any failure in listing, reading or parsing is logged and yields null, and nothing is
            // cached in that case.
            AppLogger.error(TAG, region + " getPreConfigAppList catch a exception");
        }
        return null;
    }

    /**
     * Despite the parameter name, this takes an asset file name under config. It joins the file's
     * lines with no separators, so line breaks are dropped, and it returns null on empty input or
     * on any read error.
     */
    public static String readConfigFile(String region) {
        if (TextUtils.isEmpty(region)) {
            return null;
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            String fileName = CONFIG_DIR + "/" + region;
            inputStreamReader = new InputStreamReader(AppContextHolder.getInstance().getContext()
                    .getAssets().open(fileName), StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuffer result = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (Exception e) {
            AppLogger.warn(TAG, region + " getPreConfigAppStr catch a Exception");
        } finally {
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(reader);
        }
        return null;
    }

    public static boolean savePreConfigIcon(String icon, String iconToken) {
        // Any icon string that contains http counts as a network icon and is not copied.
        if (icon.contains("http")) {
            AppLogger.info(TAG, "getPreConfigImageData for network icon do nothing : " + icon);
            return false;
        } else {
            return saveIconToCacheFile(icon, iconToken);
        }
    }

    public static boolean saveIconToCacheFile(String icon, String iconToken) {
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = null;
        // The target path is the cache directory path with the token appended directly to it.
        String path = IoUtils.getCacheDirPath(AppContextHolder.getInstance().getContext(),
                "image_manager_disk_cache") + iconToken;
        File file = new File(path);
        try {
            String fileName = CONFIG_ICON_DIR + FILE_SEPARATOR + icon + ".png";
            inputStream = AppContextHolder.getInstance().getContext().getAssets().open(fileName);
            bufferedOutputStream =
                    new BufferedOutputStream(new FileOutputStream(file), 16384);
            // Copies in 16 KiB chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[16384];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, icon + " getPreConfigAppsIcon catch a Exception");
            // false covers both a missing asset and a write error; true is returned only after the
            // whole copy completes.
            return false;
        } finally {
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(inputStream);
        }
        AppLogger.info(TAG, "savePreConfigAppsIconToCacheFile success iconUrl " + icon
                + " iconToken " + iconToken);
        return true;
    }
}
