/*
 * Decides whether the user must accept a newer privacy agreement and, if so, shows the agreement
 * dialog. checkPrivacy either asks the server again (when the stored record reports its agreement
 * version as expired) or compares the locally stored latest and signed versions. A server reply
 * comes back to onSuccess, which passes the first VersionInfo to handlePrivacyData. There the
 * version is adopted silently, or the dialog is shown, or the mismatch is only logged. The dialog
 * opens through a proxy activity. A ProtocolDialogCallback registered under the dialog id records
 * the signed version in PrivacyRecordDataSp and AgreementStore when the user agrees.
 */
package com.huawei.hifolder.privacy;

import android.content.Intent;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.RequestCallback;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.AgreementStore;
import com.huawei.hifolder.DialogCallback;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.DeviceIdUtils;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.PrivacyRecordDataSp;
import com.huawei.hifolder.PreferenceStore2;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.ProxyActivityLauncher;
import com.huawei.hifolder.RegionAdapter;
import com.huawei.hifolder.RequestSender;
import com.huawei.hifolder.logic.uiskip.protocol.dialog.ProtocolStatementDialogFragment;
import com.huawei.hifolder.privacy.bean.PrivacyInfo;
import com.huawei.hifolder.privacy.bean.PrivacyRecordBean;
import com.huawei.hifolder.privacy.bean.VersionInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacyTaskManager implements RequestCallback {
    /**
     * Created eagerly. This one instance is also the callback handed to RequestSender, so it
     * receives the replies to its own requests.
     */
    private static final PrivacyTaskManager instance = new PrivacyTaskManager();

    /**
     * The callback is registered before the activity starts so the dialog can find it by id.
     * pendingVersion is what becomes the signed version if the user agrees.
     */
    private void showPrivacyDialog(long pendingVersion) {
        // The id is the fragment's simple name plus this instance's hashCode. Because the manager
        // is a singleton, every call produces the same id.
        String dialogId = ProtocolStatementDialogFragment.class.getSimpleName() + hashCode();
        String className = ProtocolStatementDialogFragment.class.getName();
        ProtocolCallbackRegistry.getInstance().register(dialogId, new ProtocolDialogCallback(pendingVersion));
        launchDialogIntent(dialogId, className);
    }

    private void launchDialogIntent(String id, String className) {
        Intent intent = new Intent();
        Logger2.info("PrivacyTaskMgr", "start privacy update dialog");
        intent.putExtra("pageName", className);
        intent.putExtra("dialogId", id);
        // Set statically on the fragment class before the proxy activity starts, so the value is
        // already there when the fragment is created.
        ProtocolStatementDialogFragment.setProtocolVersion("1");
        ProxyActivityLauncher.startProxyActivity(intent);
    }

    public static PrivacyTaskManager getInstance() {
        return instance;
    }

    /**
     * An expired record triggers a network request whose result arrives later in onSuccess.
     * Otherwise the decision uses only the stored record.
     */
    public void checkPrivacy() {
        if (PrivacyRecordDataSp.getInstance().isAgreementVersionExpired()) {
            requestPrivacyAgreement();
        } else {
            checkLatestVersion(PrivacyRecordDataSp.getInstance().getPrivacyRecordBean());
        }
    }

    @Override
    public void onSuccess(RequestBean request, ResponseBean response) {
        // Replies to any other request type are ignored.
        if (request instanceof PrivacyRequest) {
            // Both codes must be zero. Otherwise only a log line is written, with network
            // connectivity included to help tell offline failures apart.
            if (response.getRtnCode() != 0 || response.getResponseCode() != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("notifyResult ");
                stringBuilder.append(NetworkUtil.isNetworkConnected(LauncherConfig.getInstance().getContext()));
                stringBuilder.append(" , rtnCode : ");
                stringBuilder.append(response.getRtnCode());
                stringBuilder.append(" , response code : ");
                stringBuilder.append(response.getResponseCode());
                Logger2.error("PrivacyTaskMgr", stringBuilder.toString());
            } else if (response instanceof PrivacyResponse) {
                List<VersionInfo> versionInfo = ((PrivacyResponse) response).getVersionInfo();
                if (!ListUtils.isListEmpty(versionInfo)) {
                    Logger2.debug("PrivacyTaskMgr", versionInfo.toString());
                    // Only the first entry of the list is used.
                    VersionInfo info = versionInfo.get(0);
                    if (info != null) {
                        handlePrivacyData(info, PrivacyRecordDataSp.getInstance().getPrivacyRecordBean());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(RequestBean request, ResponseBean response) {
    }

    /**
     * Does nothing for a null record. The dialog appears only when latest is strictly greater than
     * signed: latest 3 and signed 2 shows the dialog for version 3, while 3 and 3 shows nothing.
     */
    public void checkLatestVersion(PrivacyRecordBean recordBean) {
        if (recordBean != null && recordBean.getLatestVersion() > recordBean.getSignedVersion()) {
            showPrivacyDialog(recordBean.getLatestVersion());
        }
    }

    public void handlePrivacyData(VersionInfo versionInfo, PrivacyRecordBean recordBean) {
        if (recordBean == null) {
            // With no stored record, a default one is saved using the current time, so the checks
            // below always have a record.
            recordBean = PrivacyRecordDataSp.getInstance().savePrivacyDefaultVersion(System.currentTimeMillis());
        }
        // 99999999 is the default signed version of a record that was never signed
        if (99999999L == recordBean.getSignedVersion()) {
            // A record that was never signed takes the server version as signed without showing
            // any dialog.
            PrivacyRecordDataSp.getInstance().updateLastAndSignVersion(versionInfo.getLatestVersion(), versionInfo.getCountry(), false);
            AgreementStore.getInstance().saveSignedVersion(versionInfo.getLatestVersion());
        } else if (recordBean.getSignedVersion() < versionInfo.getLatestVersion()) {
            // With signed 2 and server 3, the dialog for 3 is shown and latest becomes 3 at once.
            // Signed stays 2 until the user agrees, so a later checkPrivacy that is not expired
            // still reaches the dialog through checkLatestVersion.
            showPrivacyDialog(versionInfo.getLatestVersion());
            PrivacyRecordDataSp.getInstance().updateLastVersion(versionInfo.getLatestVersion());
        } else {
            Logger2.error("PrivacyTaskMgr", "handlePrivacyDataFromNet");
        }
        // Runs after every branch, including the one that only logs.
        PrivacyRecordDataSp.getInstance().updateLastGetAgreementVerTime();
    }

    public void requestPrivacyAgreement() {
        String countryCode = HomeCountryUtils.getHomeCountry();
        PrivacyInfo privacyInfo = new PrivacyInfo();
        privacyInfo.setAgrType(10031);
        privacyInfo.setCountry(countryCode);
        // Branch 1 applies when the code is absent from the "CN" and "RU" literals and present in
        // the long list; anything else gets 2. These are String.contains tests, so they match
        // substrings of the literals rather than whole comma-separated entries.
        privacyInfo.setBranchId((!"CN".contains(countryCode) && !"RU".contains(countryCode) && "AE,AF,AG,AI,AM,AO,AQ,AR,AS,AW,AZ,BB,BD,BF,BH,BI,BJ,BL,BM,BN,BO,BR,BS,BT,BV,BW,BY,BZ,CC,CD,CF,CG,CI,CK,CL,CM,CO,CR,CU,CV,CX,DJ,DM,DO,DZ,EC,EG,EH,ER,ET,FJ,FK,FM,GA,GD,GE,GF,GH,GM,GN,GP,GQ,GS,GT,GU,GW,GY,HK,HM,HN,HT,ID,IN,IO,IQ,JM,JO,JP,KE,KG,KH,KI,KM,KN,KP,KR,KW,KY,KZ,LA,LB,LC,LK,LR,LS,LY,MA,MG,MH,ML,MM,MN,MO,MP,MQ,MR,MS,MU,MV,MW,MX,MY,MZ,NA,NC,NE,NF,NG,NI,NP,NR,NU,OM,PA,PE,PF,PG,PH,PK,PN,PR,PS,PW,PY,QA,RE,RW,SA,SB,SC,SD,SG,SH,SL,SN,SO,SR,SS,ST,SV,SY,SZ,TC,TD,TF,TG,TH,TJ,TK,TL,TM,TN,TO,TT,TV,TW,TZ,UG,UY,UZ,VE,VG,VI,VN,VU,WF,WS,YE,YT,ZA,ZM,ZW".contains(countryCode)) ? 1 : 2);
        JSONObject formData = new JSONObject();
        try {
            // If building the JSON fails, formData stays an empty object and the request is still
            // sent.
            formData.put("agrInfo", new JSONArray().put(new JSONObject(privacyInfo.toJson())));
        } catch (Exception e) {
            Logger2.error("PrivacyTaskMgr", "getDataJson error");
        }
        PrivacyRequest request = new PrivacyRequest();
        request.setAgrInfo(formData.toString());
        // The reply is delivered to onSuccess. onFailure is empty, so a failed request leaves the
        // stored record unchanged.
        RequestSender.send(request, this);
    }

    private static class ProtocolDialogCallback implements DialogCallback {
        private final long version;

        ProtocolDialogCallback(long version) {
            this.version = version;
        }

        @Override
        public void onAgree(String dialogId) {
            Logger2.info("PrivacyTaskMgr", "privacy update dialog agree!");
            String uuid = DeviceIdUtils.getInstance().getDeviceId();
            PreferenceStore2 preferenceStore = new RegionAdapter().adapt(HomeCountryUtils.getHomeCountry());
            preferenceStore.putInt(LauncherConfig.getInstance().getLauncherPackage(), 1);
            preferenceStore.putString(LauncherConfig.getInstance().getLauncherPackage(), uuid);
            ProtocolCallbackRegistry.getInstance().unregister(dialogId);
            AgreementStore.getInstance().recordAgreement(1, System.currentTimeMillis());
            PrivacyRecordDataSp.getInstance().updateSignVersion(this.version);
            AgreementStore.getInstance().saveSignedVersion(this.version);
        }

        @Override
        public void onCancel(String dialogId) {
            Logger2.debug("PrivacyTaskMgr", "privacy update dialog cancel!");
            ProtocolCallbackRegistry.getInstance().unregister(dialogId);
        }
    }
}
