/*
 * Static helpers for privacy and feedback pages and for activity bookkeeping. URL building asks
 * GRS for a privacy URL, falls back to a per-region string resource, and adds language, branch and
 * version parameters; openPrivacyPage either starts UrlRedirectionActivity with the page index or
 * opens the URL in a browser. A static list guarded by the class lock records activities so
 * finishActivities can close them together, with skipWelcomeFinish sparing one WelcomeActivity.
 * launchActivityFromIntent starts the activity named in an intent extra from the main thread.
 */
package com.huawei.hifolder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hifolder.logic.uiskip.UrlRedirectionActivity;
import com.huawei.hifolder.logic.uiskip.protocol.welcome.WelcomeActivity;
import com.huawei.hifolder.privacy.bean.PrivacyRecordBean;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public abstract class ActivityUtils {
    private static ArrayList<Activity> activities = new ArrayList<>();
    /**
     * One-shot: cleared the first time it spares a WelcomeActivity.
     */
    private static boolean skipWelcomeFinish = false;

    /**
     * Returns an empty string for a null context; GRS is initialised with the home country on
     * every call before the lookup.
     */
    public static String buildBaseUrl(Context context) {
        if (context == null) {
            return "";
        }
        String homeCountry = HomeCountryUtils.getHomeCountry();
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName("AppAdvisor");
        grsBaseInfo.setSerCountry(homeCountry);
        grsBaseInfo.setCountrySource(homeCountry);
        GrsApi.grsSdkInit(context, grsBaseInfo);
        String string = GrsUrlProvider.getInstance().getServiceUrl("com.huawei.cloud.hifolder", "privacyRegionUrl");
        Logger2.info("ActivityUtils", " baseUrl from grs:" + string);
        PreferenceStore2 regionInfo = new RegionAdapter().adapt(HomeCountryUtils.getHomeCountry());
        // An empty GRS answer falls back to the resource URL for RegionAdapter's last key.
        if (StringUtils.isEmpty(string)) {
            string = buildPrivacyUrl(context, regionInfo.getLastKey());
            Logger2.info("ActivityUtils", "baseUrl from config:" + string);
        }
        StringBuilder stringBuilder = new StringBuilder(string);
        stringBuilder.append("&language=");
        stringBuilder.append(Locale.getDefault().toLanguageTag());
        // branchid=1 only when the URL contains Aala and neither Europe nor Russia; every other
        // URL gets 2.
        if (string.contains("Europe") || string.contains("Russia") || !string.contains("Aala")) {
            stringBuilder.append("&branchid=2");
        } else {
            stringBuilder.append("&branchid=1");
        }
        appendVersionParams(homeCountry, stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * Indexes 0 and 1 both start from buildBaseUrl and differ only in contenttag; 2 builds the
     * feedback URL from its own base with sign, locale and deviceId; any other index yields an
     * empty string.
     */
    public static String buildUrl(Context context, int i) {
        String string;
        StringBuilder stringBuilder;
        String suffix;
        if (i == 0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(buildBaseUrl(context));
            suffix = "&contenttag=3rdshare";
        } else if (i != 1) {
            if (i != 2) {
                return "";
            }
            string = WebPageUrls.get(context, R.string.hifolder_feedback_base_url);
            StringBuilder stringBuilder2 = new StringBuilder(string);
            stringBuilder2.append("sign=");
            stringBuilder2.append(ConfigureManager.getInstance().getSign(LauncherConfig.getInstance().getLauncherPackage()));
            stringBuilder2.append("&locale=");
            stringBuilder2.append(Locale.getDefault().toLanguageTag());
            stringBuilder2.append("&deviceId=");
            stringBuilder2.append(DeviceIdUtils.getInstance().getDeviceId());
            return stringBuilder2.toString();
        } else {
            stringBuilder = new StringBuilder();
            stringBuilder.append(buildBaseUrl(context));
            suffix = "&contenttag=di";
        }
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * CN, Aala and Europe each have a base URL resource, and every other key uses the ru one; the
     * key is then added as the country parameter.
     */
    private static String buildPrivacyUrl(Context context, String str) {
        StringBuilder stringBuilder;
        int i;
        if ("CN".equals(str)) {
            stringBuilder = new StringBuilder();
            i = R.string.huawei_privacy_statement_base_url_cn;
        } else if ("Aala".equals(str)) {
            stringBuilder = new StringBuilder();
            i = R.string.huawei_privacy_statement_base_url_asia;
        } else if ("Europe".equals(str)) {
            stringBuilder = new StringBuilder();
            i = R.string.huawei_privacy_statement_base_url_eu;
        } else {
            stringBuilder = new StringBuilder();
            i = R.string.huawei_privacy_statement_base_url_ru;
        }
        stringBuilder.append(WebPageUrls.get(context, i));
        stringBuilder.append("country=");
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    /**
     * Finishes each listed activity not already finishing and drops it from the list; null and
     * finishing entries stay. With skipWelcomeFinish set, the first WelcomeActivity met stays open
     * and the flag is cleared, so a later call finishes it.
     */
    public static void finishActivities() {
        synchronized (ActivityUtils.class) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity != null && !activity.isFinishing()) {
                    if ((activity instanceof WelcomeActivity) && skipWelcomeFinish) {
                        skipWelcomeFinish = false;
                        Logger2.info("ActivityUtils", "WelcomeActivity onRecentPressed no need finish");
                    } else {
                        activity.finish();
                        Logger2.debug("ActivityUtils", "finish=" + activity);
                        // Removing through the iterator keeps the loop valid while the list
                        // shrinks.
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Adding the same activity twice stores it twice, and removeActivity drops only one copy.
     */
    public static void addActivity(Activity activity) {
        synchronized (ActivityUtils.class) {
            activities.add(activity);
            Logger2.debug("ActivityUtils", "put=" + activity);
        }
    }

    /**
     * Adds a version only when a record exists, its sign country matches the home country ignoring
     * case and its signed version is not 99999999; the larger version is used, so latest 3 and
     * signed 2 give &version=3.
     */
    private static void appendVersionParams(String str, StringBuilder stringBuilder) {
        if (TextUtils.isEmpty(str) || stringBuilder == null) {
            Logger2.error("ActivityUtils", "homeCountry is empty or stringBuilder is null");
            return;
        }
        PrivacyRecordBean record = PrivacyRecordDataSp.getInstance().getPrivacyRecordBean();
        if (!(record == null || !str.equalsIgnoreCase(record.getSignCountry()) || 99999999L == record.getSignedVersion())) {
            stringBuilder.append("&version=");
            stringBuilder.append(record.getLatestVersion() > record.getSignedVersion() ? record.getLatestVersion() : record.getSignedVersion());
        }
    }

    public static void setSkipWelcomeFinish(boolean skip) {
        skipWelcomeFinish = skip;
    }

    /**
     * Returns true as soon as the activity_name extra is present; the launch runs later on the
     * main thread, so its outcome never reaches the caller.
     */
    public static boolean launchActivityFromIntent(Intent intent) {
        final SafeIntent safeIntent = new SafeIntent(intent);
        if (TextUtils.isEmpty(safeIntent.getStringExtra("activity_name"))) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                safeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                safeIntent.setClassName(LauncherConfig.getInstance().getContext(), safeIntent.getStringExtra("activity_name"));
                PendingIntent activity = PendingIntent.getActivity(LauncherConfig.getInstance().getContext(), 0, safeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (activity != null) {
                    try {
                        activity.send();
                    } catch (PendingIntent.CanceledException e) {
                        Logger2.debug("ActivityUtils", "catch an CanceledException");
                        FallbackLauncher.launch(LauncherConfig.getInstance().getContext(), safeIntent);
                    }
                }
            }
        });
        return true;
    }

    public static void removeActivity(Activity activity) {
        synchronized (ActivityUtils.class) {
            activities.remove(activity);
            Logger2.debug("ActivityUtils", "remove=" + activity);
        }
    }

    /**
     * Does nothing for a null context; on EMUI 10 only the index is passed on, otherwise the URL
     * is built here.
     */
    public static void openPrivacyPage(Context context, int i) {
        if (context != null) {
            if (DeviceUtil.isEmuiVersion10()) {
                openRedirectPage(context, i);
            } else {
                openWebsite(context, buildUrl(context, i));
            }
        }
    }

    /**
     * Empty URLs are logged and ignored, and any exception from starting the viewer, such as no
     * matching app, is caught and logged.
     */
    public static void openWebsite(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            Logger2.error("ActivityUtils", "website url is empty");
            return;
        }
        if (context != null) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            } catch (Exception e) {
                Logger2.error("ActivityUtils", "goWebSite catch a exception");
            }
        }
    }

    public static void openRedirectPage(Context context, int i) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, UrlRedirectionActivity.class);
            intent.putExtra("redirectItemIndex", i);
            context.startActivity(intent);
        }
    }
}
