package com.huawei.hifolder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.logic.broadcast.PrivacyClickBroadcast;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

public class BannerPagerJump {
    private static final String HISTORY_CHINA_PACKAGE = "com.android.browser";
    private static final String HISTORY_GLOBAL_PACKAGE = "com.android.chrome";
    private static final String HTML_URL_HEAD = "html|";
    private static final String WAP_LINK_DETAIL_HEAD = "waplinkdetail|";
    private static final String DEEP_LINK_HEAD = "deeplink|";
    private static final String APPMARKET_PACKAGE = "com.huawei.appmarket";
    private static final String APPLINK_HEAD = "hiapp://";
    /**
     * Market version codes at or above this select ACTIVITY_NAME_V2; lower ones select
     * ACTIVITY_NAME_V1.
     */
    private static final int APPMARKET_VERSION_CODE_10_4 = 100400000;
    private static final String ACTIVITY_NAME_V1 = "appdetail.activity";
    private static final String ACTIVITY_NAME_V2 = "hifolder.appdetail.activity";
    /**
     * A valid deeplink url splits into at least three parts: prefix, package and link. Any further
     * parts mean the link itself contained '|'.
     */
    private static final int DEEPLINK_PACKAGE_ARRAY_LENGTH = 3;
    private static final int DEEPLINK_PARAM_MAX_ARRAY_LENGTH = 3;

    private String url;
    /**
     * Held weakly so a pending jump does not keep a finished Activity alive; jump does nothing
     * once the Activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    public BannerPagerJump(Activity activity, String url) {
        this.url = url;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Fallback browser used when no preferred handler is found: HISTORY_CHINA_PACKAGE in the China
     * region, HISTORY_GLOBAL_PACKAGE elsewhere.
     */
    private String getBrowserPackage(Activity activity) {
        if (DeviceUtil.isChinaRegion(activity.getApplication()
                .getApplicationContext())) {
            return HISTORY_CHINA_PACKAGE;
        }
        return HISTORY_GLOBAL_PACKAGE;
    }

    private String getTargetUrl() {
        if (isHtmlUrl()) {
            return url.substring(HTML_URL_HEAD.length());
        } else {
            return url;
        }
    }

    private boolean isHtmlUrl() {
        return !TextUtils.isEmpty(url) && url.startsWith(HTML_URL_HEAD);
    }

    private boolean isWapLinkDetail() {
        return !TextUtils.isEmpty(url) && url.startsWith(WAP_LINK_DETAIL_HEAD);
    }

