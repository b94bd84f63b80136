/*
 * Static helpers that report facts about the device: build and EMUI levels, maker and brand
 * checks, region, locale, model, screen size and density, memory, user id and installed package
 * versions. Several values come from hidden platform APIs reached by reflection
 * (SystemProperties.get, the BuildEx DISPLAY field, UserHandle.myUserId). On the exceptions they
 * catch, these fall back to an empty string, Build.DISPLAY or 0 instead of throwing. Locale parts
 * and total memory share one concurrent map as a cache. getLanguage and getCountry fill the locale
 * entries lazily, and clearLocaleCache empties them to force a reload. Total memory is also copied
 * into a plain static field that isLowMemory reads.
 */
package com.huawei.hifolder;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.android.os.BuildEx;
import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceUtil {
    /**
     * System property keys read through getSystemProperty. The region key settles isChinaRegion
     * before any SIM fallback, and the two model keys are tried in order by getDeviceModel.
     */
    private static final String RO_PRODUCT_LOCALE_REGION = "ro.product.locale.region";
    private static final String RO_PRODUCT_HN_MODEL = "ro.product.hn_model";
    private static final String RO_PRODUCT_HW_MODEL = "ro.product.hw_model";
    private static final String ANDROID_OS_SYSTEM_PROPERTIES_CLASS_NAME = "android.os.SystemProperties";
    private static final String DISPLAY = "DISPLAY";
    private static final String ANDROID_SYSTEM_BUILDEX_CLASS_NAME = "com.huawei.system.BuildEx";
    /**
     * Keys into cache: the locale keys hold Strings and TOTAL_MEM holds a Long, so each reader
     * casts according to the key it uses.
     */
    private static final String LANGUAGE = "Lang";
    private static final String COUNTY = "Country";
    private static final String SCRIPT = "Script";
    private static final String TOTAL_MEM = "TotalMem";

    private static final String PHONE_PACK_NAME = "com.huawei.hwid";
    /**
     * 3 × 1024 × 1024 × 1024 = 3,221,225,472 bytes. The first factor is widened to long so the
     * product cannot overflow int.
     */
    private static final long THREE_G = (long) 3 * 1024 * 1024 * 1024;

    /**
     * Shared by the locale and memory lookups. The map is safe to use from any thread, but two
     * threads can both miss and fill the same entry.
     */
    private static Map<String, Object> cache = new ConcurrentHashMap<>();
    /**
     * Zero means not yet known. isLowMemory sets it, and getTotalMemory sets it whenever it reads
     * a positive value.
     */
    private static long cachedTotalMemory;
    private static String lastValue = "";

    /**
     * Calls the hidden static android.os.SystemProperties.get(String) by reflection, with the
     * argument as the property key. The Class object passed as receiver is ignored because the
     * method is static. Any of the caught reflective or cast errors is logged and yields the empty
     * string, so callers treat empty as unknown.
     */
    private static String getSystemProperty(String defaultVal) {
        // 获取系统参数
        String str = "";
        try {
            Class<?> propertyClass = Class.forName(ANDROID_OS_SYSTEM_PROPERTIES_CLASS_NAME);
            Method propertiesGet = propertyClass.getDeclaredMethod("get", String.class);
            str = (String) propertiesGet.invoke(propertyClass, defaultVal);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassCastException ex) {
            AppLogger.error("DeviceUtil", "An exception occurred while reading: " + defaultVal);
        }
        return str;
    }

    /**
     * get EMUI version.
     *
     * @return EMUI version.
     */
    public static String getEmuiVersion() {
        return getSystemProperty("ro.build.version.emui");
    }

    /**
     * check whether the EMUI SDK level is 21 or above (EMUI 10).
     *
     * @return is Emui Version Ten
     */
    public static boolean isEmuiVersion10() {
        // Throwable is caught, so linkage errors when BuildEx cannot be loaded also give false
        // instead of ending the call abnormally.
        boolean isEmuiVer10 = true;
        try {
            isEmuiVer10 = BuildEx.VERSION.EMUI_SDK_INT >= 21;
        } catch (Throwable e) {
            AppLogger.warn("DeviceUtil", "isEMuiVersion10 error");
            isEmuiVer10 = false;
        }
        return isEmuiVer10;
    }

    /**
     * Whether the EMUI SDK level is 17 (EMUI 9.0) or above; false off EMUI.
     */
    public static boolean isEmui9OrHigher() {
        return EmuiSupportUtil.getInstance().getEmuiVersionCode() >= 17;
    }

    /**
     * Whether the SDK version is 28 or later.
     *
     * @return SDK version number(int) >=28 true，else false
     */
    public static boolean isAndroidPOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * is google service provider support.
     *
     * @return true or false
     */
    public static boolean isGmsSupported() {
        PackageManager pm = AppContextHolder.getInstance().getContext().getPackageManager();
        try {
            String gmsPkgName = "com.google.android.gms";
            PackageInfo pkgInfo = pm.getPackageInfo(gmsPkgName, PackageManager.GET_INSTRUMENTATION);

            // Only an install flagged as a system app counts. A user-installed copy of the package
            // returns false.
            if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                AppLogger.info("DeviceUtil", "isGMSSupported is true");
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.info("DeviceUtil", "isGMSSupported is false: " + e.getMessage());
            return false;
        } catch (Exception e) {
            AppLogger.error("DeviceUtil", "isGMSSupported Exception");
        }

        return false;
    }

    /**
     * is honor manufacturer device.
     *
     * @return true or false
     */
    public static boolean isHonor() {
        String honorBrand = "honor";
        return Build.MANUFACTURER.equalsIgnoreCase(honorBrand);
    }

    /**
     * is Huawei manufacturer device.
     *
     * @return true or false
     */
    public static boolean isHuawei() {
        String huaweiBrand = "huawei";
        return Build.MANUFACTURER.equalsIgnoreCase(huaweiBrand);
    }

    /**
     * is Huawei or Honor manufacturer device.
     *
     * @return true or false
     */
    public static boolean isHuaweiOrHonor() {
        return isHuawei() || isHonor();
    }

    /**
     * A device the maker builds for a partner brand: maker's manufacturer, but a brand other than
     * the maker's two.
     */
    public static boolean isSmartChoiceDevice() {
        return isHuawei() && !"huawei".equalsIgnoreCase(Build.BRAND) && !"honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuaweiBrand() {
        String huaweiBrand = "huawei";
        String brand = Build.BRAND;
        // Brand is checked before manufacturer, both case-insensitively, and each value is logged
        // before its test. For example, brand "HONOR" with manufacturer "HUAWEI" returns true on
        // the second check.
        boolean brandResult = brand.equalsIgnoreCase(huaweiBrand);
        AppLogger.info("DeviceUtil", "Brand: " + brand);
        if (brandResult) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        boolean manufacturerResult = manufacturer.equalsIgnoreCase(huaweiBrand);
        AppLogger.info("DeviceUtil", "Manufacturer: " + manufacturer);
        if (manufacturerResult) {
            return true;
        }
        return false;
    }

    /**
     * check if the total memory is equal or less than 3G.
     *
     * @param context context
     * @return if(internal memory <= 3G) return true
     */
    public static boolean isLowMemory(Context context) {
        // A zero cache triggers a fresh ActivityManager read. If that read fails and returns 0,
        // then 0 <= THREE_G makes the device count as low-memory, and the read is tried again on
        // the next call.
        if (cachedTotalMemory == 0) {
            cachedTotalMemory = getTotalMemFromActivityManager(context);
        }
        return cachedTotalMemory <= THREE_G;
    }

    public static int getEmuiResourceId(Context context, String id, String type) {
        // The suffix follows the EMUI level only when LocaleUtils reports not overseas and the
        // device is Huawei or Honor; every other case uses _emui10. For example, id "ic_bg" on
        // such an EMUI 9 device looks up "ic_bg_emui9" in the app's own package. getIdentifier
        // returns 0 when no resource of that name and type exists.
        boolean isChina = !LocaleUtils.isOverseas() && isHuaweiOrHonor();
        String resourceId;
        if (isChina) {
            resourceId = isEmuiVersion10() ? id + "_emui10" : id + "_emui9";
        } else {
            resourceId = id + "_emui10";
        }
        return context.getResources().getIdentifier(resourceId, type, context.getPackageName());
    }

    public static String getDisplayVersion() {
        // 获取BulidEx的displayVersion属性值
        String displayVersion;
        try {
            // Reads the static DISPLAY field of the BuildEx class by reflection; get(null) works
            // only for a static field. A null value or any of the three caught errors falls back
            // to Build.DISPLAY.
            Class<?> buildExClass = Class.forName(ANDROID_SYSTEM_BUILDEX_CLASS_NAME);
            Object displayExObject = buildExClass.getField(DISPLAY).get(null);
            displayVersion = displayExObject == null ? Build.DISPLAY : displayExObject.toString();
        } catch (IllegalAccessException e) {
            displayVersion = Build.DISPLAY;
        } catch (NoSuchFieldException e) {
            displayVersion = Build.DISPLAY;
        } catch (ClassNotFoundException e) {
            displayVersion = Build.DISPLAY;
        }

        return displayVersion;
    }

    public static boolean isBrandCustomized() {
        String useBrandCustKey = "hw_sc.product.useBrandCust";
        // Returns true only when neither brand nor manufacturer is Huawei and the useBrandCust
        // property reads true. False is passed as the property's default.
        boolean useBrandCustFlag = PropertyReader.getBoolean(useBrandCustKey, false);
        return !isHuaweiBrand() && useBrandCustFlag;
    }

    /**
     *  get sdk version.
     *
     * @return sdk version.
     */
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     *  get network is accessible.
     *
     * @return true or false.
     */
    public static boolean isAccessible() {
        return NetworkUtil.isNetworkConnected(AppContextHolder.getInstance().getContext());
    }

    /**
     *  whether the current app state equals 1.
     *
     * @return true or false.
     */
    public static boolean isServiceEnabled() {
        AppState appState = AppState.getInstance();
        return appState.getStatus() == 1;
    }

    /**
     * Takes language, script and country from the default locale. An empty language becomes "en"
     * and an empty country becomes "US", while an empty script stays empty. The values stay in
     * cache, so a later locale change is not seen until clearLocaleCache runs.
     */
    private static void initLocaleCache() {
        String lang = "en";
        String script = "";
        String country = "US";

        Locale locale = Locale.getDefault();
        if (locale != null) {
            lang = locale.getLanguage();
            script = locale.getScript();
            country = locale.getCountry();
        }

        if (TextUtils.isEmpty(lang)) {
            lang = "en";
        }
        if (TextUtils.isEmpty(script)) {
            script = "";
        }
        if (TextUtils.isEmpty(country)) {
            country = "US";
        }

        cache.put(LANGUAGE, lang);
        cache.put(SCRIPT, script);
        cache.put(COUNTY, country);
    }

    /**
     * Stores empty strings rather than removing the entries. getLanguage and getCountry treat
     * empty as missing and reload on their next call.
     */
    public static void clearLocaleCache() {
        cache.put(LANGUAGE, "");
        cache.put(SCRIPT, "");
        cache.put(COUNTY, "");
    }

    /**
     *  get language.
     *
     * @return language.
     */
    public static String getLanguage() {
        String language = "";
        language = (String) cache.get(LANGUAGE);
        if (TextUtils.isEmpty(language)) {
            initLocaleCache();
            language = (String) cache.get(LANGUAGE);
        }
        return language;
    }

    /**
     *  get country.
     *
     * @return country.
     */
    public static String getCountry() {
        String country = "";
        country = (String) cache.get(COUNTY);
        if (TextUtils.isEmpty(country)) {
            initLocaleCache();
            country = (String) cache.get(COUNTY);
        }

        return country;
    }

    /**
     *  get script.
     *
     * @return script.
     */
    public static String getScript() {
        String script = "";
        script = (String) cache.get(SCRIPT);
        // An empty script is a valid stored value, so only a missing entry triggers initialization
        // here. After clearLocaleCache, the script stays empty until getLanguage or getCountry
        // reloads the cache.
        if (script == null) {
            initLocaleCache();
            script = (String) cache.get(SCRIPT);
        }
        return script;
    }

    /**
     *  is china region.
     *
     * @param context context
     * @return true or false
     */
    public static boolean isChinaRegion(Context context) {
        // A non-empty region property decides on its own, compared case-insensitively with "cn".
        // The SIM operator prefix is used only when the property is empty. With no ready SIM, the
        // prefix is "00000", which does not start with "460", so the result is false.
        String com = getSystemProperty(RO_PRODUCT_LOCALE_REGION);
        if (!TextUtils.isEmpty(com)) {
            return "cn".equalsIgnoreCase(com);
        }
        String operatorCode = getSimOperatorPrefix(context);
        return operatorCode.startsWith("460");
    }

    public static int bytesToMb(long bytes) {
        // 1048576 = 1024 × 1024, and integer division truncates. So 3,221,225,472 bytes gives
        // 3072, while 1,048,575 bytes gives 0.
        return (int) (bytes / 1048576L);
    }

    /**
     * get available memory.
     *
     * @param context is used to get runtime information.
     * @return available memory.
     */
    @SuppressWarnings("unused")
    public static long getAvailMemory(Context context) {
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * get device model.
     *
     * @return device model.
     */
    public static String getDeviceModel() {
        // Takes the first non-empty value among ro.product.hw_model, ro.product.hn_model and
        // Build.MODEL. Because getSystemProperty returns empty on failure, a failed read also
        // moves on to the next source.
        String model = getHwModel();
        if (TextUtils.isEmpty(model)) {
            model = getSystemProperty(RO_PRODUCT_HN_MODEL);
        }
        return TextUtils.isEmpty(model) ? Build.MODEL : model;
    }

    private static String getHwModel() {
        return getSystemProperty(RO_PRODUCT_HW_MODEL);
    }

    /**
     * Real screen resolution as width_height.
     *
     * @return screen resolution
     */
    public static String getScreenResolution() {
        String screenResolution = "";
        // For a 1080 by 2340 display the result is "1080_2340". When no display metrics are
        // available, it stays empty.
        DisplayMetrics metrics = getRealDisplayMetrics(AppContextHolder.getInstance().getContext());
        if (metrics != null) {
            screenResolution = String.valueOf(metrics.widthPixels) + '_' + metrics.heightPixels;
        }
        return screenResolution;
    }

    /**
     * Device screen density in dpi.
     *
     * @param context context
     * @return screen density
     */
    @SuppressWarnings("unused")
    public static String getScreenDensity(Context context) {
        String screenDensity = "";
        DisplayMetrics dm = getRealDisplayMetrics(context);
        if (dm != null) {
            screenDensity = String.valueOf(dm.densityDpi);
        }
        return screenDensity;
    }

    /**
     * getRealMetrics reports the full display size, including areas taken by system bars. Null is
     * returned when no WindowManager or default display exists, and the callers turn that into an
     * empty string.
     */
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics dm = null;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                dm = new DisplayMetrics();
                display.getRealMetrics(dm);
            }
        }
        return dm;
    }

    /**
     * get sim operator
     *
     * @param context context
     * @return sim operate
     */
    private static String getSimOperatorPrefix(Context context) {
        String simOperator = "";

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager != null) {
            // The operator is read only when the SIM state is READY. If it is not, or if the
            // operator is empty, "00000" is returned. A longer operator is cut to its first five
            // characters, so "123456" becomes "12345".
            int state = manager.getSimState();

            if (TelephonyManager.SIM_STATE_READY == state) {
                simOperator = manager.getSimOperator();
            }
        }

        if (TextUtils.isEmpty(simOperator)) {
            simOperator = "00000";
        } else {
            simOperator = SafeString.substring(simOperator, 0, 5);
        }
        return simOperator;
    }

    /**
     * get total memory with cache
     *
     * @param context context
     * @return memory
     */
    public static long getTotalMemory(Context context) {
        long totalMem = 0;
        // Uses the cached Long when present. Otherwise memory is read and cached only when
        // positive, so a failed read of 0 is tried again on the next call. A positive value also
        // updates cachedTotalMemory for isLowMemory.
        Long longObj = (Long) cache.get(TOTAL_MEM);
        if (longObj != null) {
            totalMem = longObj;
        } else {
            // MemoryInfo.totalMem exists only from API 16, so older versions parse /proc/meminfo
            // instead.
            if (VersionChecker.isJellyBeanOrLater()) {
                totalMem = getTotalMemFromActivityManager(context);
            } else {
                totalMem = getTotalMemFromFile(context);
            }
            if (totalMem > 0) {
                cache.put(TOTAL_MEM, totalMem);
                cachedTotalMemory = totalMem;
            }
            AppLogger.info("DeviceUtil", "getTotalMem: " + totalMem);
        }
        return totalMem;
    }

    /**
     * Reads only the first line of /proc/meminfo, such as "MemTotal: 3882048 kB". Splitting on
     * whitespace puts the number at index 1, and multiplying by 1024 converts kB to bytes, so
     * 3882048 becomes 3,975,217,152. Parse or I/O errors are logged and leave 0.
     */
    private static long getTotalMemFromFile(Context context) {
        long memSize = 0;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo"), "UTF-8"));

            String memString = bufferedReader.readLine();
            if (memString != null) {
                String[] memArray = memString.split("\\s+");
                memSize = Long.parseLong(memArray[1]);
            }
        } catch (NumberFormatException exception) {
            AppLogger.error("DeviceUtil", exception.getMessage());
        } catch (UnsupportedEncodingException exception) {
            AppLogger.error("DeviceUtil", exception.getMessage());
        } catch (FileNotFoundException exception) {
            AppLogger.error("DeviceUtil", "getTotalMemFromFile FileNotFoundException");
        } catch (IOException exception) {
            AppLogger.error("DeviceUtil", exception.getMessage());
        } finally {
            // Closing in finally releases the file handle on every path, including parse errors.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException exception) {
                    AppLogger.error("DeviceUtil", exception.getMessage());
                }
            }
        }

        return (memSize * 1024);
    }

    @SuppressLint("NewApi")
    private static long getTotalMemFromActivityManager(Context context) {
        try {
            ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        } catch (Exception exception) {
            AppLogger.error("DeviceUtil", exception.getMessage());
            return 0;
        }
    }

    /**
     * get Current UserId
     */
    public static int getCurrentUserId() {
        int uid = 0;
        try {
            // Calls the hidden static UserHandle.myUserId by reflection; the Class argument passed
            // as receiver is ignored. Each listed failure is logged and leaves the default of 0.
            Class<?> uidClass = Class.forName("android.os.UserHandle");
            Method getUserMethod = uidClass.getMethod("myUserId");
            uid = (Integer) getUserMethod.invoke(uidClass);
        } catch (IllegalArgumentException exception) {
            AppLogger.error("DeviceUtil", "get current uid IllegalArgumentException! " + exception.toString());
        } catch (ClassNotFoundException exception) {
            AppLogger.error("DeviceUtil", "get current uid ClassNotFoundException! " + exception.toString());
        } catch (NoSuchMethodException exception) {
            AppLogger.error("DeviceUtil", "get current uid NoSuchMethodException! " + exception.toString());
        } catch (InvocationTargetException exception) {
            AppLogger.error("DeviceUtil", "get current uid InvocationTargetException! " + exception.toString());
        } catch (IllegalAccessException exception) {
            AppLogger.error("DeviceUtil", "get current uid IllegalAccessException! " + exception.toString());
        }
        return uid;
    }

    /**
     * generate uuid
     *
     * @return uuid
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    public static int getVersionCode() {
        // Any failure while looking up this app's own package info is logged and returns 0.
        try {
            String packageName = AppContextHolder.getInstance().getContext().getPackageName();
            return AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 128).versionCode;
        } catch (Exception exception) {
            AppLogger.errorWithThrowable("DeviceUtil", "getVersionCode error.", exception);
            return 0;
        }
    }

    /**
     * get HMS CODE
     *
     * @param context context
     * @return HMS version code, or an empty string if unavailable
     */
    public static String getHmsVersionCode(Context context) {
        String hmsVersionCode = "";
        try {
            // Returns the versionCode of com.huawei.hwid as a string. It returns an empty string
            // when AppDetailLauncher finds no package or throws.
            PackageInfo packageInfo = AppDetailLauncher.getPackageInfo(context, PHONE_PACK_NAME);
            if (packageInfo != null) {
                hmsVersionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (AndroidRuntimeException exception) {
            AppLogger.warn("DeviceUtil", "getHmsVersionCode fail");
        } catch (Exception exception) {
            AppLogger.warn("DeviceUtil", "getHmsVersionCode fail");
        }
        return hmsVersionCode;
    }

    /**
     * get lastValue
     *
     * @return lastValue
     */
    public static String getLastValue() {
        return lastValue;
    }
}
