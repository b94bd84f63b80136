/*
 * Handles a launcher's connect request over AIDL and ends it with one `ConnectResp` or an error
 * code through `responder`. After checking the caller's package and signature, it runs a chain of
 * mostly asynchronous steps. The chain goes: the user-protocol request, the launcher/AppGallery
 * version check, an optional one-time bind to the AppGallery agreement service, the
 * service-country decision, the GRS URL fetch, the home-country step, and finally the configure
 * request with its service-zone checks. The steps share the fields below, which earlier steps set
 * and later ones read. Every step dereferences `connectInfo`, so none may run before `onRequest`
 * stores it.
 */
package com.huawei.hifolder.core.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.DialogActivity;
import com.huawei.appmarket.framework.bean.CountryData;
import com.huawei.hifolder.ActivityLauncher;
import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.AgreementCallback;
import com.huawei.hifolder.AgreementManager;
import com.huawei.hifolder.AgreementRecord;
import com.huawei.hifolder.AgreementSignInterface;
import com.huawei.hifolder.AidlRequest;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppLauncher;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.AppMarketChecker;
import com.huawei.hifolder.BackgroundExecutor;
import com.huawei.hifolder.OaidConfig;
import com.huawei.hifolder.CloudSwitchUtil;
import com.huawei.hifolder.ConfigManager;
import com.huawei.hifolder.ConfigRequests;
import com.huawei.hifolder.CountryConfigDataSp;
import com.huawei.hifolder.CountryListCache;
import com.huawei.hifolder.CountryUtils;
import com.huawei.hifolder.DataCleaner;
import com.huawei.hifolder.DataCleaner2;
import com.huawei.hifolder.DetailCacheManager;
import com.huawei.hifolder.DeviceIdUtils2;
import com.huawei.hifolder.DownloadReporter;
import com.huawei.hifolder.EntryStatusManager;
import com.huawei.hifolder.EnvironmentInfo;
import com.huawei.hifolder.FirstLaunchRecorder;
import com.huawei.hifolder.FolderConfig;
import com.huawei.hifolder.FolderConstantManager;
import com.huawei.hifolder.GrsUrlFetcher;
import com.huawei.hifolder.HAEventReporterManager;
import com.huawei.hifolder.HaUrlManager;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.IacTransportInfo;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.MoreRecommendManager;
import com.huawei.hifolder.MoreRecommendSwitchUtils;
import com.huawei.hifolder.R;
import com.huawei.hifolder.RegionAdapter;
import com.huawei.hifolder.SettingsManager;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.core.service.ConnectionDispatcher;
import com.huawei.hifolder.core.service.CoreServiceLookup;
import com.huawei.hifolder.logic.broadcast.NoticeOperateBroadcast;
import com.huawei.hifolder.logic.uiskip.protocol.dialog.ProtocolStatementDialogFragment;
import com.huawei.hifolder.privacy.PrivacyTaskManager;
import com.huawei.hifolder.privacy.bean.PrivacyRecordBean;
import com.huawei.hifolder.support.entity.core.ConfigureInfo;
import com.huawei.hifolder.support.entity.core.ConnectInfo;
import com.huawei.hifolder.support.entity.core.ConnectResp;
import com.huawei.hifolder.support.entity.core.FolderCatInfo;
import com.huawei.hifolder.support.net.appconfig.StartupRequest;
import com.huawei.hifolder.support.ui.DialogListener;
import com.huawei.hifolder.support.ui.DialogListenerRegistry;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the `ServiceConnection` for the agreement-sign bind and as the listener for
 * agreement and entry events; `onRequest` registers it with both managers on its normal path.
 */
