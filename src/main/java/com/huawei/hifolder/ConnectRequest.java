/*
 * Drives one client connect request from its first checks to a single answer on the responder.
 * onRequest validates the caller and records request state, then either starts in the background
 * or first runs the user-protocol request. Both paths reach startMainFlow, which may query the
 * market app's agreement service before judgeServiceCountry settles a home country. A
 * GrsUrlProcessor lookup for that country leads to handleHomeCountryReady and a configure request,
 * whose result passes service zone redress checks before a ConnectResp is sent and finishing work
 * is posted to a thread pool. The steps are linked by asynchronous callbacks and dialog clicks,
 * and they share the fields below.
 */
package com.huawei.hifolder;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.DialogActivity;
import com.huawei.appmarket.framework.bean.CountryData;
import com.huawei.hifolder.core.service.ConnectionDispatcher;
import com.huawei.hifolder.core.service.CoreServiceLookup;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.logic.broadcast.NoticeOperateBroadcast;
import com.huawei.hifolder.logic.uiskip.protocol.dialog.ProtocolStatementDialogFragment;
import com.huawei.hifolder.privacy.PrivacyTaskManager;
import com.huawei.hifolder.privacy.bean.PrivacyRecordBean;
import com.huawei.hifolder.support.entity.core.ConfigureInfo;
import com.huawei.hifolder.support.entity.core.ConnectInfo;
import com.huawei.hifolder.support.entity.core.ConnectResp;
import com.huawei.hifolder.support.entity.core.FolderCatInfo;
import com.huawei.hifolder.support.net.appconfig.StartupRequest;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves one connect request from a launcher client: it checks the caller, records request state,
 * then works through agreement state, service country, service zone redress and configure before
 * answering through the responder.
 */
