/*
 * Resolves the device's home country from several sources: an app market content provider or SDK,
 * stored preferences, OOBE agreement data, system properties and the default locale.
 * getHomeCountry tries these in a fixed order and stops at the first non-empty value; the region
 * checks build on it or on getVendorCountry. Static fields hold the last provider or SDK result
 * and the last logged value, so this state is shared by every caller. The save methods write the
 * service and OOBE countries into SharedPreferencesWrapper files that the matching getters read
 * back.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.android.app.LocaleHelperEx;
import com.huawei.appgallery.markethomecountrysdk.api.HomeCountryApi;
import com.huawei.appgallery.markethomecountrysdk.api.FailureCallback;
import com.huawei.appgallery.markethomecountrysdk.api.SuccessCallback;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * UTILITY CLASS FOR COUNTRY.
 *
 */
public class HomeCountryUtils {
    /**
     * Content provider row that queryHomeCountryFromProvider reads; the country is taken from its
     * "homecountry" column.
     */
    private static final Uri appMarketUri = Uri.parse("content://com.huawei.appmarket.commondata/item/1");

    private static final String TAG = "HomeCountryUtils";

    private static final String RU_COUNTRY = "Russia";

    private static final String AALA_COUNTRY = "Aala";

    /**
     * Last result of the provider or SDK query, stored even when empty; getHomeCountry reads it
     * first and skips the provider query while it is non-empty.
     */
    private static String cachedHomeCountry = "";

    /**
     * Last value passed to updateHomeCountry, used only to suppress repeated log lines.
     */
    private static String reportedCountry = "";

    /**
     * Last OOBE sign state seen, so getOobeCountry logs only when that state changes.
     */
    private static boolean lastOobeSigned = false;

    /**
     * Query the home country info from appmarket.
     */
    public static void cacheAppMarketCountry() {
        String country = "";
        // newer app market versions are queried through the SDK
        if(AppMarketChecker.getVersionCode() >= 120401300) {
            country = getAppMarketHomeCountryFromSdk();
        } else {
            country = queryHomeCountryFromProvider();
        }
        // Both query paths also overwrite cachedHomeCountry. The result, possibly empty, is stored
        // here for getServiceCountryFromAppMarket.
        SharedPreferencesWrapper preferences = new SharedPreferencesWrapper(
                "service_country_code");
        preferences.putEncodedString("service_country_from_appmarket", country);
    }

    public static String queryHomeCountryFromProvider(){
        Context context = AppContextHolder.getInstance().getContext();
        Cursor cursor = null;
        String homeCountry = "";
        try {
            cursor = context.getContentResolver().query(appMarketUri, null, null, null, null);
            // Only the first row is read; a null or empty cursor leaves homeCountry as the empty
            // string.
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                homeCountry = cursor.getString(cursor.getColumnIndex("homecountry"));
            }else {
                Logger2.warn(TAG, "AppMarket homeCountry is null");
            }
        } catch (Exception e) {
            // Query failures are logged and swallowed, so the caller gets an empty string rather
            // than an exception.
            Logger2.warn(TAG, "getAppMarketHomeCountryFromProvider, error!");
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        // Assigned even when empty, so a failed query clears a value cached earlier.
        cachedHomeCountry = homeCountry;
        Logger2.info(TAG, "getAppMarketHomeCountryFromProvider homeCountry " + homeCountry);
        return homeCountry;
    }