    private void jumpAppMarketDeepLink(Activity activity) {
        AppLogger.info("BannerPagerJump", "jumpDeepLink");
        // Without the market nothing can open the link, so the user is sent to download the market
        // instead.
        if (!AppMarketChecker.isInstalled()) {
            AppLogger.warn("BannerPagerJump", "click banner, AppMarket is not Installed!");
            DownloadManager.getInstance().startDownloadHiApp(null, activity);
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            StringBuilder deepLinkBuilder = new StringBuilder();
            int appMarketVersionCode = new PackageHelper(AppContextHolder.getInstance().getContext())
                    .getVersionCode(APPMARKET_PACKAGE);
            String activityName = appMarketVersionCode >= APPMARKET_VERSION_CODE_10_4 ?
                    ACTIVITY_NAME_V2 : ACTIVITY_NAME_V1;
            // The whole banner url, prefix included, is percent-encoded into the JSON value so
            // that its quotes, '|' and '&' cannot break the query string.
            deepLinkBuilder.append(APPLINK_HEAD).append(APPMARKET_PACKAGE)
                    .append("?activityName=activityUri|").append(activityName)
                    .append("&params={\"params\":[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"")
                    .append(Uri.encode(url))
                    .append("\"}]}&channelId=hifolderbannertodetails");
            intent.setData(Uri.parse(deepLinkBuilder.toString()));
            // The broadcast goes out before startActivity, so it is sent even if the launch then
            // fails.
            new PrivacyClickBroadcast(false).send(activity);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            AppLogger.error("BannerPagerJump", "catch an exception in jumpAppmarketDeeplink");
        }
    }

    private void jumpAppMarketDetail(Activity activity, String packageName) {
        if (!AppMarketChecker.isInstalled()) {
            AppLogger.warn("BannerPagerJump",
                    "click banner, AppMarket is not Installed!");
            DownloadManager.getInstance().startDownloadHiApp(null, activity);
            return;
        }

        StringBuilder link = new StringBuilder();
        String activityName;
        int appMarketVersionCode = new PackageHelper(AppContextHolder.getInstance().getContext())
                .getVersionCode(APPMARKET_PACKAGE);
        if (appMarketVersionCode >= APPMARKET_VERSION_CODE_10_4) {
            activityName = ACTIVITY_NAME_V2;
        } else {
            activityName = ACTIVITY_NAME_V1;
        }
        // Here the JSON is built raw and the entire params value is encoded, unlike
        // jumpAppMarketDeepLink, which encodes only the url inside it.
        String params = "{\"params\":[{\"name\":\"uri\"," +
                "\"type\":\"String\",\"value\":\"package|"
                + packageName + "\"}]}";
        link.append(APPLINK_HEAD).append(APPMARKET_PACKAGE)
                .append("?activityName=activityUri|").append(activityName)
                .append("&params=").append(Uri.encode(params))
                .append("&channelId=hifolderbannertodetails");
        new PrivacyClickBroadcast(false).send(activity);
        String url = link.toString();
        // The intent is restricted to APPMARKET_PACKAGE, so only the market can receive the detail
        // link.
        startViewIntent(activity, url, APPMARKET_PACKAGE);
    }

    private void openInBrowser(Activity activity) {
        String target = getTargetUrl();
        try {
            // An empty target, such as a bare "html|", launches nothing.
            if (!TextUtils.isEmpty(target)) {
                PackageHelper mPackageHelper = new PackageHelper(activity);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                SafeIntent safeIntent = new SafeIntent(intent);
                safeIntent.setData(Uri.parse(target));
                String preferBrowser = mPackageHelper.findPreferredPackage(safeIntent);
                AppLogger.debug("BannerPagerJump", "preferred browser:" + preferBrowser);
                // Order of preference: first the user's preferred handler, then the region browser
                // if it is installed, and otherwise no package at all, which leaves the choice to
                // the system.
                if (!StringUtils.isBlank(preferBrowser)) {
                    safeIntent.setPackage(preferBrowser);
                } else if (mPackageHelper.isAppInstalled(getBrowserPackage(activity))) {
                    safeIntent.setPackage(getBrowserPackage(activity));
                }
                activity.startActivity(safeIntent);
            }
        } catch (ActivityNotFoundException e) {
            AppLogger.warn("BannerPagerJump", "open url exception!");
        } catch (IllegalArgumentException illegalArgumentException) {
            AppLogger.error("BannerPagerJump", "open url catch IllegalArgumentException ");
        } catch (Exception catchException) {
            AppLogger.error("BannerPagerJump", "open url catch exception ");
        }
    }

    // Format: deeplink|<package>|<link>, where the link itself may contain '|'
    private void handleDeepLink(Activity activity) {
        String[] urls = url.split("\\|");
        if (urls.length >= DEEPLINK_PACKAGE_ARRAY_LENGTH) {
            String packageName = urls[1];
            String deeplinkParam = urls[2];
            StringBuilder deepLinkParamBuilder = new StringBuilder(deeplinkParam);
            if (urls.length > DEEPLINK_PARAM_MAX_ARRAY_LENGTH) {
                for (int i = DEEPLINK_PACKAGE_ARRAY_LENGTH; i < urls.length; i++) {
                    deepLinkParamBuilder.append("|");
                    deepLinkParamBuilder.append(urls[i]);
                }
            }
            deeplinkParam = deepLinkParamBuilder.toString();

            if (TextUtils.isEmpty(packageName)) {
                AppLogger.info("BannerPagerJump", "packageName is null");
                packageName = APPMARKET_PACKAGE;
            }
            // An installed app other than the market opens the link itself. An app that is not
            // installed is shown on its market detail page. A link for the market package opens in
            // the market after checking that the market is installed.
            if (new PackageHelper(activity).isAppInstalled(packageName) && !"com.huawei.appmarket".equals(packageName)) {
                AppLogger.info("BannerPagerJump", "jump third app deeplink");
                startViewIntent(activity, deeplinkParam, packageName);
            } else {
                if (!"com.huawei.appmarket".equals(packageName)) {
                    AppLogger.info("BannerPagerJump", "jump appmarket detail");
                    jumpAppMarketDetail(activity, packageName);
                } else {
                    AppLogger.info("BannerPagerJump", "jump appmarket deeplink");
                    if (!AppMarketChecker.isInstalled()) {
                        DownloadManager.getInstance().startDownloadHiApp(null, activity);
                        return;
                    }
                    startViewIntent(activity, deeplinkParam, packageName);
                }
            }
        } else {
            AppLogger.error("BannerPagerJump", "Invalid deeplink");
        }
    }

    /**
     * Restricts the VIEW intent to packageName and logs, rather than throws, any exception from
     * building or starting it.
     */
    private void startViewIntent(Activity activity, String url, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            AppLogger.error("BannerPagerJump", "activity not found");
        } catch (IllegalArgumentException illegalArgumentException) {
            AppLogger.error("BannerPagerJump", "startActivity catch IllegalArgumentException ");
        } catch (Exception exception) {
            AppLogger.error("BannerPagerJump", "startActivity catch exception ");
        }
    }

    public void jump() {
        Activity activity = activityRef.get();
        // url is checked here, so the private helpers can assume it is non-empty.
        if (activity == null || TextUtils.isEmpty(url)) {
            AppLogger.error("BannerPagerJump", "param is null!");
            return;
        }
        // Prefixes are tested in this order; a url that matches none of them is only logged.
        if (url.startsWith(DEEP_LINK_HEAD)) {
            handleDeepLink(activity);
        } else if (isWapLinkDetail()) {
            jumpAppMarketDeepLink(activity);
        } else if (isHtmlUrl()) {
            openInBrowser(activity);
        } else {
            AppLogger.warn("BannerPagerJump", "jump unknow url");
        }
    }
}