public class ConnectRequest extends AidlRequest<ConnectInfo> implements
        ServiceConnection, ReloadBroadcastManager.ReloadListener, ForegroundMonitor.Listener {

    private static final String TAG = "ConnectRequest";
    /**
     * Set in onRequest only after every early check has passed; onForeground, onReload and almost
     * every later step read it, so none of them may run before that assignment.
     */
    private ConnectInfo connectInfo;
    /**
     * Taken from SystemInfoReporter in onConfigureResult and read afterwards by
     * reportForegroundEntry.
     */
    private boolean isOpenedFlag = false;
    /**
     * Report URL from the GRS lookup; when it is non-empty, finishConnect initialises HA with it
     * instead of configuring HA by country.
     */
    private String haUrl;
    /**
     * Written by redressServiceZone and checkSupportedCountry, and read by judgeServiceZoneSupport
     * and handleHomeCountryReady, so redressServiceZone must run before those reads for the value
     * to match the current request.
     */
    private boolean isServiceZoneRedressed = false;
    /**
     * Taken from the reportOnly value of the protocol result and sent back as the click-agree
     * value of the ConnectResp.
     */
    private boolean moreRecommendOpenStatus;
    /**
     * Set when the user agrees to a home country change; onConfigureResult uses it once to force
     * the click-agree value to true, then clears it.
     */
    private boolean isHomeCountryChanged = false;

    /**
     * Receives the agreement statuses from the market app's service once onServiceConnected has
     * registered it, and continues the flow from a locale sign, an OOBE sign or a missing sign.
     */
    private final IProtocolCheckCallback agreementSignCallback = new IProtocolCheckCallback.ProtocolCheckCallbackStub() {

        @Override
        public void onCheckResult(Map agreementMap) {
            Logger2.info(TAG, "agreementSignCallback start");
            // A locale sign takes priority: when it is Boolean true, the OOBE keys are not read
            // and the cached home country is judged.
            Object agLocaleSignStatus = agreementMap.get("agreement_locale_sign_status");
            if (agLocaleSignStatus instanceof Boolean && (Boolean) agLocaleSignStatus) {
                Logger2.info(TAG, "localSign  sign");
                judgeServiceCountry(HomeCountryUtils.getHomeCountry());
                return;
            }

            // If the OOBE status is missing or not a Boolean, or the sign country is not a String,
            // no further step is taken from this callback.
            Object oobeStatusObj = agreementMap.get("agreement_oobe_sign_status");
            if (oobeStatusObj instanceof Boolean) {
                if ((Boolean) oobeStatusObj == false) {
                    Logger2.info(TAG, "OOBE not sign");
                    FolderManager.getInstance().putBoolean("appmarket_not_signed_in_oobe", true);
                    procAgreementNotSign();
                } else {
                    Object agOobeCountry = agreementMap.get("agreement_sign_country");
                    if (agOobeCountry instanceof String) {
                        String countryCode = (String) agOobeCountry;
                        Logger2.info(TAG, "AGREEMENT_SIGN_COUNTRY：" + countryCode);
                        judgeServiceCountry(countryCode);
                    }
                }
            }
        }
    };

    /**
     * Runs the checks in this order: package name, null info, signature, then the continuity-entry
     * case. Each failure answers with its own code and stops. The signature check needs a non-null
     * connectInfo, which is why the null check sits between the two caller checks.
     */
    @Override
    public void onRequest(ConnectInfo connectInfo) {
        AppContextHolder.setPackageName(gate.packageName);
        if (!AppDetailLauncher.checkPackageName(gate.packageName)) {
            Logger2.warn(TAG, "launcher packageName check failed");
            responder.respondCode(1009);
            return;
        }

        if (connectInfo == null) {
            Logger2.debug(TAG, "ConnectInfo is null");
            responder.respondCode(1000);
            return;
        }

        if (!AppDetailLauncher.checkSignature(connectInfo, gate.packageName)) {
            Logger2.warn(TAG, "launcher signature check failed");
            responder.respondCode(1009);
            return;
        }

        // Request values are stored in AppState before any later return, so even the 1040 and
        // force-connect exits leave them recorded.
        AppState.getInstance().setStartTimeMs(System.currentTimeMillis());
        AppState.getInstance().setCardCount(connectInfo.getHiFolderApiVersionCode());
        AppState.getInstance().setColumnCount(connectInfo.getHiFolderOutProductVersion());
        AppState.getInstance().setStatus(connectInfo.getEntryType());
        AppState.getInstance().setTimestamp(System.currentTimeMillis());

        // Answers 1040 only when the device passes DeviceCheck, the client asks for the
        // continuity-entry check, and the stored create-folder flag is true.
        if (DeviceCheck.isSupported() && connectInfo.isCheckCreateContinuityEntry()
                && PreferenceStore.getInstance().getBoolean("is_check_create_folder_flag", false)) {
            responder.respondCode(1040);
            return;
        }

        // A forced connect gets an empty ConnectResp at once, without registering listeners or
        // storing connectInfo, so onForeground and onReload never see this request.
        if (connectInfo.isForceConnect()) {
            Logger2.debug(TAG, "force connect return connect success");
            ConnectResp connectResp = new ConnectResp();
            responder.respondEntity(connectResp);
            return;
        }

        // Folder category constants are only considered for entries that are not continuity-entry
        // checks.
        if (!connectInfo.isCheckCreateContinuityEntry()) {
            checkFolderCatInfo(connectInfo);
        }

        // register listeners
        ReloadBroadcastManager.getInstance().setReloadListener(this);
        ForegroundMonitor.getInstance().addListener(this);
        // Must be set before the flow below runs, because every later step reads this field rather
        // than the parameter.
        this.connectInfo = connectInfo;

        Logger2.debug(TAG, "connectInfo haveInstalledApps:"
                + this.connectInfo.isHaveInstalledApps() + ", isForceConnect:" + this.connectInfo.isForceConnect());
        HAEventReporterManager.updateForegroundState(connectInfo);
        HAEventReporterManager.updateEntryType(connectInfo);
        StartupRequest.setIsBack(connectInfo);
        if (AppState.getInstance().isReady()) {
            Logger2.debug(TAG, "HiFolder background start");
            backgroundStartup();
        } else {
            showProtocol();
            // Records, per folder type, whether the client reported installed apps; the value is
            // stored before the protocol result comes back.
            OaidConfig.getInstance().putBoolean(
                    "has_installed_apps_in_" + this.connectInfo.getFolderType(),
                    this.connectInfo.isHaveInstalledApps());
            // In the non-target region the agree time is cached here and sent later by
            // flushCachedEvents in finishConnect.
            if (HiFolderUtils.isNotTargetRegion()) {
                MaintenanceReporter.cacheAgreeEvent(System.currentTimeMillis());
            }
        }
    }

    /**
     * Repeats the switch-status broadcast each time the app comes to the foreground, but only for
     * foreground-entry requests.
     */
    @Override
    public void onForeground() {
        if (connectInfo.isForegroundEntry()) {
            MoreRecommendSwitchUtils.sendSwitchStatusBct(connectInfo.getFolderType());
        }
    }

    /**
     * A reload restarts the main flow for the same connectInfo and then finishes the open
     * activities.
     */
    @Override
    public void onReload() {
        startMainFlow();
        ActivityUtils.finishActivities();
    }

    /**
     * Only registers the agreement callback; the flow continues inside that callback. If
     * registering fails, the cached home country is judged instead, so the request still moves on.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ProtocolCheckInterface agreementSignService = ProtocolCheckInterface.Stub.asInterface(service);
        try {
            agreementSignService.registerCallback(agreementSignCallback);
        } catch (RemoteException e) {
            Logger2.warn(TAG, "agreementSignService onServiceConnected fail! catch a remote exception");
            judgeServiceCountry(HomeCountryUtils.getHomeCountry());
        } catch (Exception e) {
            Logger2.warn(TAG, "agreementSignService onServiceConnected fail! catch an exception!");
            judgeServiceCountry(HomeCountryUtils.getHomeCountry());
        }
        Context appContext = AppContextHolder.getInstance().getContext();
        // Unbinds in every case, whether registration succeeded or failed.
        appContext.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger2.info(TAG, "initAppGallery onServiceDisconnected");
    }

    /**
     * Used on the background path when the region is not the target region but isOverseasNotChina
     * holds: only a notify-update entry goes on to the main flow, any other entry gets 1005.
     */
    private void processNotifyUpdateEntry() {
        if (connectInfo.isNotifyUpdateEntry()) {
            startMainFlow();
        } else {
            responder.respondCode(1005);
        }
    }

    /**
     * The broadcast is blocked only on unsupported devices when general response is enabled.
     * Called from onConfigureResult only while isOpenedFlag is false, so on that path the result
     * depends on isForegroundEntry alone.
     */
    private void reportForegroundEntry() {
        boolean isBlockedSave = !DeviceCheck.isSupported() && isOpenedFlag;
        if (connectInfo.isForegroundEntry() && !isBlockedSave) {
            MoreRecommendSwitchUtils.sendSwitchStatusBct(connectInfo.getFolderType());
        }
    }

    /**
     * Applies the user's choice from the country change dialog, or the direct choice on the
     * isTaiwanCode path. A refusal changes nothing except clearing the diff flag.
     */
    private void handleCountryChangeResult(String countryCode, boolean isAgree) {
        if (isAgree) {
            // Marks the change so that onConfigureResult reports click-agree as true for this
            // request.
            isHomeCountryChanged = true;
            DataCleaner2.clearAll(AppContextHolder.getInstance().getContext());
            initGetGrsUrls(countryCode);
            PrivacyRecordDataSp.getInstance().clearLastGetAgreementVerTime();
            PrivacyRecordBean privacyRecordBean = PrivacyRecordDataSp.getInstance().getPrivacyRecordBean();
            // A stored privacy record signed under another country (compared case-insensitively)
            // gets a new default version stamped with the current time; no record means no stamp.
            if (privacyRecordBean != null
                    &&  !HomeCountryUtils.getHomeCountry().equalsIgnoreCase(privacyRecordBean.getSignCountry())) {
                Logger2.debug(TAG, " PrivacyRecordDataSp savePrivacyDefaultVersion ");
                PrivacyRecordDataSp.getInstance().savePrivacyDefaultVersion(System.currentTimeMillis());
            }
        }
        // Cleared on agree and on refuse, so handleAfterServiceRedress does not raise the country
        // dialog again for the same difference.
        PreferenceStore.getInstance().putBoolean("diff_service_country_flag", false);
    }

    /**
     * Passes the caller and connectInfo to the dispatcher registered as "connect"; if none is
     * registered, nothing is dispatched.
     */
    private void notifyConnectClient() {
        Logger2.debug("handleStartUpRequest", "clientIdentity:" + gate);
        ConnectionDispatcher connector = (ConnectionDispatcher) CoreServiceLookup.getService("connect");
        if (connector != null) {
            connector.dispatchConnect(gate, connectInfo);
        }
    }

    /**
     * Asynchronous: the lookup result arrives later in onGrsUrlResult, carrying the country passed
     * here, so the country used downstream is the one chosen at this call.
     */
    private void initGetGrsUrls(String countryCode) {
        Logger2.debug(TAG, " initGetGrsUrls homeCountry=" + countryCode);
        GrsUrlProcessor grsUrlProcessor = new GrsUrlProcessor(AppContextHolder.getInstance().getContext());
        grsUrlProcessor.queryUrlsByCountry(
                grsUrl -> onGrsUrlResult(countryCode, grsUrl), countryCode);
    }

    /**
     * Decides whether the client's categories replace the folder constants. Example: a list of two
     * whose cats pass the checks keeps the defaults; a list of three, or two where one fails all
     * checks, is passed to initFolderConstants.
     */
    private void checkFolderCatInfo(ConnectInfo connectInfo) {
        Logger2.debug(TAG, "folderCatInfo folderCatList isEmpty:"
                + ListUtils.isListEmpty(connectInfo.getFolderCatInfoList()));
        boolean isUseDefault = false;
        if (!ListUtils.isListEmpty(connectInfo.getFolderCatInfoList())
                && connectInfo.getFolderCatInfoList().size() == 2) {
            // the defaults are used only when every category matches one of the checks below
            isUseDefault = true;
            for (FolderCatInfo folderCatInfo : connectInfo.getFolderCatInfoList()) {
                Logger2.debug(TAG, "folderCatInfo getCat:" + folderCatInfo.getCat()
                        + " folderCatInfo getCatName:" + folderCatInfo.getCatName());
                if (!(StringUtils.isNumeric(folderCatInfo.getCat())
                    || "0".equals(folderCatInfo.getCat())
                    || CategoryMapper.Category.GAMES.getId().equals(folderCatInfo.getCat()))) {
                    isUseDefault = false;
                    break;
                }
            }
        }
        // An empty or null list always keeps the defaults, whatever the loop found.
        isUseDefault = ListUtils.isListEmpty(connectInfo.getFolderCatInfoList()) ? true : isUseDefault;
        Logger2.debug(TAG, "folderCatInfo isUseDefault:" + isUseDefault);
        if (!isUseDefault) {
            ContinueFolderConstantManager.getInstance().initFolderConstants(connectInfo.getFolderCatInfoList());
        }
    }

    /**
     * Decides whether the market app's agreement status should be queried again.
     */
    private boolean isAgreementStatusExpired() {
        long curTime = System.currentTimeMillis();
        // The absolute difference in seconds is used, so a stored time in the future also counts
        // by its distance. Example: a stamp 10 hours old gives 36000 < 86400, so the status is not
        // expired; the default of 0 makes the first check always expire.
        long diffTime = Math.abs(curTime - PreferenceStore.getInstance().getLong("get_app_market_agrement_status_time", 0L)) / 1000L;
        return diffTime >= 86400L;
    }


    /**
     * True only for a request that is not a notify-update entry and not the TopApps folder, and
     * that either has no installed apps or has not yet shown the dialog for its folder type.
     * Example: a non-TopApps folder with installed apps and the shown-flag already true returns
     * false.
     */
    private boolean shouldShowServiceDialog() {
        boolean isFromReLoad = connectInfo.isNotifyUpdateEntry();
        boolean isTopApps = "TopApps".equals(connectInfo.getFolderType());
        // The shown-flag is written by onServiceZoneDialogClick only when the client has installed
        // apps, so clients without installed apps keep getting the dialog.
        if (!isFromReLoad && !isTopApps && (!connectInfo.isHaveInstalledApps()
                || !FolderManager.getInstance().getBoolean(
                        "dialog_has_shown_in_" + connectInfo.getFolderType(), false))) {
            return true;
        }
        Logger2.info(TAG, "do not show service dlg ");
        return false;
    }

    // Check if serviceZoneFromRedress is supported
    private String checkSupportedCountry(String serviceZoneFromRedress) {
        // An empty result tells judgeServiceZoneSupport that no supported zone was found.
        String result = "";
        List<CountryData> countryList = GlobalSupportCountryInfoUtil.getCountryInfo();
        if (!ListUtils.isListEmpty(countryList)) {
            Logger2.debug(TAG, "country list cache not empty! ");
            List<String> supportCountryList = new ArrayList<>();
            for (CountryData countryData :countryList) {
                supportCountryList.add(countryData.getCountryCode());
            }
            // The match is an exact, case-sensitive list lookup on country codes from the cached
            // global list; an empty cache always counts as not supported.
            if (supportCountryList.contains(serviceZoneFromRedress)) {
                Logger2.debug(TAG, "supportCountryList contains serviceZoneFromRedress");
                result = serviceZoneFromRedress;
                isServiceZoneRedressed = true;
            } else {
                Logger2.debug(TAG, "supportCountryList not contains serviceZoneFromRedress");
                isServiceZoneRedressed = false;
            }
        } else {
            isServiceZoneRedressed = false;
        }
        return result;
    }

    /**
     * Compares the given country with the stored service country. If they match, it starts the GRS
     * lookup unless the region is the non-target one and isOverseasNotChina is false, which
     * answers 1010. If they differ, foreground entries get a confirmation dialog, while others
     * clear data and reset state before the same region checks.
     */
    private void judgeServiceCountry(String homeCountry) {
        if (CountryChecker.isSameCountry(homeCountry)) {
            Logger2.info(TAG, "the same country");
            if (HiFolderUtils.isNotTargetRegion()) {
                Logger2.debug(TAG, "judgeServiceCountry isUserDisAgreePact");
                if (HomeCountryUtils.isOverseasNotChina()) {
                    Logger2.debug(TAG, "checkHiFolderCountry same and isLocaleAndServiceCountryNoChina");
                    initGetGrsUrls(homeCountry);
                } else {
                    responder.respondCode(1010);
                }
            } else {
                Logger2.debug(TAG, "judgeServiceCountry AgreePact");
                initGetGrsUrls(homeCountry);
            }
        } else {
            // The foreground path only shows the dialog; the GRS lookup starts from
            // handleCountryChangeResult after the user agrees.
            if (connectInfo.isForegroundEntry()) {
                showCountryChangeDialog(homeCountry, true);
            } else {
                // The flag set here lets a later foreground request show the country change dialog
                // from handleAfterServiceRedress.
                PreferenceStore.getInstance().putBoolean("diff_service_country_flag", true);
                DataCleaner2.clearAll(AppContextHolder.getInstance().getContext());
                resetCountryState();
                if (!HiFolderUtils.isTargetRegion(homeCountry)) {
                    if (HomeCountryUtils.isOverseasNotChina()) {
                        Logger2.debug(TAG, "checkHiFolderCountry diff and isLocaleAndServiceCountryNoChina");
                        initGetGrsUrls(homeCountry);
                    } else {
                        responder.respondCode(1010);
                    }
                } else {
                    initGetGrsUrls(homeCountry);
                }
            }
        }
        // Runs after every branch above, including those that answer 1010 or only show a dialog,
        // so the OOBE comparison is always reported when its conditions hold.
        handleOobeCountryCheck();
    }

    // Returns true when the connect flow has been taken over here
    private boolean judgeServiceZoneSupport() {
        // Only vendor-overseas devices take part in redress; others return false and
        // onConfigureResult goes on to handleAfterServiceRedress.
        if (!HomeCountryUtils.isVendorOverseas()) {
            return false;
        }

        Logger2.debug(TAG, "judgeServiceZoneSupport ");
        // Must run before isServiceZoneRedressed is read below, because it sets that flag for the
        // current request.
        String newCountryCode = redressServiceZone();
        Logger2.debug(TAG, "redressCountry: " + newCountryCode);
        FolderManager.getInstance().putString("service_zone_after_redress", newCountryCode);

        // A redressed China code outside the target region takes over the flow: foreground entries
        // get the protocol change dialog, and others get 1010.
        if (HomeCountryUtils.isChinaCode(newCountryCode) && HiFolderUtils.isNotTargetRegion()) {
            if (connectInfo.isForegroundEntry()) {
                Logger2.debug(TAG, "judgeServiceZoneSupport showProtocolChange ");
                isServiceZoneRedressed = false;
                showProtocolChangeDialog(newCountryCode, false);
            } else {
                Logger2.debug(TAG, "judgeServiceZoneSupport isChinaArea disAgreePact ");
                responder.respondCode(1010);
            }
            return true;
        }
        if (!TextUtils.isEmpty(newCountryCode)) {
            Logger2.debug(TAG, "redressCountry not null ");
            // A non-empty code that was not redressed means the home country stands, so false lets
            // onConfigureResult continue. A redressed code restarts the GRS lookup for the new
            // zone, and this configure result sends no response.
            if (isServiceZoneRedressed) {
                if (!HiFolderUtils.isTargetRegion(newCountryCode)) {
                    if (HomeCountryUtils.isOverseasNotChina()) {
                        Logger2.debug(TAG, "judgeServiceZoneSupport isLocaleAndServiceCountryNoChina");
                        initGetGrsUrls(newCountryCode);
                    } else {
                        responder.respondCode(1010);
                    }
                } else {
                    initGetGrsUrls(newCountryCode);
                }
            } else {
                return false;
            }
        } else {
            // No usable zone: the service zone dialog may be shown, but 1005 is answered right
            // away without waiting for the click.
            Logger2.debug(TAG, " redressCountry null ");
            showServiceZoneDialogIfNeeded();
            responder.respondCode(1005);
        }
        return true;
    }

    private void showServiceZoneDialogIfNeeded() {
        if (shouldShowServiceDialog()) {
            showServiceZoneNotSupportDialog();
        }
    }

    /**
     * Last step of the chain, fed by initConfigure. Answers 1008 when configure reports success
     * but is unchecked, lets zone redress and country checks take over, and otherwise sends a
     * ConnectResp and posts finishing work.
     */
    private void onConfigureResult(String countryCode, CheckableBean result) {
        // Only a success code with checked false stops here; a non-zero code continues like an
        // available configure.
        if (result.getResult().getCode() == 0 && !result.checked) {
            Logger2.debug(TAG, "hifolder configure is unavaiable");
            responder.respondCode(1008);
            return;
        }

        Logger2.debug(TAG, "checkConfigAvailable onResult");
        // Both checks may start a new lookup or show a dialog; either way this result must not
        // also send the ConnectResp.
        if (judgeServiceZoneSupport()) {
            return;
        }

        if (handleAfterServiceRedress()) {
            return;
        }
        // System info is reported only for requests that are not notify-update entries and only
        // when general response is enabled.
        isOpenedFlag = SystemInfoReporter.getInstance().isGeneralResponseEnabled();
        if (!connectInfo.isNotifyUpdateEntry() && isOpenedFlag) {
            SystemInfoReporter.getInstance().reportSystemInfo();
        }

        if (!isOpenedFlag) {
            reportForegroundEntry();
        }

        ConnectResp connectResp = new ConnectResp();
        Logger2.debug(TAG, "moreRecommendOpenStatus:" + moreRecommendOpenStatus + ", isChangeServiceCountry:" + isHomeCountryChanged);
        // Example: a protocol result with reportOnly false followed by an agreed country change
        // sends click-agree true, and the change flag is reset so later configure results in this
        // request are not forced.
        if (!moreRecommendOpenStatus && isHomeCountryChanged) {
            moreRecommendOpenStatus = true;
            isHomeCountryChanged = false;
        }
        connectResp.setClickAgree(moreRecommendOpenStatus);
        responder.respondEntity(connectResp);
        // The finishing work runs on the thread pool after the response, so HA setup and download
        // refresh do not delay the answer.
        postFinishTask(countryCode);
        if (connectInfo.isForegroundEntry()) {
            PrivacyTaskManager.getInstance().checkPrivacy();
        }
    }

    /**
     * Runs on a thread pool thread. It prefers the GRS report URL and falls back to configuring HA
     * by country, then flushes cached maintenance events and refreshes download tasks.
     */
    private void finishConnect(String countryCode) {
        if (!TextUtils.isEmpty(haUrl)) {
            HaUrlManager.initWithUrl(haUrl);
        } else {
            HAEventReporterManager.configure(countryCode);
        }
        MaintenanceReporter.flushCachedEvents(System.currentTimeMillis());
        DownloadManager.getInstance().refreshDldTask();
    }

    /**
     * A missing URL ends the request with 1007; otherwise the URL is kept for finishConnect and
     * the flow moves on to handleHomeCountryReady.
     */
    private void onGrsUrlResult(String countryCode, String reportUrl) {
        if (!TextUtils.isEmpty(reportUrl)) {
            haUrl = reportUrl;
            Logger2.info(TAG, "get HA url " + reportUrl);
            handleHomeCountryReady(countryCode);
        } else {
            Logger2.warn(TAG, "init grs fail");
            responder.respondCode(1007);
        }
    }

    private void onCountryChangeDialogClick(String countryCode, boolean switchHomeCountry, AlertDialog alertDialog,
            DialogActivity.DialogBuilder dialogBuilder, int which) {
        handleCountryChangeResult(countryCode, switchHomeCountry);
    }

    /**
     * A zero status with enabled false answers 1010. A zero status with enabled true stores
     * reportOnly and starts the main flow. Any other status is forwarded as the response code
     * itself.
     */
    private void onProtocolOpResult(SwitchConfig protocolOpResult) {
        int statusCode = protocolOpResult.getResult().getCode();
        Logger2.debug(TAG, "protocolOpResult status=" + statusCode);
        if (statusCode == 0) {// request userProtocol success
            if (!protocolOpResult.enabled) {
                responder.respondCode(1010);
                return;
            }
            moreRecommendOpenStatus = protocolOpResult.reportOnly;
            Logger2.debug(TAG, "protocolOpResult moreRecommendOpenStatus=" + moreRecommendOpenStatus);
            startMainFlow();
        } else {
            responder.respondCode(protocolOpResult.getResult().getCode());
        }
    }

    /**
     * Marking the dialog as shown only when apps are installed is what shouldShowServiceDialog
     * later checks. Both buttons answer 1005.
     */
    private void onServiceZoneDialogClick(Context context, AlertDialog dialog, DialogActivity.DialogBuilder dialogBuilder, int which) {
        if (connectInfo.isHaveInstalledApps()) {
            FolderManager.getInstance().putBoolean("dialog_has_shown_in_" + connectInfo.getFolderType(), true);
        }
        if (DialogInterface.BUTTON_POSITIVE == which) {
            AppDetailLauncher.launchApp(AppContextHolder.getInstance().getContext(),
                    "com.huawei.appmarket", null);
            responder.respondCode(1005);
        } else {
            if (!connectInfo.isHaveInstalledApps()) {
                new NoticeOperateBroadcast(false).send(context);
            }
            PreferenceStore.getInstance().removeKey("startup_request_time");
            responder.respondCode(1005);
        }
    }

    /**
     * For notify-update entries the OOBE country counts only in the target region and when it is
     * non-empty; otherwise the comparison uses an empty string. Example: home "FR" with OOBE "FR"
     * in the target region goes straight to the GRS lookup.
     */
    private void procAgreementNotSign() {
        if (connectInfo.isNotifyUpdateEntry()) {
            Logger2.info(TAG, "connectInfo.isNotifyUpdateEntry()");
            String homeCountry = HomeCountryUtils.getHomeCountry();
            // Other entries fall back to the full judgeServiceCountry check.
            String currentCountry = !HiFolderUtils.isNotTargetRegion() && !TextUtils.isEmpty(HomeCountryUtils.getOobeCountry())
                    ? HomeCountryUtils.getOobeCountry() : "";
            if (homeCountry.equalsIgnoreCase(currentCountry)) {
                initGetGrsUrls(homeCountry);
            } else if (!HiFolderUtils.isTargetRegion(homeCountry)) {
                if (HomeCountryUtils.isOverseasNotChina()) {
                    Logger2.debug(TAG, "procAgreementNotSign isLocaleAndServiceCountryNoChina");
                    initGetGrsUrls(homeCountry);
                } else {
                    responder.respondCode(1010);
                }
            } else {
                initGetGrsUrls(homeCountry);
            }
        } else {
            judgeServiceCountry(HomeCountryUtils.getHomeCountry());
        }
    }

    /**
     * Registers the handler for the protocol dialog under dialogId. It must be registered before
     * startProtocolDialogActivity opens the dialog so the answer finds it, and both outcomes
     * unregister it.
     */
    private void showProtocolDialog(String dialogId, String homeCountry, boolean switchHomeCountry) {
        ProtocolCallbackRegistry.getInstance().register(dialogId, new DialogCallback() {

            @Override
            public void onAgree(String dialogId) {
                Logger2.debug(TAG, "protocol dialog agree!");
                // When the protocol dialog was opened without a country switch, agreeing chains
                // straight into the country change dialog with the switch set to true.
                if (!switchHomeCountry) {
                    showCountryChangeDialog(homeCountry, true);
                }
                String deviceId = DeviceIdUtils.getInstance().getDeviceId();
                RegionAdapter regionAdapter = new RegionAdapter();
                String cachedCountry = HomeCountryUtils.getHomeCountry();
                PreferenceStore2 regionInfo = regionAdapter.adapt(cachedCountry);
                regionInfo.putInt(AppContextHolder.getInstance().getLauncherPackage(), 1);
                regionInfo.putString(AppContextHolder.getInstance().getLauncherPackage(), deviceId);
                // After unregistering, the agreement is recorded: the privacy default version and
                // the AgreementStore entry both use the same timestamp.
                ProtocolCallbackRegistry.getInstance().unregister(dialogId);
                long creatTime = System.currentTimeMillis();
                PrivacyRecordDataSp.getInstance().savePrivacyDefaultVersion(creatTime);
                AgreementStore.getInstance().recordAgreement(1, creatTime);
            }

            @Override
            public void onCancel(String dialogId) {
                Logger2.info(TAG, "protocol dialog cancel!");
                ProtocolCallbackRegistry.getInstance().unregister(dialogId);
            }
        });
    }

    /**
     * Reports whether the cached market country equals the OOBE country, only when a cached
     * country exists, the region is the target region, and an OOBE country is known.
     */
    private void handleOobeCountryCheck() {
        String appMarketCountry = HomeCountryUtils.getCachedHomeCountry();
        if (!TextUtils.isEmpty(appMarketCountry)) {
            if (!HiFolderUtils.isNotTargetRegion() && !TextUtils.isEmpty(HomeCountryUtils.getOobeCountry())) {
                if (appMarketCountry.equals(HomeCountryUtils.getOobeCountry())) {
                    Logger2.info(TAG, "OOBE with AppMarket Same");
                    MaintenanceReporter.reportAgCountry(appMarketCountry, connectInfo, 3);
                } else {
                    Logger2.info(TAG, "OOBE with AppMarket Different");
                    MaintenanceReporter.reportAgCountry(appMarketCountry, connectInfo, 4);
                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose click applies handleCountryChangeResult with the given
     * switch value. When both isTaiwanCode and isTaiwanVendor hold, the dialog is skipped and the
     * switch value is applied directly.
     */
    private void showCountryChangeDialog(String homeCountry, boolean switchHomeCountry) {
        Logger2.info(TAG, "showChangDlg:" + homeCountry);
        if (HomeCountryUtils.isTaiwanCode(homeCountry) && HomeCountryUtils.isTaiwanVendor()) {
            Logger2.debug(TAG, "showChangDlg is isTaiwanRom isHandData" + switchHomeCountry);
            handleCountryChangeResult(homeCountry, switchHomeCountry);
            return;
        }

        Context context = AppContextHolder.getInstance().getContext();
        String displayCountry = HomeCountryUtils.getDisplayCountry(homeCountry);
        String message = context.getString(R.string.hispace_global_protocol_switch_new, displayCountry);
        new DialogActivity.DialogBuilder(context, "HomeCountryChangeDialog")
                .setMessage(message)
                .setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, 8)
                .setClickListener((dialog, dialogBuilder, which) ->
                        onCountryChangeDialogClick(homeCountry,switchHomeCountry,dialog,dialogBuilder,which))
                .setButtonTextRes(DialogInterface.BUTTON_POSITIVE, R.string.exit_confirm)
                .setCancelable(false)
                .show();
    }

    /**
     * Caches the market country before sending the protocol request, so later country reads on
     * this path can use it; the answer arrives in onProtocolOpResult.
     */
    private void showProtocol() {
        Logger2.debug(TAG, "showProtocol");
        HomeCountryUtils.cacheAppMarketCountry();
        ConfigRequests.userProtocolRequest(IacTransportInfo.getInstance(), gate.packageName,
                connectInfo.isAutoConnect(), connectInfo.getFolderType(),
                connectInfo.isHaveInstalledApps(), connectInfo.isHaveContinuityApps())
                .onResult(result -> onProtocolOpResult(result));
    }

    /**
     * The protocol dialog is answered through the callback in showProtocolDialog, not through a
     * return value.
     */
    private void showProtocolChangeDialog(String homeCountry, boolean switchHomeCountry) {
        Class protocolDialogFragment = ProtocolStatementDialogFragment.class;
        // Adding this request's hashCode gives each request its own dialog id, so callbacks from
        // separate requests do not overwrite each other in the registry.
        String dialogId = protocolDialogFragment.getSimpleName() + this.hashCode();
        String pageName = protocolDialogFragment.getName();
        showProtocolDialog(dialogId, homeCountry, switchHomeCountry);
        startProtocolDialogActivity(dialogId, pageName);
    }

    /**
     * Non-cancelable, so the request waits for a button; the click is handled by
     * onServiceZoneDialogClick with the context captured here.
     */
    private void showServiceZoneNotSupportDialog() {
        Context context = AppContextHolder.getInstance().getContext();
        new DialogActivity.DialogBuilder(context, "ServiceZoneNotSupportDialog")
                .setMessage(context.getString(R.string.service_zone_dialog_content))
                .setClickListener((dialog, dialogBuilder, which) -> onServiceZoneDialogClick(context, dialog, dialogBuilder, which))
                .setButtonTextRes(DialogInterface.BUTTON_POSITIVE, R.string.service_zone_dialog_positive_btn)
                .setButtonTextRes(DialogInterface.BUTTON_NEGATIVE, R.string.cancel).setCancelable(false).show();
    }

    /**
     * Sets the protocol version on the fragment class before the proxy activity starts, and passes
     * the page name and dialog id as extras for the dialog page to read.
     */
    private boolean startProtocolDialogActivity(String dialogId, String pageName) {
        Intent intent = new Intent();
        Logger2.debug(TAG, "start user protocol dialog");
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogId", dialogId);
        ProtocolStatementDialogFragment.setProtocolVersion("2");
        return ProxyActivityLauncher.startProxyActivity(intent);
    }

    /**
     * Clients are notified when the zone was redressed, the startup data is expired, or the
     * country differs from the stored service country. The country is saved only without redress,
     * so a redressed zone never replaces the stored service country.
     */
    private void handleHomeCountryReady(String countryCode) {
        if (isServiceZoneRedressed || ConfigureManager.getInstance().isStartUpExpired()
            || !CountryChecker.isSameCountry(countryCode)) {
            notifyConnectClient();
        }
        if (!isServiceZoneRedressed) {
            Logger2.debug("isNeedFontAgain", "homeCountry:" + countryCode);
            HomeCountryUtils.saveServiceCountry(countryCode);
        }
        initConfigure(countryCode);
    }

    /**
     * Taken when AppState is already ready. It caches the market country if none is stored, then
     * splits by region and overseas state.
     */
    private void backgroundStartup() {
        String appMarketHomeCountryFromSp = HomeCountryUtils.getServiceCountryFromAppMarket();
        Logger2.debug(TAG, "backgroundStartup appMarketHomeCountryFromSp from sp is " + (TextUtils.isEmpty(appMarketHomeCountryFromSp) ? null : appMarketHomeCountryFromSp));
        if (TextUtils.isEmpty(appMarketHomeCountryFromSp)) {
            HomeCountryUtils.cacheAppMarketCountry();
        }
        if (HiFolderUtils.isNotTargetRegion()) {
            Logger2.debug(TAG, "HiFolder DisAgreePact");
            if (HomeCountryUtils.isOverseasNotChina()) {
                Logger2.debug(TAG, "isLocaleAndServiceCountryNoChina");
                processNotifyUpdateEntry();
            } else {
                handleNotSignedBackground();
            }
        } else {
            Logger2.debug(TAG, "HiFolder AgreePact");
            // In the target region, vendor-overseas devices answer continuity-entry checks with
            // 1005; all other requests run the main flow.
            if (HomeCountryUtils.isVendorOverseas() && connectInfo.isCheckCreateContinuityEntry()) {
                Logger2.debug(TAG, "backgroundStartup isCheckCreateContinuityEntry and vendor is oversea");
                responder.respondCode(1005);
            } else {
                startMainFlow();
            }
        }
    }

    /**
     * Newer launchers may query the market app's agreement service, but only when it is installed,
     * its version is supported, and the last query is at least 24 hours old. Every other case
     * judges the cached home country directly.
     */
    private void startMainFlow() {
        if (connectInfo.isSupportNewVersion()) {
            Logger2.debug(TAG, "is Support New Version");
            OaidConfig.getInstance().putBoolean("is_support_new_version", true);
            if (AppMarketChecker.isInstalled()) {
                boolean appMarketVersionCanUse = AppMarketChecker.isVersionSupported();
                Logger2.debug(TAG, "appMarketVersionCanUse:" + appMarketVersionCanUse);
                if (appMarketVersionCanUse) {
                    if (isAgreementStatusExpired()) {
                        Logger2.info(TAG, "isAppMarketAgrementCanUse");
                        bindAppGalleryService();
                        return;
                    }
                } else {
                    Logger2.debug(TAG, " AppGalleryLowVersion");
                    MaintenanceReporter.reportAgCountry(HomeCountryUtils.getHomeCountry(), connectInfo, 2);
                }
            } else {
                Logger2.debug(TAG, " AppGalleryNoInstall");
                MaintenanceReporter.reportAgCountry(null, connectInfo, 1);
            }
            // Reached when the bind was not attempted; a low version or a missing market app is
            // reported first with its own report code.
            judgeServiceCountry(HomeCountryUtils.getHomeCountry());
        } else {
            Logger2.debug(TAG, " OldLauncher");
            judgeServiceCountry(HomeCountryUtils.getHomeCountry());
            Logger2.debug(TAG, "is not Support New Version");
            OaidConfig.getInstance().putBoolean("is_support_new_version", false);
        }
    }

    /**
     * Sends an initial-connect configure request for the caller's package; the result, together
     * with the country chosen earlier, goes to onConfigureResult.
     */
    private void initConfigure(String countryCode) {
        ConfigureInfo configureInfo = new ConfigureInfo();
        configureInfo.packageName = gate.packageName;
        configureInfo.isInitConnect = true;
        ConfigRequests.configureRequest(IacTransportInfo.getInstance(), configureInfo)
                .onResult(configResult -> onConfigureResult(countryCode, configResult));
    }

    /**
     * Clears folder data, the configure cache, and the startup request time, so the next startup
     * runs fresh for the new country.
     */
    private void resetCountryState() {
        FolderManager.getInstance().reset();
        ConfigureManager.getInstance().clearCache();
        PreferenceStore.getInstance().removeKey("startup_request_time");
    }

    /**
     * Binds to the market app's agreement service with this object as the connection;
     * onServiceConnected then takes the flow over.
     */
    private void bindAppGalleryService() {
        try {
            Context appContext = AppContextHolder.getInstance().getContext();
            Intent agreementSignService = new SafeIntent(new Intent("com.huawei.appmarket.hifolder.agreementSign"));
            agreementSignService.setPackage("com.huawei.appmarket");
            // A successful bind stores the time, so isAgreementStatusExpired blocks another bind
            // for 24 hours. A failed bind or an exception falls back to the home country.
            boolean isReuslt = appContext.bindService(agreementSignService, this, Context.BIND_AUTO_CREATE);
            Logger2.info(TAG, "startInitAppGalleryService result = " + isReuslt);
            if (!isReuslt) {
                judgeServiceCountry(HomeCountryUtils.getHomeCountry());
            } else {
                PreferenceStore.getInstance().putLong("get_app_market_agrement_status_time", System.currentTimeMillis());
            }
        } catch (IllegalArgumentException e) {
            Logger2.warn(TAG, "startInitAppGalleryService catch IllegalArgumentException ");
            judgeServiceCountry(HomeCountryUtils.getHomeCountry());
        } catch (Exception e) {
            Logger2.warn(TAG, "startInitAppGalleryService catch exception ");
            judgeServiceCountry(HomeCountryUtils.getHomeCountry());
        }
    }

    /**
     * Picks the country to serve. With a supported zone, the home country is kept unless a
     * different non-empty redress zone exists, which is then used and marked redressed. Without a
     * supported zone, an empty redress gives an empty code, and a non-empty one is checked against
     * the country list.
     */
    private String redressServiceZone() {
        String serviceZoneFromRedress = FolderManager.getInstance().getString("service_zone_from_redress", null);
        int serviceZoneIsSupport = FolderManager.getInstance().getInt("service_zone_is_support", 0);
        Logger2.debug(TAG, "serviceZone " + serviceZoneFromRedress + ", support " + serviceZoneIsSupport);
        String newCountryCode;
        // Example: support 1, home "DE", redress "FR" returns "FR" with the flag true; support 1
        // with redress "DE" returns "DE" with the flag false.
        if (serviceZoneIsSupport == 1) {
            Logger2.debug(TAG, "serviceZone support ");
            newCountryCode = HomeCountryUtils.getHomeCountry();
            if (newCountryCode.equals(serviceZoneFromRedress)) {
                Logger2.debug(TAG, "serviceZone and request zone same");
                isServiceZoneRedressed = false;
                newCountryCode = serviceZoneFromRedress;
            } else if (TextUtils.isEmpty(serviceZoneFromRedress)) {
                Logger2.debug(TAG, "SERVICE_ZONE_SUPPORTED serviceZoneFromRedress null ");
                isServiceZoneRedressed = false;
            } else {
                Logger2.debug(TAG, "SERVICE_ZONE_SUPPORTED serviceZoneFromRedress not null and initGetGrsUrls ");
                newCountryCode = serviceZoneFromRedress;
                isServiceZoneRedressed = true;
            }
        } else if (TextUtils.isEmpty(serviceZoneFromRedress)) {
            Logger2.debug(TAG, "SERVICE_ZONE_NOT_SUPPORTED serviceZoneFromRedress null ");
            newCountryCode = "";
            isServiceZoneRedressed = false;
        } else {
            Logger2.debug(TAG, "SERVICE_ZONE_NOT_SUPPORTED serviceZoneFromRedress not null and initGetGrsUrls ");
            // checkSupportedCountry sets isServiceZoneRedressed itself and returns "" when the
            // zone is not in the cached list.
            newCountryCode = checkSupportedCountry(serviceZoneFromRedress);
        }
        return newCountryCode;
    }

    /**
     * Returns true only when a foreground dialog was shown, so onConfigureResult sends no response
     * yet. Background entries save the home country and continue. When the country matches, a
     * dialog may still appear if the diff flag is set, and the flow goes on anyway.
     */
    private boolean handleAfterServiceRedress() {
        // service redress
        String homeCountry = HomeCountryUtils.getHomeCountry();
        boolean isOverseaHome = HiFolderUtils.isTargetRegion(homeCountry);
        if (!isOverseaHome) {
            Logger2.debug(TAG, "after redvess service judge new country pact");
            if (connectInfo.isForegroundEntry()) {
                Logger2.debug(TAG, "handleAfterServiceRedress showProtocolChange " + homeCountry);
                showProtocolChangeDialog(homeCountry, false);
                return true;
            } else {
                HomeCountryUtils.saveServiceCountry(homeCountry);
            }
        } else if (!CountryChecker.isSameCountry(homeCountry)) {
            if (connectInfo.isForegroundEntry()) {
                Logger2.debug(TAG, "handleAfterServiceRedress checkHiFolderCountry different " + homeCountry);
                showCountryChangeDialog(homeCountry, true);
            return true;
            } else {
                HomeCountryUtils.saveServiceCountry(homeCountry);
            }
        } else { // same country when service zone redress
            // The flag comes from a background judgeServiceCountry that found a different country;
            // handleCountryChangeResult clears it.
            boolean diffServiceCountryFlag = PreferenceStore.getInstance().getBoolean("diff_service_country_flag", false);
            if (connectInfo.isForegroundEntry() && diffServiceCountryFlag) {
                Logger2.debug(TAG, "handleAfterServiceRedress checkHiFolderCountry same serviceCountry is " + homeCountry);
                showCountryChangeDialog(homeCountry, false);
            }
        }
        return false;
    }

    /**
     * Moves finishConnect off the calling thread, with the country captured at this call.
     */
    private void postFinishTask(String countryCode) {
        Runnable runnable = () -> finishConnect(countryCode);
        ThreadPool.getInstance().execute(runnable);
    }

    /**
     * Background answer when the region is not the target region and isOverseasNotChina is false:
     * notify-update entries get an empty ConnectResp, and others get 1010.
     */
    private void handleNotSignedBackground() {
        if (connectInfo.isNotifyUpdateEntry()) {
            ConnectResp connectResp = new ConnectResp();
            responder.respondEntity(connectResp);
        } else {
            responder.respondCode(1010);
        }
    }
}