    public static String getAppMarketHomeCountryFromSdk() {
        Context context = AppContextHolder.getInstance().getContext();
        final CountDownLatch latch = new CountDownLatch(1);
        // The one-element array lets the anonymous callbacks hand the value back to this thread,
        // and either callback releases the latch.
        final String[] result = {""};
        HomeCountryApi.getHomeCountry(context, "HiFolder", false).addOnSuccessCallback(new SuccessCallback<String>() {
            @Override
            public void onSuccess(String homeCountry) {
                result[0] = homeCountry;
                latch.countDown();
                Logger2.warn(TAG, "getAppMarketHomeCountryFromSDK onSuccess homeCountry " + homeCountry);
            }
        }).addOnFailureCallback(new FailureCallback() {
            @Override
            public void onFailure(Exception e) {
                latch.countDown();
                Logger2.warn(TAG, "getAppMarketHomeCountryFromSDK onFailure exception " + e.getMessage());
            }
        });
        try {
            // Blocks the calling thread for at most one second. On timeout awaitFlag is false, and
            // result[0] keeps its empty default unless onSuccess has already stored a value.
            boolean awaitFlag = latch.await(1000, TimeUnit.MILLISECONDS);
            Logger2.info(TAG, "wait finish, awaitFlag:"+awaitFlag);
        } catch (Exception e) {
            Logger2.error(TAG, "getAppMarketHomeCountryFromSDK exception");
        }
        cachedHomeCountry = result[0];
        Logger2.info(TAG, "getAppMarketHomeCountryFromSDK homeCountry " + result[0]);
        return result[0];
    }

    public static String getSystemRegion() {
        String originalLanguage = PropertyReader.get("ro.product.locale.language");
        String region = PropertyReader.get("ro.product.locale.region");

        // The pair en/US is treated as a generic default, so the runtime locale decides instead.
        // For example, fr/FR gives "FR", while en/US or an empty region gives
        // Locale.getDefault()'s country upper-cased.
        boolean needDefaultLocale =
                "en".equalsIgnoreCase(originalLanguage) && "US".equalsIgnoreCase(region);

        String regionCode;
        if (!TextUtils.isEmpty(region) && !needDefaultLocale) {
            regionCode = region;
        } else {
            regionCode = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        }

        return regionCode;
    }

    public static String getDisplayCountry(String countryCode) {
        // Empty input, or an empty resolved name, yields an empty string.
        if (!StringUtils.isEmpty(countryCode)) {
            String country = "";
            // The LocaleHelperEx variant is chosen by isHonorRom and then by SDK level. Any
            // exception it throws, and any SDK level below 23, falls back to
            // getFallbackCountryName; TW always takes that fallback.
            if (DeviceInfo.getInstance().isHonorRom()) {
                try {
                    if ("TW".equalsIgnoreCase(countryCode)) {
                        country = getFallbackCountryName(countryCode);
                    } else {
                        Locale locale =
                                new Locale(Locale.getDefault().getLanguage(), countryCode);
                        country = LocaleHelperEx.getDisplayCountry(locale, Locale.getDefault());
                    }
                } catch (Exception e) {
                    Logger2.errorWithException(TAG, "getDisplayCountry Exception:", e);
                    country = getFallbackCountryName(countryCode);
                }
            } else if (DeviceInfo.getInstance().getSdkLevel() >= 23) {
                try {
                    if ("TW".equalsIgnoreCase(countryCode)) {
                        country = getFallbackCountryName(countryCode);
                    } else {
                        Locale locale =
                                new Locale(Locale.getDefault().getLanguage(), countryCode);
                        country = com.huawei.android.app.LocaleHelperEx.getDisplayCountry(
                                locale,
                                Locale.getDefault());
                    }
                } catch (Exception e) {
                    Logger2.errorWithException(TAG, "getDisplayCountry Exception:", e);
                    country = getFallbackCountryName(countryCode);
                }
            } else {
                country = getFallbackCountryName(countryCode);
            }
            if (!StringUtils.isEmpty(country)) {
                return country;
            }
        }
        return "";
    }