public class ConnectRequest extends AidlRequest<ConnectInfo>
        implements ServiceConnection, AgreementManager.AgreementListener, EntryStatusManager.EntryStatusListener {

    /**
     * Assigned only on `onRequest`'s main path; the force-connect and early-error paths leave it
     * null.
     */
    private ConnectInfo connectInfo;

    /**
     * Set from a successful protocol response, forced to true once after a confirmed country
     * change, and sent back as the click-agree flag of the response.
     */
    private boolean moreRecommendOpen;

    /**
     * Filled from `MoreRecommendManager` inside `checkConfigAvailable`, just before
     * `notifyFolderEntry` reads it.
     */
    private boolean roEnabled = false;

    /**
     * Holds the URL from the latest successful GRS fetch; `postStartupTasks` prefers it over
     * configuring the reporter by country.
     */
    private String haUrl;

    /**
     * True when the redressed zone replaces the requested service country. In that case
     * `judgeHomeCountry` always notifies the dispatcher and does not save the country.
     * `judgeServiceZoneSupport` also restarts the GRS fetch with that zone.
     */
    private boolean serviceZoneRedressed = false;

    /**
     * Set when the user confirms a country change with data handling; `checkConfigAvailable`
     * consumes it once to force `moreRecommendOpen` true.
     */
    private boolean serviceCountryChanged = false;

    /**
     * Receives AppGallery's sign status after `onServiceConnected` registers it. A locale sign
     * wins, then an explicit OOBE "not signed", then the OOBE sign country. If the OOBE status is
     * absent or not a Boolean, or the country is not a String, the callback takes no further step.
     */
    private final AgreementCallback agreementSignCallback = new AgreementCallback.AgreementSignCallback() {
        @Override
        public void onSignResult(Map map) {
            String country;
            AppLogger.debug("ConnectRequest", "agreementSignCallback start");
            Object localeSignStatus = map.get("agreement_locale_sign_status");
            // The `instanceof` test also covers a missing key, since `get` then gives null.
            if (localeSignStatus instanceof Boolean && ((Boolean) localeSignStatus).booleanValue()) {
                AppLogger.debug("ConnectRequest", "localSign  sign");
                judgeServiceCountry(FolderConfig.getServiceCountry());
            } else {
                Object oobeSignStatus = map.get("agreement_oobe_sign_status");
                if (oobeSignStatus instanceof Boolean) {
                    if (!((Boolean) oobeSignStatus).booleanValue()) {
                        AppLogger.debug("ConnectRequest", "OOBE not sign");
                        // Persisted before `procAgreementNotSign` so the not-signed state outlives
                        // this request.
                        ConfigManager.getInstance().putBoolean("appmarket_not_signed_in_oobe", true);
                        procAgreementNotSign();
                        return;
                    }
                    Object signCountry = map.get("agreement_sign_country");
                    if (signCountry instanceof String) {
                        country = (String) signCountry;
                        AppLogger.debug("ConnectRequest", "AGREEMENT_SIGN_COUNTRY：" + country);
                        judgeServiceCountry(country);
                    }
                }
            }
        }
    };

    /**
     * Returns true when it has shown a dialog that takes over the flow, so `checkConfigAvailable`
     * stops before sending a result. If the country's pact is not agreed on a background entry, it
     * falls through to saving the country. If the country is agreed and the same, it may show the
     * change dialog without data handling but still returns false, so the response is sent anyway.
     * If it is agreed and different on a background entry, it saves the country and returns false.
     */
    private boolean handleAfterServiceRedress() {
        String country = FolderConfig.getServiceCountry();
        if (!HiFolderUtils.hasAgreedCountryPact(country)) {
            AppLogger.info("ConnectRequest", "after redvess service judge new country pact");
            if (connectInfo.isForegroundEntry()) {
                AppLogger.info("ConnectRequest", "handleAfterServiceRedress showProtocolChange " + country);
                showProtocolStatement(country, false);
                return true;
            }
        } else if (CountryUtils.isSameCountry(country)) {
            boolean diffServiceCountry = SettingsManager.getInstance().getBoolean("diff_service_country_flag", false);
            if (connectInfo.isForegroundEntry() && diffServiceCountry) {
                AppLogger.info("ConnectRequest", "handleAfterServiceRedress checkHiFolderCountry same serviceCountry is " + country);
                showChangeDialog(country, false);
            }
            return false;
        } else if (connectInfo.isForegroundEntry()) {
            AppLogger.info("ConnectRequest", "handleAfterServiceRedress checkHiFolderCountry different " + country);
            showChangeDialog(country, true);
            return true;
        }
        // Reached only on a background entry, either with an unagreed pact or with an agreed but
        // different country.
        FolderConfig.saveServiceCountry(country);
        return false;
    }

    /**
     * Notify-update entries still get an empty success result here; all other entries are refused
     * with 1010.
     */
    private void handleDisagreePact() {
        if (connectInfo.isNotifyUpdateEntry()) {
            responder.sendResult(new ConnectResp());
        } else {
            responder.sendError(1010);
        }
    }

    /**
     * Notify-update entries continue into the version check instead of failing with 1005.
     */
    private void handleDisagreeLocale() {
        if (connectInfo.isNotifyUpdateEntry()) {
            handleVersionSupport();
        } else {
            responder.sendError(1005);
        }
    }

    private void notifyFolderEntry() {
        boolean notify = true;
        // Folder entry is suppressed only when the cloud switch is off and more-recommend is
        // enabled.
        if (!CloudSwitchUtil.isSwitchOn() && roEnabled) {
            notify = false;
        }
        if (connectInfo.isForegroundEntry() && notify) {
            MoreRecommendSwitchUtils.onFolderEntry(connectInfo.getFolderType());
        }
    }

    /**
     * Hands the caller identity and request to the dispatcher registered under "connect"; nothing
     * is dispatched when that lookup returns null.
     */
    private void notifyConnectService() {
        AppLogger.info("handleStartUpRequest", "clientIdentity:" + gate);
        ConnectionDispatcher connectionDispatcher = (ConnectionDispatcher) CoreServiceLookup.getService("connect");
        if (connectionDispatcher != null) {
            connectionDispatcher.dispatch(gate, connectInfo);
        }
    }

    // AppGallery's sign status is queried again only after a day has passed
    private boolean isAgreementExpired() {
        // The stored time defaults to 0, so before the first bind the elapsed seconds are far
        // above 86400 and the result is true. A bind 3600 seconds ago gives 3600, which is under
        // 86400, so the result is false. `abs` keeps a clock set backwards from producing a
        // negative gap.
        return Math.abs(System.currentTimeMillis() - SettingsManager.getInstance().getLong("get_app_market_agrement_status_time", 0L)) / 1000
                >= 86400;
    }

    /**
     * The dialog is skipped for notify-update entries and for the "TopApps" folder. It is also
     * skipped when the folder has installed apps and the per-folder flag written by the dialog's
     * button listener is already set.
     */
    private boolean shouldShowServiceDialog() {
        if (connectInfo.isNotifyUpdateEntry()
                || "TopApps".equals(connectInfo.getFolderType())
                || (connectInfo.isHaveInstalledApps() && ConfigManager.getInstance().getBoolean(
                        "dialog_has_shown_in_" + connectInfo.getFolderType(), false))) {
            AppLogger.debug("ConnectRequest", "do not show service dlg ");
            return false;
        }
        return true;
    }

    /**
     * Returns true when it has already answered the request or started another GRS fetch, and
     * false to let `checkConfigAvailable` go on. It returns false at once while the OOBE sign
     * still has to be shown. The resolved zone is stored under `service_zone_after_redress` before
     * any branch runs, even an empty one.
     */
    private boolean judgeServiceZoneSupport() {
        if (HiFolderUtils.shouldShowSignInOobe()) {
            return false;
        }
        AppLogger.info("ConnectRequest", "judgeServiceZoneSupport ");
        String resolveServiceZone = resolveServiceZone();
        AppLogger.info("ConnectRequest", "redressCountry: " + resolveServiceZone);
        ConfigManager.getInstance().putString("service_zone_after_redress", resolveServiceZone);
        if (FolderConfig.isChinaArea(resolveServiceZone) && HiFolderUtils.isNotTargetRegion()) {
            if (connectInfo.isForegroundEntry()) {
                AppLogger.info("ConnectRequest", "judgeServiceZoneSupport showProtocolChange ");
                // Clearing the flag means the GRS run that follows the protocol and change dialogs
                // will have `judgeHomeCountry` save the country.
                serviceZoneRedressed = false;
                showProtocolStatement(resolveServiceZone, false);
            } else {
                AppLogger.info("ConnectRequest", "judgeServiceZoneSupport isChinaArea disAgreePact ");
                responder.sendError(1010);
            }
            return true;
        } else if (!TextUtils.isEmpty(resolveServiceZone)) {
            AppLogger.info("ConnectRequest", "redressCountry not null ");
            // A non-empty zone only leads to another round when it was redressed; otherwise the
            // caller proceeds with the current country.
            if (serviceZoneRedressed) {
                if (!HiFolderUtils.hasAgreedCountryPact(resolveServiceZone)) {
                    if (!FolderConfig.isLocaleAndServiceCountryNoChina()) {
                        responder.sendError(1010);
                        return true;
                    } else {
                        AppLogger.info("ConnectRequest", "judgeServiceZoneSupport isLocaleAndServiceCountryNoChina");
                    }
                }
                // Restarts the chain with the redressed zone, which leads back through
                // `judgeHomeCountry` and `checkConfigAvailable`.
                initGetGrsUrls(resolveServiceZone);
                return true;
            }
            return false;
        } else {
            AppLogger.info("ConnectRequest", " redressCountry null ");
            // An empty zone means neither the redress result nor the cached support list gave a
            // usable country; the error goes out without waiting for the dialog.
            checkServiceZoneDialog();
            responder.sendError(1005);
            return true;
        }
    }

    private void checkServiceZoneDialog() {
        if (shouldShowServiceDialog()) {
            showServiceZoneNotSupportDialog();
        }
    }

    /**
     * Notify-update entries compare the stored service country with the OOBE country. The OOBE
     * country counts only in a target region and when it is non-empty; otherwise "" is used, so
     * the two nearly always differ. For example, service "DE" and OOBE "DE" go straight to the GRS
     * fetch. Other entries take the normal country decision.
     */
    private void procAgreementNotSign() {
        String cachedCountry;
        if (connectInfo.isNotifyUpdateEntry()) {
            AppLogger.debug("ConnectRequest", "connectInfo.isNotifyUpdateEntry()");
            String country = FolderConfig.getServiceCountry();
            if (!HiFolderUtils.isNotTargetRegion() && !TextUtils.isEmpty(FolderConfig.getOobeCountry())) {
                cachedCountry = FolderConfig.getOobeCountry();
            } else {
                cachedCountry = "";
            }
            // `getServiceCountry` must not return null here, since `equalsIgnoreCase` is called on
            // it.
            if (!country.equalsIgnoreCase(cachedCountry) && !HiFolderUtils.hasAgreedCountryPact(country)) {
                if (!FolderConfig.isLocaleAndServiceCountryNoChina()) {
                    responder.sendError(1010);
                    return;
                }
                AppLogger.info("ConnectRequest", "procAgreementNotSign isLocaleAndServiceCountryNoChina");
            }
            initGetGrsUrls(country);
        } else {
            judgeServiceCountry(FolderConfig.getServiceCountry());
        }
    }

    /**
     * Reports status 3 when AppGallery's cached country matches the OOBE country and 4 when it
     * differs. It reports nothing outside a target region or when either country is empty.
     */
    private void reportOobeSign() {
        String cachedCountry = FolderConfig.getCachedCountry();
        if (TextUtils.isEmpty(cachedCountry) || HiFolderUtils.isNotTargetRegion()
                || TextUtils.isEmpty(FolderConfig.getOobeCountry())) {
            return;
        }
        if (cachedCountry.equals(FolderConfig.getOobeCountry())) {
            AppLogger.debug("ConnectRequest", "OOBE with AppMarket Same");
            DownloadReporter.reportAppGalleryStatus(cachedCountry, connectInfo, 3);
        } else {
            AppLogger.debug("ConnectRequest", "OOBE with AppMarket Different");
            DownloadReporter.reportAppGalleryStatus(cachedCountry, connectInfo, 4);
        }
    }

    /**
     * The protocol result arrives asynchronously. Status 0 with success stores the more-recommend
     * flag and moves on to the version check. Status 0 without success refuses with 1010. Any
     * other status is passed through as the error code.
     */
    private void showProtocol() {
        AppLogger.info("ConnectRequest", "showProtocol");
        FolderConfig.refreshHomeCountry();
        ConfigRequests.userProtocolRequest(IacTransportInfo.getInstance(), gate.packageName, connectInfo.isAutoConnect(),
                connectInfo.getFolderType(), connectInfo.isHaveInstalledApps(), connectInfo.isHaveContinuityApps())
                .execute(wp -> {
                    int status = wp.getStatus().getCode();
                    AppLogger.info("ConnectRequest", "protocolOpResult status=" + status);
                    if (status == 0) {
                        if (!wp.success) {
                            responder.sendError(1010);
                            return;
                        } else {
                            moreRecommendOpen = wp.moreRecommendOpen;
                            AppLogger.info("ConnectRequest", "protocolOpResult moreRecommendOpenStatus=" + moreRecommendOpen);
                            handleVersionSupport();
                            return;
                        }
                    }
                    responder.sendError(wp.getStatus().getCode());
                });
    }

    /**
     * Button -1 launches AppGallery. Any other button sends the notice broadcast (only for folders
     * without installed apps) and removes `startup_request_time`. Every button ends the request
     * with 1005.
     */
    private void showServiceZoneNotSupportDialog() {
        Context context = AppContextHolder.getInstance().getContext();
        DialogActivity.Builder builder = new DialogActivity.Builder(context, "ServiceZoneNotSupportDialog");
        builder.setMessage(context.getString(R.string.service_zone_dialog_content));
        builder.setButtonListener((dialog, extra, which) -> {
            if (connectInfo.isHaveInstalledApps()) {
                // This flag is what `shouldShowServiceDialog` reads to avoid showing the dialog
                // twice for the same folder type.
                ConfigManager.getInstance().putBoolean("dialog_has_shown_in_" + connectInfo.getFolderType(), true);
            }
            if (-1 == which) {
                AppLauncher.launchApp(AppContextHolder.getInstance().getContext(), "com.huawei.appmarket", null);
            } else {
                if (!connectInfo.isHaveInstalledApps()) {
                    NoticeOperateBroadcast noticeOperateBroadcast = new NoticeOperateBroadcast(false);
                    noticeOperateBroadcast.send(context);
                }
                SettingsManager.getInstance().remove("startup_request_time");
            }
            responder.sendError(1005);
        });
        builder.setButtonTextRes(-1, R.string.service_zone_dialog_positive_btn);
        builder.setButtonTextRes(-2, R.string.cancel);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Only foreground entries forward entry changes to the more-recommend switch.
     */
    @Override
    public void onEntryChanged() {
        if (connectInfo.isForegroundEntry()) {
            MoreRecommendSwitchUtils.onFolderEntry(connectInfo.getFolderType());
        }
    }

    /**
     * Resumes an agreement flow at the version check, the same point a successful protocol
     * response reaches.
     */
    @Override
    public void onAgreementAccepted() {
        handleVersionSupport();
        ActivityUtils.notifyAgreementAccepted();
    }

    /**
     * The package check runs first because it needs only `gate`. A null `ConnectInfo` is rejected
     * before the signature check reads it.
     */
    @Override
    public void onRequest(ConnectInfo connectInfo) {
        AppContextHolder.setLauncherPackage(gate.packageName);
        if (!AppLauncher.checkPackageName(gate.packageName)) {
            AppLogger.error("ConnectRequest", "launcher packageName check failed");
            responder.sendError(1009);
        } else if (connectInfo == null) {
            AppLogger.info("ConnectRequest", "ConnectInfo is null");
            responder.sendError(1000);
        } else if (!AppLauncher.checkSignature(connectInfo, gate.packageName)) {
            AppLogger.error("ConnectRequest", "launcher signature check failed");
            responder.sendError(1009);
        } else {
            // Environment data is recorded before the continuity and force-connect exits, so even
            // those requests update it.
            EnvironmentInfo.getInstance().setStartTime(System.currentTimeMillis());
            EnvironmentInfo.getInstance().setApiVersionCode(connectInfo.getHiFolderApiVersionCode());
            EnvironmentInfo.getInstance().setOutProductVersion(connectInfo.getHiFolderOutProductVersion());
            EnvironmentInfo.getInstance().setEntryType(connectInfo.getEntryType());
            // A continuity check-create is refused with 1040 only when continuity is supported and
            // the create-folder flag is already set.
            if (CloudSwitchUtil.isContinuitySupported() && connectInfo.isCheckCreateContinuityEntry()
                    && SettingsManager.getInstance().getBoolean("is_check_create_folder_flag", false)) {
                responder.sendError(1040);
            } else if (connectInfo.isForceConnect()) {
                AppLogger.info("ConnectRequest", "force connect return connect success");
                responder.sendResult(new ConnectResp());
            } else {
                // Folder categories are only taken from entries that are not continuity
                // check-create requests.
                if (!connectInfo.isCheckCreateContinuityEntry()) {
                    handleFolderCats(connectInfo);
                }
                AgreementManager.getInstance().addListener(this);
                EntryStatusManager.getInstance().addListener(this);
                this.connectInfo = connectInfo;
                AppLogger.info("ConnectRequest", "connectInfo haveInstalledApps:" + this.connectInfo.isHaveInstalledApps()
                        + ", isForceConnect:" + this.connectInfo.isForceConnect());
                HAEventReporterManager.updateForegroundState(connectInfo);
                HAEventReporterManager.updateEntryType(connectInfo);
                StartupRequest.setIsBack(connectInfo);
                // A background start skips the protocol request and decides from the agreement
                // state already stored.
                if (EnvironmentInfo.getInstance().isBackgroundStart()) {
                    AppLogger.info("ConnectRequest", "HiFolder background start");
                    backgroundStartup();
                    return;
                }
                // `showProtocol` returns before its result arrives, so the lines below run first.
                showProtocol();
                OaidConfig.getInstance().putBoolean("has_installed_apps_in_" + this.connectInfo.getFolderType(), this.connectInfo.isHaveInstalledApps());
                if (HiFolderUtils.isNotTargetRegion()) {
                    DownloadReporter.saveStartTime(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Refreshes the home country only when none is stored yet. Outside a target region, a
     * non-China locale and service country still let it continue through `handleDisagreeLocale`.
     */
    private void backgroundStartup() {
        String homeCountry = FolderConfig.getAppMarketHomeCountry();
        AppLogger.info("ConnectRequest", "backgroundStartup appMarketHomeCountryFromSp from sp is " + (TextUtils.isEmpty(homeCountry) ? null : homeCountry));
        if (TextUtils.isEmpty(homeCountry)) {
            FolderConfig.refreshHomeCountry();
        }
        if (HiFolderUtils.isNotTargetRegion()) {
            AppLogger.info("ConnectRequest", "HiFolder DisAgreePact");
            if (FolderConfig.isLocaleAndServiceCountryNoChina()) {
                AppLogger.info("ConnectRequest", "isLocaleAndServiceCountryNoChina");
                handleDisagreeLocale();
            } else {
                handleDisagreePact();
            }
        } else {
            AppLogger.info("ConnectRequest", "HiFolder AgreePact");
            // Continuity check-create requests are refused with 1005 for overseas vendors.
            if (FolderConfig.isOverseaVendor() && connectInfo.isCheckCreateContinuityEntry()) {
                AppLogger.info("ConnectRequest", "backgroundStartup isCheckCreateContinuityEntry and vendor is oversea");
                responder.sendError(1005);
            } else {
                handleVersionSupport();
            }
        }
    }

    /**
     * For new-version launchers, the bind path returns early and the flow continues in
     * `onServiceConnected`. That path needs AppGallery installed, its version supported, and the
     * last agreement query a day old. A low version reports 2 and a missing AppGallery reports 1.
     * Every other case goes straight to the country decision. Old launchers decide the country
     * first and record the new-version flag afterwards.
     */
    private void handleVersionSupport() {
        if (connectInfo.isSupportNewVersion()) {
            AppLogger.info("ConnectRequest", "is Support New Version");
            OaidConfig.getInstance().putBoolean("is_support_new_version", true);
            if (AppMarketChecker.isInstalled()) {
                boolean versionCanUse = AppMarketChecker.isVersionSupported();
                AppLogger.info("ConnectRequest", "appMarketVersionCanUse:" + versionCanUse);
                if (!versionCanUse) {
                    AppLogger.info("ConnectRequest", " AppGalleryLowVersion");
                    DownloadReporter.reportAppGalleryStatus(FolderConfig.getServiceCountry(), connectInfo, 2);
                } else if (isAgreementExpired()) {
                    AppLogger.debug("ConnectRequest", "isAppMarketAgrementCanUse");
                    bindAppGalleryService();
                    return;
                }
            } else {
                AppLogger.info("ConnectRequest", " AppGalleryNoInstall");
                DownloadReporter.reportAppGalleryStatus(null, connectInfo, 1);
            }
            judgeServiceCountry(FolderConfig.getServiceCountry());
            return;
        }
        AppLogger.info("ConnectRequest", " OldLauncher");
        judgeServiceCountry(FolderConfig.getServiceCountry());
        AppLogger.info("ConnectRequest", "is not Support New Version");
        OaidConfig.getInstance().putBoolean("is_support_new_version", false);
    }

    /**
     * For the same country, the GRS fetch starts if it is a target region or the locale and
     * service country are outside China; otherwise the request is refused with 1010. A different
     * country shows the change dialog on foreground entries. On background entries it clears local
     * data and startup caches first. `reportOobeSign` runs after every branch, including refusals
     * and a dialog that is only shown.
     */
    private void judgeServiceCountry(String country) {
        String message;
        if (CountryUtils.isSameCountry(country)) {
            AppLogger.debug("ConnectRequest", "the same country");
            if (HiFolderUtils.isNotTargetRegion()) {
                AppLogger.info("ConnectRequest", "judgeServiceCountry isUserDisAgreePact");
                if (!FolderConfig.isLocaleAndServiceCountryNoChina()) {
                    responder.sendError(1010);
                } else {
                    message = "checkHiFolderCountry same and isLocaleAndServiceCountryNoChina";
                    AppLogger.info("ConnectRequest", message);
                    initGetGrsUrls(country);
                }
            } else {
                message = "judgeServiceCountry AgreePact";
                AppLogger.info("ConnectRequest", message);
                initGetGrsUrls(country);
            }
        } else if (connectInfo.isForegroundEntry()) {
            showChangeDialog(country, true);
        } else {
            // `handleAfterServiceRedress` reads this flag to show the change dialog later;
            // `onCountryChangeConfirmed` clears it.
            SettingsManager.getInstance().putBoolean("diff_service_country_flag", true);
            DataCleaner2.clear(AppContextHolder.getInstance().getContext());
            clearStartupCache();
            if (HiFolderUtils.hasAgreedCountryPact(country)) {
                initGetGrsUrls(country);
            } else if (!FolderConfig.isLocaleAndServiceCountryNoChina()) {
                responder.sendError(1010);
            } else {
                AppLogger.info("ConnectRequest", "checkHiFolderCountry diff and isLocaleAndServiceCountryNoChina");
                initGetGrsUrls(country);
            }
        }
        reportOobeSign();
    }

    private void clearStartupCache() {
        ConfigManager.getInstance().clear();
        DataCleaner.getInstance().clear();
        // The same key that the service-zone dialog removes.
        SettingsManager.getInstance().remove("startup_request_time");
    }

    /**
     * `isSameCountry` is evaluated before `saveServiceCountry`, so it compares against the
     * previously stored country. A redressed zone forces the dispatch but is never saved as the
     * service country here.
     */
    private void judgeHomeCountry(String country) {
        if (serviceZoneRedressed || DataCleaner.getInstance().isEmpty() || !CountryUtils.isSameCountry(country)) {
            notifyConnectService();
        }
        if (!serviceZoneRedressed) {
            AppLogger.info("isNeedFontAgain", "homeCountry:" + country);
            FolderConfig.saveServiceCountry(country);
        }
        checkConfigAvailable(country);
    }

    /**
     * Flag value 1 is `Context.BIND_AUTO_CREATE`. A refused bind, or a `RuntimeException` from
     * `bindService`, falls back to the country decision. A successful bind stores the time that
     * `isAgreementExpired` measures against.
     */
    private void bindAppGalleryService() {
        Context context = AppContextHolder.getInstance().getContext();
        SafeIntent safeIntent = new SafeIntent(new Intent("com.huawei.appmarket.hifolder.agreementSign"));
        safeIntent.setPackage("com.huawei.appmarket");
        boolean bindService;
        try {
            bindService = context.bindService(safeIntent, this, 1);
        } catch (RuntimeException e) {
            bindService = false;
        }
        AppLogger.debug("ConnectRequest", "startInitAppGalleryService result = " + bindService);
        if (!bindService) {
            judgeServiceCountry(FolderConfig.getServiceCountry());
        } else {
            SettingsManager.getInstance().putLong("get_app_market_agrement_status_time", System.currentTimeMillis());
        }
    }

    // Two categories are kept back only when both are empty, "0" or games
    private void handleFolderCats(ConnectInfo connectInfo) {
        // A non-empty list whose size is not 2 skips the loop and is stored as is. With cats "0"
        // and "7", the loop stops at "7" with `i` still 0, so the list is stored. With "" and "0",
        // the iterator runs out, `i` becomes 1 and nothing is stored.
        boolean isEmpty = ListUtils.isEmpty(connectInfo.getFolderCatInfoList());
        int i = 0;
        if (!isEmpty && connectInfo.getFolderCatInfoList().size() == 2) {
            Iterator<FolderCatInfo> it = connectInfo.getFolderCatInfoList().iterator();
            FolderCatInfo folderCatInfo;
            do {
                if (!it.hasNext()) {
                    i = 1;
                    break;
                }
                folderCatInfo = it.next();
                StringBuilder sb = new StringBuilder();
                sb.append("folderCatInfo getCat:");
                sb.append(folderCatInfo.getCat());
                sb.append(" folderCatInfo getCatName:");
                sb.append(folderCatInfo.getCatName());
                AppLogger.info("ConnectRequest", sb.toString());
            } while (StringUtils.isEmpty(folderCatInfo.getCat())
                    || "0".equals(folderCatInfo.getCat())
                    || DetailCacheManager.Category.GAMES.getId().equals(folderCatInfo.getCat()));
        }
        // An empty or null list is never stored.
        if (ListUtils.isEmpty(connectInfo.getFolderCatInfoList())) {
            i = 1;
        }
        if (i == 0) {
            FolderConstantManager.getInstance().setFolderCatInfoList(connectInfo.getFolderCatInfoList());
        }
    }

    /**
     * The dialog id joins the class name with this object's hash code, so the registered listener
     * matches only this request. It is registered before the activity starts, so it exists when
     * the dialog reports.
     */
    private void showProtocolStatement(String country, boolean isChecked) {
        String dialogId = ProtocolStatementDialogFragment.class.getSimpleName() + hashCode();
        String name = ProtocolStatementDialogFragment.class.getName();
        showProtocolDialog(dialogId, country, isChecked);
        startProtocolActivity(dialogId, name);
    }

    /**
     * `onShow` is treated as agreement. Unless the protocol was already checked, it shows the
     * change dialog with data handling. It then records a flag and the device id for the launcher
     * package in the region store of the current service country. It saves the privacy default
     * version and the sign record with one timestamp. `onHide` only unregisters and sends no
     * response.
     */
    private void showProtocolDialog(String dialogId, String country, boolean isChecked) {
        DialogListenerRegistry.getInstance().registerButtonCallback(dialogId, new DialogListener() {
            @Override
            public void onShow(String id) {
                AppLogger.info("ConnectRequest", "protocol dialog agree!");
                if (!isChecked) {
                    showChangeDialog(country, true);
                }
                String deviceId = DeviceIdUtils2.getDeviceId();
                CountryConfigDataSp dataSp = new RegionAdapter().getDataSp(FolderConfig.getServiceCountry());
                dataSp.putInt(AppContextHolder.getInstance().getLauncherPackage(), 1);
                dataSp.putString(AppContextHolder.getInstance().getLauncherPackage(), deviceId);
                DialogListenerRegistry.getInstance().unregisterButtonCallback(id);
                long currentTimeMillis = System.currentTimeMillis();
                FirstLaunchRecorder.getInstance().savePrivacyDefaultVersion(currentTimeMillis);
                AgreementRecord.getInstance().saveSignRecord(1, currentTimeMillis);
            }

            @Override
            public void onHide(String id) {
                AppLogger.debug("ConnectRequest", "protocol dialog cancel!");
                DialogListenerRegistry.getInstance().unregisterButtonCallback(id);
            }
        });
    }

    private void showChangeDialog(String country, boolean handleData) {
        AppLogger.debug("ConnectRequest", "showChangDlg:" + country);
        // On a Taiwan ROM, a Taiwan country is accepted without asking.
        if (FolderConfig.isTaiwanCountry(country) && FolderConfig.isTaiwanRom()) {
            AppLogger.info("ConnectRequest", "showChangDlg is isTaiwanRom isHandData" + handleData);
            onCountryChangeConfirmed(country, handleData);
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        String countryName = FolderConfig.getCountryName(country);
        DialogActivity.Builder builder = new DialogActivity.Builder(context, "HomeCountryChangeDialog");
        builder.setMessage(context.getString(R.string.hispace_global_protocol_switch_new, countryName));
        builder.setButtonColor(-2, 8);
        // The listener confirms on any button, and the dialog cannot be cancelled, so closing it
        // always confirms.
        builder.setButtonListener((dialog, extra, which) -> {
            onCountryChangeConfirmed(country, handleData);
        });
        builder.setButtonTextRes(-1, R.string.exit_confirm);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Sets the protocol dialog source before starting the host activity; callers ignore the
     * returned start result.
     */
    private boolean startProtocolActivity(String dialogId, String pageName) {
        Intent intent = new Intent();
        AppLogger.info("ConnectRequest", "start user protocol dialog");
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogId", dialogId);
        ProtocolStatementDialogFragment.setSource("2");
        return ActivityLauncher.start(intent);
    }

    /**
     * With data handling, it clears local data, starts a new GRS fetch for the country (which
     * continues asynchronously), and resets first-launch records. It then saves a fresh privacy
     * default version when the stored sign country differs from the service country. Without data
     * handling, it only clears the different-country flag.
     */
    private void onCountryChangeConfirmed(String country, boolean handleData) {
        if (handleData) {
            serviceCountryChanged = true;
            DataCleaner2.clear(AppContextHolder.getInstance().getContext());
            initGetGrsUrls(country);
            FirstLaunchRecorder.getInstance().clear();
            PrivacyRecordBean privacyRecord = FirstLaunchRecorder.getInstance().getPrivacyRecord();
            if (privacyRecord != null && !FolderConfig.getServiceCountry().equalsIgnoreCase(privacyRecord.getSignCountry())) {
                AppLogger.info("ConnectRequest", " PrivacyRecordDataSp savePrivacyDefaultVersion ");
                FirstLaunchRecorder.getInstance().savePrivacyDefaultVersion(System.currentTimeMillis());
            }
        }
        SettingsManager.getInstance().putBoolean("diff_service_country_flag", false);
    }

    private void checkConfigAvailable(String country) {
        ConfigureInfo servicesInfo = new ConfigureInfo();
        servicesInfo.packageName = gate.packageName;
        servicesInfo.isInitConnect = true;
        ConfigRequests.configureRequest(IacTransportInfo.getInstance(), servicesInfo).execute(response -> {
            // Only status 0 without success counts as unavailable (1008); a non-zero status also
            // takes this path.
            if (response.getStatus().getCode() != 0 || response.success) {
                AppLogger.info("ConnectRequest", "checkConfigAvailable onResult");
                // Both checks return true when they have answered the request or started a new
                // round, so nothing below may run then.
                if (judgeServiceZoneSupport()) {
                    return;
                }
                if (handleAfterServiceRedress()) {
                    return;
                }
                roEnabled = MoreRecommendManager.getInstance().isEnabled();
                // More-recommend is opened only for non-notify-update entries; folder entry is
                // notified only when more-recommend is off.
                if (!connectInfo.isNotifyUpdateEntry() && roEnabled) {
                    MoreRecommendManager.getInstance().open();
                }
                if (!roEnabled) {
                    notifyFolderEntry();
                }
                ConnectResp connectResp = new ConnectResp();
                AppLogger.info("ConnectRequest", "moreRecommendOpenStatus:" + moreRecommendOpen + ", isChangeServiceCountry:" + serviceCountryChanged);
                // One-shot: after a confirmed country change, for example with `moreRecommendOpen`
                // false and `serviceCountryChanged` true, the response carries true and the change
                // flag is reset.
                if (!moreRecommendOpen && serviceCountryChanged) {
                    moreRecommendOpen = true;
                    serviceCountryChanged = false;
                }
                connectResp.setClickAgree(moreRecommendOpen);
                responder.sendResult(connectResp);
                // Background work starts only after the result has been sent.
                postStartupTasks(country);
                if (connectInfo.isForegroundEntry()) {
                    PrivacyTaskManager.getInstance().checkPrivacy();
                }
            } else {
                AppLogger.info("ConnectRequest", "hifolder configure is unavaiable");
                responder.sendError(1008);
            }
        });
    }

    /**
     * Runs on the background executor. The GRS URL, if fetched, takes precedence over configuring
     * the reporter from the country, and the report time is saved either way.
     */
    private void postStartupTasks(final String country) {
        Runnable backgroundRun = () -> {
            if (!TextUtils.isEmpty(haUrl)) {
                HaUrlManager.initWithUrl(haUrl);
            } else {
                HAEventReporterManager.configure(country);
            }
            DownloadReporter.saveReportTime(System.currentTimeMillis());
        };
        BackgroundExecutor.getInstance().execute(backgroundRun);
    }

    /**
     * Every success path passes through here. A non-empty URL continues to `judgeHomeCountry`,
     * while an empty or null URL ends the request with 1007.
     */
    private void initGetGrsUrls(String homeCountry) {
        AppLogger.info("ConnectRequest", " initGetGrsUrls homeCountry=" + homeCountry);
        new GrsUrlFetcher(AppContextHolder.getInstance().getContext()).fetch(url -> {
            if (!TextUtils.isEmpty(url)) {
                haUrl = url;
                AppLogger.debug("ConnectRequest", "get HA url " + haUrl);
                judgeHomeCountry(homeCountry);
            } else {
                AppLogger.error("ConnectRequest", "init grs fail");
                responder.sendError(1007);
            }
        }, homeCountry);
    }

    /**
     * Returns the zone and marks it redressed only when the cached country list contains it. An
     * empty cache or a missing code returns "" with the flag cleared, and
     * `judgeServiceZoneSupport` then answers 1005.
     */
    private String checkSupportCountry(String serviceZone) {
        List<CountryData> countryList = CountryListCache.getCountryList();
        if (!ListUtils.isEmpty(countryList)) {
            AppLogger.info("ConnectRequest", "country list cache not empty! ");
            ArrayList arrayList = new ArrayList();
            for (CountryData countryData : countryList) {
                arrayList.add(countryData.getCountryCode());
            }
            if (arrayList.contains(serviceZone)) {
                AppLogger.info("ConnectRequest", "supportCountryList contains serviceZoneFromRedress");
                serviceZoneRedressed = true;
                return serviceZone;
            }
            AppLogger.info("ConnectRequest", "supportCountryList not contains serviceZoneFromRedress");
            serviceZoneRedressed = false;
            return "";
        }
        serviceZoneRedressed = false;
        return "";
    }

    /**
     * When the zone is supported (1), a redressed zone equal to the service country or an empty
     * one keeps the service country unredressed. A different one, for example service "FR" with
     * redress "DE", returns "DE" and marks it redressed. When the zone is not supported, an empty
     * zone gives "" and a non-empty one depends on the cached support list.
     */
    private String resolveServiceZone() {
        String serviceZone = ConfigManager.getInstance().getString("service_zone_from_redress", null);
        int support = ConfigManager.getInstance().getInt("service_zone_is_support", 0);
        AppLogger.info("ConnectRequest", "serviceZone " + serviceZone + ", support " + support);
        if (support == 1) {
            AppLogger.info("ConnectRequest", "serviceZone support ");
            String requestCountry = FolderConfig.getServiceCountry();
            // `getServiceCountry` must not return null, since `equals` is called on it.
            if (requestCountry.equals(serviceZone)) {
                AppLogger.info("ConnectRequest", "serviceZone and request zone same");
                serviceZoneRedressed = false;
                return serviceZone;
            } else if (TextUtils.isEmpty(serviceZone)) {
                AppLogger.info("ConnectRequest", "SERVICE_ZONE_SUPPORTED serviceZoneFromRedress null ");
                serviceZoneRedressed = false;
                return requestCountry;
            } else {
                AppLogger.info("ConnectRequest", "SERVICE_ZONE_SUPPORTED serviceZoneFromRedress not null and initGetGrsUrls ");
                serviceZoneRedressed = true;
                return serviceZone;
            }
        } else if (TextUtils.isEmpty(serviceZone)) {
            AppLogger.info("ConnectRequest", "SERVICE_ZONE_NOT_SUPPORTED serviceZoneFromRedress null ");
            serviceZoneRedressed = false;
            return "";
        } else {
            AppLogger.info("ConnectRequest", "SERVICE_ZONE_NOT_SUPPORTED serviceZoneFromRedress not null and initGetGrsUrls ");
            return checkSupportCountry(serviceZone);
        }
    }

    /**
     * Registers the sign callback, which continues the flow. If registration throws, the flow
     * falls back to the country decision with the stored service country. The service is unbound
     * right after the attempt, whether it succeeded or failed.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AgreementSignInterface agreementSign = AgreementSignInterface.AgreementSignStub.asInterface(iBinder);
        String message = "agreementSignService onServiceConnected fail! catch an exception!";
        try {
            agreementSign.registerCallback(this.agreementSignCallback);
        } catch (RemoteException e) {
            message = "agreementSignService onServiceConnected fail! catch a remote exception";
            AppLogger.error("ConnectRequest", message);
            judgeServiceCountry(FolderConfig.getServiceCountry());
        } catch (Exception e) {
            AppLogger.error("ConnectRequest", message);
            judgeServiceCountry(FolderConfig.getServiceCountry());
        }
        AppContextHolder.getInstance().getContext().unbindService(this);
    }

    /**
     * Only logs; a disconnect sends no response.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        AppLogger.debug("ConnectRequest", "initAppGallery onServiceDisconnected");
    }
}
