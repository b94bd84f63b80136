/*
 * Answers a user-protocol request either by replying at once or by opening a protocol page and
 * replying when the user acts. onRequest checks the agreement status kept per package in a region
 * store. For auto-connect callers who cancelled recently it may reply "not agreed" without any UI;
 * otherwise it picks a welcome page or a dialog by region. Before launching, it registers a
 * DialogCallback in ProtocolCallbackRegistry under a tag unique to this request, and the page's
 * agree or cancel then stores the result, sends the response and unregisters the tag. Pop-up
 * timing uses per-country preference keys that are refreshed at most once a week.
 */
package com.huawei.hifolder;

import android.content.Intent;

import com.huawei.hifolder.logic.broadcast.HifolderRecommendSwitchBroadcast;
import com.huawei.hifolder.logic.uiskip.protocol.dialog.ProtocolDialogFragment;
import com.huawei.hifolder.logic.uiskip.protocol.dialog.ProtocolStatementDialogFragment;
import com.huawei.hifolder.logic.uiskip.protocol.welcome.OverseaWelcomeActivity;
import com.huawei.hifolder.logic.uiskip.protocol.welcome.WelcomeActivity;
import com.huawei.hifolder.support.entity.uiskip.protocol.UserProtocolInfo;
import com.huawei.hifolder.support.entity.uiskip.protocol.UserProtocolResp;

public class UserProtocolRequest extends AidlRequest<UserProtocolInfo> {
    private static final String TAG = "UserProtocolRequest";

    /**
     * Set in onRequest and read later by needShowProtocol and startProtocolPage, so onRequest must
     * assign it before they run.
     */
    private String folderType;
    private boolean isHaveInstalledApps = false;
    /**
     * Every per-country preference key in getPopUpInterval, shouldShowProtocolPage and the cancel
     * callback is built from this value.
     */
    private String countryCode;

    /**
     * 604,800,000 ms; this fits in an int and is widened when compared with the long elapsed time.
     */
    private static final int ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;
    /**
     * Compared against getProtocolInterval(). When they are equal, nothing is stored and the weekly
     * refresh is retried on the next call.
     */
    private static final long INTERVAL_TIME_NOT_RECORDED = -999L;

    @Override
    protected void onRequest(UserProtocolInfo info) {
        // A null payload gets code 1000 and no UI.
        if (info == null) {
            responder.respondCode(1000);
            return;
        }
        isHaveInstalledApps = info.isHaveInstalledApps();
        folderType = info.getFolderType();
        AppLogger.info(TAG, "folderType:" + folderType + " isHaveInstalledApps:" + isHaveInstalledApps);
        PreferenceStore2 regionInfo = getRegionInfo();
        // A stored 1 means this package already agreed in this region; any other value falls
        // through to the protocol page.
        int protocolStatus = regionInfo.getInt(info.getPackageName());
        if (protocolStatus == 1) {
            AppLogger.debug(TAG, "protocol has be agree previous");
            // If the region's GRS check passes and the agree_by_oobe flag is set, the earlier
            // agreement is not accepted and the page opens again; in every other agreed case the
            // reply is "agreed" at once.
            if (GrsEnabledChecker.isGrsEnabled(regionInfo.getLastKey())) {
                if (PreferenceStore.getInstance().getBoolean("agree_by_oobe", false)) {
                    AppLogger.info(TAG, "protocol has be agree by oobe");
                } else {
                    UserProtocolResp userProtocolResp = new UserProtocolResp();
                    userProtocolResp.setbUserAgree(true);
                    responder.respondEntity(userProtocolResp);
                    return;
                }
            } else {
                UserProtocolResp userProtocolResp2 = new UserProtocolResp();
                userProtocolResp2.setbUserAgree(true);
                responder.respondEntity(userProtocolResp2);
                return;
            }
        }
        AppLogger.info(TAG, "protocol need open");
        String homeCountrySync = regionInfo.getLastKey();
        // hasShow is only logged and passed on; openProtocolPage replaces it when the
        // first_open_app key has never been written.
        boolean hasShow = PreferenceStore.getInstance().getBoolean("first_open_app", false);
        boolean needShow = needShowProtocol();
        AppLogger.info(TAG, "protocol need open needShowProtocol " + needShow);
        boolean bIsIrrdEnabled = DeviceCheck.isSupported();
        // Must be assigned before handleAutoConnect, because its shouldShowProtocolPage call
        // builds preference keys from countryCode.
        countryCode = HomeCountryUtils.getHomeCountry();
        // When the auto-connect path has already replied "not agreed", the request ends here; if
        // DeviceCheck reports no support, a recommend-switch broadcast with true is also sent.
        if (handleAutoConnect(info, needShow)) {
            if (!bIsIrrdEnabled) {
                new HifolderRecommendSwitchBroadcast(true).send(AppContextHolder.getInstance().getContext());
                return;
            }
            return;
        }
        AppLogger.info(TAG, "region: " + homeCountrySync + " , hasShow:" + hasShow);
        openProtocolPage(info, hasShow, regionInfo);
    }