    public static String getHomeCountry() {
        String homeCountry = cachedHomeCountry;
        // When DeviceUtil.isHonor is true, the result is fixed to CN and no other source is
        // consulted.
        if (DeviceUtil.isHonor()) {
            updateHomeCountry("getHomeCountry honor homeCountry=" + homeCountry, "CN");
            return "CN";
        }

        // Each later step runs only if every earlier source gave an empty value. Only the provider
        // step updates cachedHomeCountry, so the later fallbacks are evaluated again on each call.
        if (TextUtils.isEmpty(homeCountry)) {
            homeCountry = queryHomeCountryFromProvider();
            updateHomeCountry("getHomeCountry from appmarket", homeCountry);
        }

        if (TextUtils.isEmpty(homeCountry)) {
            homeCountry = FolderManager.getInstance().getString("service_zone_after_redress", "");
            updateHomeCountry("getHomeCountry from redress", homeCountry);
        }

        // The OOBE country is skipped when the appmarket_not_signed_in_oobe flag is set.
        if (TextUtils.isEmpty(homeCountry) &&
                !FolderManager.getInstance()
                        .getBoolean("appmarket_not_signed_in_oobe", false)) {
            homeCountry = getOobeCountry();
            updateHomeCountry("getHomeCountry from oobe", homeCountry);
        }

        if (TextUtils.isEmpty(homeCountry)) {
            homeCountry = getVendorCountry();
            updateHomeCountry("getHomeCountry from vendor", homeCountry);
            // A vendor value of US is discarded so the locale country is used instead; for
            // example, vendor US with default locale de_DE gives "DE".
            if ("US".equals(homeCountry)) {
                homeCountry = null;
            }
        }

        if (TextUtils.isEmpty(homeCountry)) {
            homeCountry = getLocaleCountry();
            updateHomeCountry("getHomeCountry from local", homeCountry);
        }

        // Logs only when debug logging is enabled, and updateHomeCountry stays silent if the value
        // matches the last one reported.
        if (Logger2.isDebugEnabled()) {
            updateHomeCountry("getHomeCountry = " + homeCountry, homeCountry);
        }

        return homeCountry;
    }

    public static String getCachedHomeCountry() {
        return cachedHomeCountry;
    }

    public static String getLocaleCountry() {
        String localeCountry = "";
        Locale localeDefault = Locale.getDefault();
        // The null checks keep the result an empty string rather than null.
        if (localeDefault != null) {
            String readLocale = localeDefault.getCountry();
            if (readLocale != null) {
                localeCountry = readLocale;
            }
        }
        return localeCountry;
    }

    public static String getVendorCountry() {
        String vendorCountry = "";
        String region = PropertyReader.get("ro.product.locale.region");
        // The region property wins when set and is upper-cased, so "gb" gives "GB".
        if (!StringUtils.isEmpty(region)) {
            Logger2.debug(TAG, "ro.product.locale.region=" + region);
            return region.toUpperCase(Locale.US);
        }
        String vendorLocale = PropertyReader.get("ro.product.locale");
        if (!StringUtils.isEmpty(vendorLocale)) {
            Logger2.debug(TAG, "ro.product.locale=" + vendorLocale);
            // Any locale string containing CN maps to CN before the suffix parsing below.
            if (vendorLocale.contains("CN")) {
                return "CN";
            }
        }
        String systemCountry = vendorLocale;
        // Takes the text after the last '-'. "en-GB" has index 2, so the substring from 3 gives
        // "GB". With no dash the index is -1 and the whole string is kept, so "fr" becomes "FR";
        // empty input stays empty.
        int index = systemCountry.lastIndexOf("-");
        systemCountry = SafeString.substring(systemCountry, index + 1);
        if (!StringUtils.isEmpty(systemCountry)) {
            vendorCountry = systemCountry.toUpperCase(Locale.US);
        } else {
            vendorCountry = systemCountry;
        }
        return vendorCountry;
    }

    /**
     * Resolves the country display name from app resources or the default locale.
     */
    private static String getFallbackCountryName(String countryCode) {
        String country;
        Context context = AppContextHolder.getInstance().getContext();
        // MK, HK and MO always use app string resources. Other codes use the JDK display name in
        // the default locale, so "FR" gives "France" under an English locale.
        if (countryCode.equalsIgnoreCase("MK")) {
            country = context.getString(R.string.hiappbase_macedonia);
        } else if (countryCode.equalsIgnoreCase("HK")) {
            country = context.getString(R.string.hiappbase_hongkong);
        } else if (countryCode.equalsIgnoreCase("MO")) {
            country = context.getString(R.string.hiappbase_macau);
        } else if (countryCode.equalsIgnoreCase("TW")) {
            // TW uses the JDK name only when the hbc.country property is also TW; otherwise it
            // uses the app string.
            if ("TW".equalsIgnoreCase(PropertyReader.get("hbc.country"))) {
                country = new Locale("", countryCode).getDisplayCountry();
            } else {
                country = context.getString(R.string.hiappbase_taiwan);
            }
        } else {
            Locale locale = new Locale("", countryCode);
            country = locale.getDisplayCountry();
        }
        return country;
    }

