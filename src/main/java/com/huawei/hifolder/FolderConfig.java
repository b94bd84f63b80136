/*
 * Works out which country the device and its user belong to, and turns country codes into display
 * names. getHomeCountry walks a fallback chain: the country cached from the app market, a redress
 * config value, the country saved at OOBE sign-in, the vendor system property, and finally the
 * default locale. China builds always get "CN". cacheAppMarketCountry must run before the
 * app-market value can take part; until then the in-memory cache is empty and the chain starts at
 * the config lookup. State is static: the cached app-market country, the last reported country
 * used to avoid repeat log lines, and the last seen OOBE sign flag. Persistent values live in two
 * SharedPreferences stores.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.android.app.LocaleHelperEx;
import com.huawei.appgallery.markethomecountrysdk.api.HomeCountryApi;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FolderConfig {

    /**
     * Store shared by saveServiceCountry and cacheAppMarketCountry, read back by getServiceCountry
     * and getServiceCountryFromAppMarket.
     */
    private static final String SERVICE_COUNTRY_CODE_STORE = "service_country_code";

    /**
     * Store holding the OOBE sign flag and country, written by saveOobeSign and read by
     * getOobeCountry.
     */
    private static final String SAVE_OOBE_SIGN_STORE = "oobe_agreement_sign";

    private static final String TAG = "HomeCountryUtils";

    /**
     * Content provider row queried by fetchOldAppMarketCountry for its "homecountry" column.
     */
    private static final Uri appMarketUri = Uri.parse("content://com.huawei.appmarket.commondata/item/1");

    /**
     * Last sign flag seen by getOobeCountry, kept only so that a change is logged once.
     */
    private static boolean oobeSigned = false;

    /**
     * Filled by cacheAppMarketCountry and empty until then; it is the first source getHomeCountry
     * tries.
     */
    private static String appMarketCountry = "";

    /**
     * Previous value passed to updateLastCountry, compared with the next one so the same country
     * is not logged twice.
     */
    private static String lastCountry = "";

    /**
     * Returns a display name for a country code, or "" for empty input or an empty result. TW
     * always goes through getLocalizedCountryName, and an exception from the platform helper also
     * falls back to it.
     */
    public static String getDisplayCountry(String country) {
        if (!StringUtils.isEmpty(country)) {
            String countryName;
            // Honor systems and EMUI SDK 23 or later each use their own LocaleHelperEx, given a
            // locale built from the default language and the code; older systems use only
            // getLocalizedCountryName.
            if (EmuiSupportUtil.getInstance().isHonorSystem()) {
                try {
                    if ("TW".equalsIgnoreCase(country)) {
                        countryName = getLocalizedCountryName(country);
                    } else {
                        countryName = LocaleHelperEx.getDisplayCountry(new Locale(Locale.getDefault().getLanguage(), country), Locale.getDefault());
                    }
                } catch (Exception e) {
                    Logger2.debug(TAG, "getDisplayCountry Exception:", e);
                    countryName = getLocalizedCountryName(country);
                }
            } else if (EmuiSupportUtil.getInstance().getEmuiSdkInt() >= 23) {
                try {
                    if ("TW".equalsIgnoreCase(country)) {
                        countryName = getLocalizedCountryName(country);
                    } else {
                        countryName = com.huawei.android.app.LocaleHelperEx
                            .getDisplayCountry(new Locale(Locale.getDefault().getLanguage(), country), Locale.getDefault());
                    }
                } catch (Exception e) {
                    Logger2.debug(TAG, "getDisplayCountry Exception:", e);
                    countryName = getLocalizedCountryName(country);
                }
            } else {
                countryName = getLocalizedCountryName(country);
            }
            if (!StringUtils.isEmpty(countryName)) {
                return countryName;
            }
        }
        return "";
    }

    /**
     * Keeps the app market's home country in memory for getHomeCountry and persists it for
     * getServiceCountryFromAppMarket. On the newer path this can block the caller for up to one
     * second.
     */
    public static void cacheAppMarketCountry() {
        final String country;
        // App market versions at or above 120401300 are read through HomeCountryApi, older ones
        // through the content provider.
        if (AppMarketChecker.getVersionCode() >= 120401300) {
            country = fetchNewAppMarketCountry();
        } else {
            country = fetchOldAppMarketCountry();
        }
        // A failed fetch stores "", which leaves getHomeCountry to its other sources.
        appMarketCountry = country;
        SharedPreferencesWrapper store = new SharedPreferencesWrapper(SERVICE_COUNTRY_CODE_STORE);
        store.putString("service_country_from_appmarket", country);
    }

    /**
     * Logs source only when the new country is non-empty and differs, ignoring case, from the
     * previous one; for example, "cn" after "CN" is not logged.
     */
    private static void updateLastCountry(String source, String country) {
        String tmpCountry = lastCountry;
        lastCountry = country;
        if (!TextUtils.isEmpty(lastCountry) && !lastCountry.equalsIgnoreCase(tmpCountry)) {
            Logger2.info(TAG, source + "----" + country);
        }
    }

    /**
     * getOobeCountry returns the saved country only while isSelect was true.
     */
    public static void saveOobeSign(boolean isSelect, String countryCode) {
        SharedPreferencesWrapper store = new SharedPreferencesWrapper(SAVE_OOBE_SIGN_STORE);
        store.putBoolean("is_sign", isSelect);
        store.putString("sign_country", countryCode);
    }

    /**
     * Falls back to the default locale's country, upper-cased, when the region property is empty
     * or the product locale is en-US. For example, "en"/"US" with a de_DE default gives "DE".
     */
    public static String getSystemRegion() {
        String language = PropertyReader.get("ro.product.locale.language");
        String region = PropertyReader.get("ro.product.locale.region");
        boolean isEnUsRegion = "en".equalsIgnoreCase(language) && "US".equalsIgnoreCase(region);
        if (TextUtils.isEmpty(region) || isEnUsRegion) {
            Locale et = Locale.getDefault();
            region = et.getCountry().toUpperCase(Locale.ENGLISH);
        }
        return region;
    }

    /**
     * MK, HK, MO and TW, in any case, map to the app's string resources. Any other code uses the
     * display country of java.util.Locale in the default locale.
     */
    private static String getLocalizedCountryName(String country) {
        Context context = LauncherConfig.getInstance().getContext();
        if (country.equalsIgnoreCase("MK")) {
            return context.getString(R.string.hiappbase_macedonia);
        } else if (country.equalsIgnoreCase("HK")) {
            return context.getString(R.string.hiappbase_hongkong);
        } else if (country.equalsIgnoreCase("MO")) {
            return context.getString(R.string.hiappbase_macau);
        } else if (country.equalsIgnoreCase("TW")) {
            // When the hbc.country property is TW, the generic Locale name replaces the resource.
            if ("TW".equalsIgnoreCase(SystemProperties.get("hbc.country"))) {
                return new Locale("", country).getDisplayCountry();
            }
            return context.getString(R.string.hiappbase_taiwan);
        }
        return new Locale("", country).getDisplayCountry();
    }

    /**
     * Returns the first non-empty country from the chain, or "" if every source is empty.
     */
    public static String getHomeCountry() {
        String country = appMarketCountry;
        // Logs only when the cached app-market country disagrees with the forced CN.
        if (DeviceUtil.isChinaVersion()) {
            if (!TextUtils.isEmpty(country) && !"CN".equalsIgnoreCase(country)) {
                updateLastCountry("app market homeCountry=" + country, "CN");
            }
            return "CN";
        }
        if (TextUtils.isEmpty(country)) {
            ConfigManager configManager = ConfigManager.getInstance();
            country = configManager.getString("service_zone_after_redress", "");
            updateLastCountry("getHomeCountry from redress", country);
        }
        // The OOBE country is skipped when the config flag appmarket_not_signed_in_oobe is true.
        if (TextUtils.isEmpty(country) && !ConfigManager.getInstance().getBoolean("appmarket_not_signed_in_oobe", false)) {
            country = getOobeCountry();
            updateLastCountry("getHomeCountry from oobe", country);
        }
        if (TextUtils.isEmpty(country)) {
            country = getVendorCountry();
            updateLastCountry("getHomeCountry from vendor", country);
            // A vendor country of US is dropped so the default locale decides. Because
            // getVendorCountry upper-cases, a property of "us" also lands here.
            if ("US".equals(country)) {
                country = null;
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = getLocaleCountry();
            updateLastCountry("getHomeCountry from local", country);
        }
        // Passing the final value through updateLastCountry logs a change in the result once.
        if (Logger2.isLoggable()) {
            updateLastCountry("getHomeCountry = " + country, country);
        }
        return country;
    }

    public static boolean isCnCountry(String country) {
        return "CN".equalsIgnoreCase(country);
    }

    public static String getCachedCountry() {
        return appMarketCountry;
    }

    public static boolean isTwCountry(String country) {
        return "TW".equalsIgnoreCase(country);
    }

    /**
     * Gives "" when the default locale has no country.
     */
    public static String getLocaleCountry() {
        String country = "";
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String getCountry = locale.getCountry();
            if (getCountry != null) {
                country = getCountry;
            }
        }
        return country;
    }

    /**
     * getServiceCountry returns this ahead of the OOBE country.
     */
    public static void saveServiceCountry(String countryCode) {
        SharedPreferencesWrapper store = new SharedPreferencesWrapper(SERVICE_COUNTRY_CODE_STORE);
        store.putString("service_country", countryCode);
    }

    /**
     * Tries the region property, upper-cased. Failing that, it returns "CN" if the product locale
     * contains CN, else the text after the product locale's last dash.
     */
    public static String getVendorCountry() {
        String country = SystemProperties.get("ro.product.locale.region");
        if (!StringUtils.isEmpty(country)) {
            Logger2.debug(TAG, "ro.product.locale.region=" + country);
            return country.toUpperCase(Locale.US);
        }
        String productLocal = SystemProperties.get("ro.product.locale");
        if (!StringUtils.isEmpty(productLocal)) {
            Logger2.debug(TAG, "ro.product.locale=" + productLocal);
            if (productLocal.contains("CN")) {
                return "CN";
            }
        }
        // the region is the part after the last "-" of the product locale
        country = SafeString.substring(productLocal, productLocal.lastIndexOf("-") + 1);
        // For example, "en-GB" gives "GB", while "fr" has no dash, so lastIndexOf is -1 and the
        // whole string becomes "FR". An empty product locale stays "".
        if (StringUtils.isEmpty(country)) {
            return country;
        }
        return country.toUpperCase(Locale.US);
    }

    /**
     * Blocks the caller until either listener counts down the latch or one second passes.
     */
    public static String fetchNewAppMarketCountry() {
        Context context = LauncherConfig.getInstance().getContext();
        final CountDownLatch latch = new CountDownLatch(1);
        // The one-element array lets the anonymous listener hand back a result. It stays "" on
        // failure or timeout.
        final String[] countryCode = {""};
        ApiTask<String> homeCountryApi = HomeCountryApi.getHomeCountry(context, "HiFolder", false);
        homeCountryApi.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String homeCountry) {
                countryCode[0] = homeCountry;
                latch.countDown();
                Logger2.warn(TAG, "getNewAppMarketHomeCountry onSuccess homeCountry " + homeCountry);
            }
        });
        homeCountryApi.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                latch.countDown();
                Logger2.warn(TAG, "getNewAppMarketHomeCountry onFailure exception " + exception.getMessage());
            }
        });
        try {
            // await returns false on timeout, and a success arriving later is not returned by this
            // call.
            Logger2.info(TAG, "wait finish, awaitFlag:" + latch.await(1000L, TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            Logger2.error(TAG, "getNewAppMarketHomeCountry exception");
        }
        Logger2.info(TAG, "getNewAppMarketHomeCountry homeCountry " + countryCode[0]);
        return countryCode[0];
    }

    /**
     * Reads the homecountry column of the first row. An empty cursor or any exception yields "",
     * and the cursor is closed either way.
     */
    public static String fetchOldAppMarketCountry() {
        Context context = LauncherConfig.getInstance().getContext();
        String appHomeCountry = "";
        Cursor cursor = null;
        String col = "homecountry";
        try {
            cursor = context.getContentResolver().query(appMarketUri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                appHomeCountry = cursor.getString(cursor.getColumnIndex(col));
            } else {
                Logger2.warn(TAG, "AppMarket homeCountry is null");
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "getOldAppMarketHomeCountry, error!");
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        Logger2.info(TAG, "getOldAppMarketHomeCountry homeCountry " + appHomeCountry);
        return appHomeCountry;
    }

    public static String getOobeCountry() {
        String countryCode = "";
        SharedPreferencesWrapper store = new SharedPreferencesWrapper(SAVE_OOBE_SIGN_STORE);
        boolean isSign = store.getBoolean("is_sign", false);
        // Logs only when the stored flag differs from the last one seen, then records it.
        if (isSign != oobeSigned) {
            Logger2.info(TAG, "getOobeCountry isSign " + isSign);
        }
        oobeSigned = isSign;
        if (isSign) {
            countryCode = store.getString("sign_country", "");
        }
        return countryCode;
    }

    public static String getServiceCountry() {
        SharedPreferencesWrapper store = new SharedPreferencesWrapper(SERVICE_COUNTRY_CODE_STORE);
        // The OOBE default is computed on every call, even when a stored value exists.
        return store.getString("service_country", getOobeCountry());
    }

    public static String getServiceCountryFromAppMarket() {
        SharedPreferencesWrapper store = new SharedPreferencesWrapper(SERVICE_COUNTRY_CODE_STORE);
        // Gives "" until cacheAppMarketCountry has run.
        return store.getString("service_country_from_appmarket", "");
    }

    public static boolean isHomeCountryCn() {
        return "CN".equalsIgnoreCase(getHomeCountry());
    }

    /**
     * Compares the RegionAdapter name exactly, while isEuropeRegion ignores case.
     */
    public static boolean isChinaRegion() {
        String regionName = new RegionAdapter().forCountry(getHomeCountry()).getRegionName();
        return "CN".equals(regionName);
    }

    public static boolean isEuropeRegion() {
        String regionName = new RegionAdapter().forCountry(getHomeCountry()).getRegionName();
        if ("Europe".equalsIgnoreCase(regionName)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the vendor country's region is not CN and the home country is not CN.
     */
    public static boolean isOverseas() {
        return isVendorNotChina() && !isHomeCountryCn();
    }

    public static boolean isVendorNotChina() {
        String regionName = new RegionAdapter().forCountry(getVendorCountry()).getRegionName();
        return !"CN".equalsIgnoreCase(regionName);
    }

    public static boolean isRussiaRegion() {
        String regionName = new RegionAdapter().forCountry(getHomeCountry()).getRegionName();
        return regionName.equals("Russia") || regionName.equals("Aala");
    }

    public static boolean isTaiwanHbcCountry() {
        return "TW".equalsIgnoreCase(SystemProperties.get("hbc.country"));
    }
}