    private boolean handleAutoConnect(UserProtocolInfo info, boolean needShowProtocol) {
        // The silent refusal applies only when all of these hold: needShow is false, the caller
        // has installed or continuity apps, the user once tapped cancel, auto-connect is requested
        // and the re-prompt interval has not passed.
        if (!needShowProtocol && (info.isHaveInstalledApps() || info.isHaveContinuityApps())) {
            boolean isClickCancel = PreferenceStore.getInstance().getBoolean("click_cancel_protocol", false);
            AppLogger.info(TAG, "isClickCancel:" + isClickCancel + ", isAutoConnect():" + info.isAutoConnect());
            if (isClickCancel && info.isAutoConnect() && !shouldShowProtocolPage()) {
                replyUserAgree(false);
                return true;
            }
        }
        return false;
    }

    private long getPopUpInterval() {
        long storedInterval =
                PreferenceStore.getInstance().getLong(ProtocolKeys.getKey("pop_up_protocol_interval", this.countryCode), -1L);
        long interval = -1L;
        long requestTimeMillis =
                PreferenceStore.getInstance().getLong(ProtocolKeys.getKey("request_protocol_interval_time", this.countryCode), 0L);
        // A stored fetch time of 0 (never fetched) always counts as more than a week ago, so the
        // first call fetches.
        if (System.currentTimeMillis() - requestTimeMillis >= ONE_WEEK_MILLIS) {
            long popUpProtocolInterval = ProtocolKeys.getProtocolInterval();
            // When no value is reported, nothing is stored and -1 is returned even if an older
            // interval is cached, so shouldShowProtocolPage yields false this time.
            if (popUpProtocolInterval != INTERVAL_TIME_NOT_RECORDED) {
                PreferenceStore.getInstance()
                        .putLong(ProtocolKeys.getKey("request_protocol_interval_time", this.countryCode),
                                System.currentTimeMillis());
                PreferenceStore.getInstance()
                        .putLong(ProtocolKeys.getKey("pop_up_protocol_interval", this.countryCode),
                                popUpProtocolInterval);
                interval = popUpProtocolInterval;
            }
        } else {
            // Within the week the cached value is used; its default of -1 means no interval is
            // known.
            interval = storedInterval;
        }
        AppLogger.info(TAG, "getPopUpProtocolInterval interval = " + interval);
        return interval;
    }

    private PreferenceStore2 getRegionInfo() {
        return new RegionAdapter().adapt(HomeCountryUtils.getHomeCountry());
    }