    public static String getOobeCountry() {
        SharedPreferencesWrapper preferences =
                new SharedPreferencesWrapper("oobe_agreement_sign");
        boolean isSign = preferences.getBoolean("is_sign", false);
        // Reading also records the state, so repeated calls log only the transitions.
        if (isSign != lastOobeSigned) {
            Logger2.info(TAG, "getOobeCountry isSign " + isSign);
        }
        lastOobeSigned = isSign;
        if (isSign) {
            return preferences.getString("sign_country", "");
        }
        return "";
    }


    public static String getServiceCountry() {
        SharedPreferencesWrapper wrapper =
                new SharedPreferencesWrapper("service_country_code");
        // getOobeCountry runs on every call, even when service_country is stored, because it is
        // evaluated as the default argument.
        return wrapper.getString("service_country", getOobeCountry());
    }

    public static String getServiceCountryFromAppMarket() {
        SharedPreferencesWrapper wrapper =
                new SharedPreferencesWrapper("service_country_code");
        return wrapper.getString("service_country_from_appmarket", "");
    }

    public static boolean isChina() {
        return "CN".equalsIgnoreCase(getHomeCountry());
    }

    /**
     * The privacy page's "read more" link leads to the system's data privacy center, which exists
     * only on devices sold in China.
     */
    public static boolean isReadMoreAllowed() {
        return isChina();
    }

    public static boolean isChinaCode(String code) {
        return "CN".equalsIgnoreCase(code);
    }

    public static boolean isChinaRegion() {
        // The region checks map the home country through RegionAdapter and compare its last key.
        // The Russia check is case-sensitive and also accepts "Aala".
        return "CN".equals(new RegionAdapter().adapt(getHomeCountry()).getLastKey());
    }

    public static boolean isEuropeRegion() {
        String region = new RegionAdapter().adapt(getHomeCountry()).getLastKey();
        return "Europe".equalsIgnoreCase(region);
    }

    public static boolean isOverseasNotChina() {
        return isVendorOverseas() && !isChina();
    }

    public static boolean isVendorOverseas() {
        // Unlike the other region checks, this one uses the vendor country from system properties
        // rather than the resolved home country.
        return !"CN".equalsIgnoreCase(new RegionAdapter().adapt(getVendorCountry()).getLastKey());
    }

    public static boolean isRussianRegion() {
        String region = new RegionAdapter().adapt(getHomeCountry()).getLastKey();
        return region.equals(RU_COUNTRY) || region.equals(AALA_COUNTRY);
    }

    public static boolean isTaiwanCode(String country) {
        return "TW".equalsIgnoreCase(country);
    }

    public static boolean isTaiwanVendor() {
        return "TW".equalsIgnoreCase(PropertyReader.get("hbc.country"));
    }

    private static void updateHomeCountry(String from, String homeCountry) {
        String lastHomeCountry = reportedCountry;
        reportedCountry = homeCountry;
        // Logs only when the new value is non-empty and differs ignoring case, so "CN" after "cn"
        // is silent. The field is updated even with an empty or null value, so a later non-empty
        // value logs again.
        if (!TextUtils.isEmpty(reportedCountry)
                && !reportedCountry.equalsIgnoreCase(lastHomeCountry)) {
            Logger2.info(TAG, from + "----" + homeCountry);
        }
    }

    public static void saveOobeAgreement(boolean isSigned, String country) {
        SharedPreferencesWrapper preferenceSign =
                new SharedPreferencesWrapper("oobe_agreement_sign");
        // getOobeCountry returns sign_country only while is_sign is true.
        preferenceSign.putBoolean("is_sign", isSigned);
        preferenceSign.putEncodedString("sign_country", country);
    }

    /**
     * saveServiceCountry.
     *
     * @param serviceCountry service country.
     */
    public static void saveServiceCountry(String serviceCountry) {
        SharedPreferencesWrapper wrapper =
                new SharedPreferencesWrapper("service_country_code");
        wrapper.putEncodedString("service_country", serviceCountry);
    }
}