    private boolean shouldShowProtocolPage() {
        boolean result;
        // If the signing check fails, this path never re-shows the page.
        if (!GrsEnabledChecker.isAppGallerySigned()) {
            AppLogger.info(TAG, "isShowProtocolPage AppGallery no sign protocol");
            return false;
        }
        long popUpInterval = getPopUpInterval();
        AppLogger.info(TAG, "currInterval:" + popUpInterval);
        long requestTimeMillis =
                PreferenceStore.getInstance().getLong(ProtocolKeys.getKey("click_cancel_protocol_time", this.countryCode), 0L);
        long currentTimeMillis = System.currentTimeMillis() - requestTimeMillis;
        // 0 means show every time. A positive interval shows the page once that many ms have
        // passed since the last cancel; for example, an interval of 86,400,000 with a cancel two
        // days ago gives true. Negative values, such as -1 when unknown, give false.
        if (popUpInterval == 0 || (popUpInterval > 0 && currentTimeMillis >= popUpInterval)) {
            result = true;
        } else {
            result = false;
        }
        AppLogger.info(TAG, "isShowProtocolPage result:" + result);
        return result;
    }

    private boolean needShowProtocol() {
        boolean needShow;
        // Folder types listed by CategoryMapper always need the protocol; other types follow the
        // first_open_app flag.
        if (!CategoryMapper.getCategoryNames().contains(folderType)) {
            needShow = PreferenceStore.getInstance().getBoolean("first_open_app", false);
        } else {
            needShow = true;
        }
        return needShow;
    }

    private void openProtocolPage(UserProtocolInfo info, boolean shouldShowDialog, PreferenceStore2 regionInfo) {
        // When first_open_app was never written, the dialog choice follows whether a previous
        // agreement exists instead.
        if (!PreferenceStore.getInstance().containsKey("first_open_app")) {
            shouldShowDialog = AgreementPreferenceUtils.hasPreviousAgreement();
        }
        AppLogger.info(TAG, "openProtocolPage shouldShowDialog " + shouldShowDialog);
        // Each tag adds this request's hashCode to the page class's simple name, so concurrent
        // requests register under different keys in ProtocolCallbackRegistry.
        String activityTag, regionId = regionInfo.getLastKey();
        // Russia, Aala and Europe get the statement dialog or the overseas welcome page, CN gets
        // the statement dialog or the welcome page, and every other region gets the plain protocol
        // dialog whatever shouldShowDialog is.
        switch (regionId) {
            case "Russia":
            case "Aala":
            case "Europe":
                activityTag = shouldShowDialog ? ProtocolStatementDialogFragment.class.getSimpleName() + hashCode()
                        : OverseaWelcomeActivity.class.getSimpleName() + hashCode();
                break;
            case "CN":
                activityTag = shouldShowDialog ? ProtocolStatementDialogFragment.class.getSimpleName() + hashCode()
                        : WelcomeActivity.class.getSimpleName() + hashCode();
                break;
            default:
                activityTag = ProtocolDialogFragment.class.getSimpleName() + hashCode();
                break;
        }
        String activityName;
        // Mirrors the first switch but uses full class names; the two switches must be kept in
        // step so that the tag and the launched page match.
        switch (regionId) {
            case "Russia":
            case "Aala":
            case "Europe":
                activityName = shouldShowDialog ? ProtocolStatementDialogFragment.class.getName()
                        : OverseaWelcomeActivity.class.getName();
                break;
            case "CN":
                activityName = shouldShowDialog ? ProtocolStatementDialogFragment.class.getName()
                        : WelcomeActivity.class.getName();
                break;
            default:
                activityName = ProtocolDialogFragment.class.getName();
                break;
        }
        // Registration comes before the launch so the page can find the callback by the tag it
        // receives in the intent.
        registerCallbacks(info, regionInfo, activityTag);
        boolean isLaunchAppOnOsVer20 = startProtocolPage(activityTag, activityName, info);
        AppLogger.info(TAG, "openProtocolPage:" + isLaunchAppOnOsVer20);
        // A failed launch answers with code 1000.
        if (!isLaunchAppOnOsVer20) {
            responder.respondCode(1000);
        }
    }

    private void registerCallbacks(UserProtocolInfo info, PreferenceStore2 regionInfo, String activityTag) {
        ProtocolCallbackRegistry.getInstance()
                .register(activityTag, new DialogCallback() {
                    // On agree: responds "agreed" with clickAgree set, stores status 1 and the
                    // device id value under the package name in the region store, and unregisters
                    // the tag. It then records one timestamp for both the privacy default version
                    // and the agreement record.
                    @Override
                    public void onAgree(String str) {
                        AppLogger.info(TAG, "protocol dialog agree!");
                        UserProtocolResp userProtocolResp = new UserProtocolResp();
                        userProtocolResp.setbUserAgree(true);
                        userProtocolResp.setClickAgree(true);
                        responder.respondEntity(userProtocolResp);
                        String currentTime = DeviceIdUtils.getInstance().getDeviceId();
                        regionInfo.putInt(info.getPackageName(), 1);
                        regionInfo.putString(info.getPackageName(), currentTime);
                        ProtocolCallbackRegistry.getInstance().unregister(str);
                        long time = System.currentTimeMillis();
                        PrivacyRecordDataSp.getInstance().savePrivacyDefaultVersion(time);
                        AgreementStore.getInstance().recordAgreement(1, time);
                    }

                    // On cancel: replies "not agreed", stores status 0 and unregisters the tag.
                    // For welcome pages it also records the cancel time for this country and calls
                    // getPopUpInterval to refresh the cached interval when a week has passed; the
                    // return value is discarded.
                    @Override
                    public void onCancel(String str) {
                        AppLogger.debug(TAG, "protocol dialog cancel!");
                        replyUserAgree(false);
                        regionInfo.putInt(info.getPackageName(), 0);
                        ProtocolCallbackRegistry.getInstance().unregister(str);
                        // This test also matches OverseaWelcomeActivity tags, because that name
                        // contains WelcomeActivity.
                        if (str.contains(WelcomeActivity.class.getSimpleName())) {
                            PreferenceStore.getInstance()
                                    .putLong(ProtocolKeys
                                                    .getKey("click_cancel_protocol_time", UserProtocolRequest.this.countryCode),
                                            System.currentTimeMillis());
                            getPopUpInterval();
                        }
                    }
                });
    }

    /**
     * Sends a response with only the agree flag set; clickAgree is not set here.
     */
    private void replyUserAgree(boolean bUserAgree) {
        UserProtocolResp userProtocolResp = new UserProtocolResp();
        userProtocolResp.setbUserAgree(bUserAgree);
        responder.respondEntity(userProtocolResp);
    }

    private boolean startProtocolPage(String activityTag, String activityName, UserProtocolInfo info) {
        Intent intent = new Intent();
        boolean isLaunchAppOnOsVer20;
        // Same substring test as onCancel, so WelcomeActivity and OverseaWelcomeActivity tags take
        // the activity path and every dialog tag goes through the proxy activity.
        if (activityTag.contains(WelcomeActivity.class.getSimpleName())) {
            AppLogger.info(TAG, "start welcome page");
            intent.putExtra("activityID", activityTag);
            intent.putExtra("activity_name", activityName);
            intent.putExtra("folder_type", folderType);
            intent.putExtra("have_install_apps", isHaveInstalledApps);
            isLaunchAppOnOsVer20 = ActivityUtils.launchActivityFromIntent(intent);
        } else {
            AppLogger.info(TAG, "start user protocol dialog");
            intent.putExtra("pageName", activityName);
            intent.putExtra("dialogId", activityTag);
            // The static values on ProtocolStatementDialogFragment are set before the proxy
            // launch, including when the page is ProtocolDialogFragment.
            ProtocolStatementDialogFragment.setProtocolVersion("2");
            ProtocolStatementDialogFragment.setUserProtocolInfo(info);
            isLaunchAppOnOsVer20 = ProxyActivityLauncher.startProxyActivity(intent);
        }
        return isLaunchAppOnOsVer20;
    }
}
