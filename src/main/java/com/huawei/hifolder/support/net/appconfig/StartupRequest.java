/*
 * Builds the startup request sent as method client.front2, filling device and app fields once in
 * the constructor through initParam. initParam reads memory, CPU ABI, version, screen, GMS and
 * root state, OS details, user id, time zone, SIM codes, hotspot state and region, then decides
 * whether a service zone is needed. The static isBack_ flag is shared by all instances and is set
 * separately through setIsBack.
 */
package com.huawei.hifolder.support.net.appconfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.annotation.FieldSecurity;
import com.huawei.appgallery.foundation.annotation.SecurityLevel;
import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppInfoUtils;
import com.huawei.hifolder.PropertyReader;
import com.huawei.hifolder.DeviceInfo;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.FeatureUtils;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.support.entity.core.ConnectInfo;

import java.util.TimeZone;

public final class StartupRequest extends RequestBean {
    public static final String APIMETHOD = "client.front2";
    public static final int STARTUP_REQUEST_BACKGROUND = 1;
    public static final int STARTUP_REQUEST_FORGROUND = 0;
    public static final int SYSTEM_32 = 1;
    public static final int SYSTEM_64 = 2;
    /**
     * Static, so the last setIsBack call applies to every instance; 0 means foreground and 1
     * background, matching the two STARTUP_REQUEST constants.
     */
    private static int isBack_;

    private int contentType_;
    private int gmsAvailableCode_;
    private int gmsSupport_;
    private int isHotWifi_;
    private int magicApiLevel_;
    private String magicVer_;
    private String magicui_;
    private String manufacturer_;
    private int mapleVer_;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String mcc_;
    private long memory_;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String mnc_;
    private int needServiceZone_;
    private int r_;
    private String resolution_;
    private long sid_;
    private int supportMaple_;
    private String theme_;
    private String timeZone_;
    private int versionCode_;
    private String version_;
    private int isSubUser_ = 0;
    private String accountZone_ = "";
    private int oobe_ = 0;
    /**
     * Starts at SYSTEM_32, but initParam always overwrites it with getSysteBit.
     */
    private int sysBits_ = 1;

    public StartupRequest() {
        initParam();
    }

    /**
     * Returns SYSTEM_64 (2) when ro.product.cpu.abi contains arm64 and SYSTEM_32 (1) otherwise;
     * for example arm64-v8a yields 2 and armeabi-v7a yields 1.
     */
    private static int getSysteBit() {
        int i = 1;
        if (PropertyReader.getString("ro.product.cpu.abi", "").contains("arm64")) {
            i = 2;
        }
        Logger2.i("AppConfigRequest", "systeAbi:" + i);
        return i;
    }

    private void initParam() {
        Context context = AppContextHolder.getInstance().getContext();
        this.memory_ = DeviceUtil.getTotalMemory(context);
        // The session id is the construction time in milliseconds, so two requests built in the
        // same millisecond share it.
        this.sid_ = System.currentTimeMillis();
        this.sysBits_ = getSysteBit();
        this.theme_ = "true";
        this.method_ = "client.front2";
        this.version_ = AppInfoUtils.getVersionName(context);
        this.screen_ = DeviceUtil.getScreenResolution();
        this.versionCode_ = AppInfoUtils.getVersionCode(context);
        this.gmsSupport_ = DeviceUtil.isGmsSupported() ? 1 : 0;
        this.resolution_ = DeviceUtil.getScreenResolution();
        this.r_ = FeatureUtils.isRooted() ? 1 : 0;
        setSerial(true);
        setEmuiVer(DeviceInfo.getInstance().getEmuiVersion());
        setEmuiApiLevel(DeviceInfo.getInstance().getEmuiApiLevel());
        String magicUi = DeviceInfo.getInstance().getMagicUi();
        // magicui_ stays null when the value is empty, rather than holding an empty string.
        if (!TextUtils.isEmpty(magicUi)) {
            this.magicui_ = magicUi;
        }
        // User id 0 is the primary user; any other id marks a sub-user with 1.
        setIsSubUser(DeviceUtil.getCurrentUserId() == 0 ? 0 : 1);
        this.timeZone_ = TimeZone.getDefault().getID();
        this.mcc_ = AppInfoUtils.getMcc(context);
        this.mnc_ = AppInfoUtils.getMnc(context);
        this.isHotWifi_ = NetworkUtil.isWifiConnected(context) && NetworkUtil.isHotspotWifi(context) ? 1 : 0;
        this.accountZone_ = HomeCountryUtils.getHomeCountry();
        // A China-region device overrides the home country with CN, whatever HomeCountryUtils
        // returned.
        if (DeviceUtil.isChinaRegion(context)) {
            this.accountZone_ = "CN";
        }
        this.supportMaple_ = DeviceInfo.getInstance().getSupportMaple();
        this.mapleVer_ = DeviceInfo.getInstance().getMapleVersion();
        this.manufacturer_ = Build.MANUFACTURER;
        // The service zone is only requested outside China
        if (!HomeCountryUtils.isChinaRegion() && !DeviceUtil.isChinaRegion(context)) {
            // Both the home country and the device region must be outside China; if either says
            // China, needServiceZone_ is 0.
            this.needServiceZone_ = 1;
        } else {
            this.needServiceZone_ = 0;
        }
        // Magic version and SDK level are read from the hihonor Build class only here, staying
        // null and 0 on other systems.
        if (DeviceInfo.getInstance().isMagicOs()) {
            this.magicVer_ = com.hihonor.android.os.Build.MAGIC_VERSION;
            this.magicApiLevel_ = com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT;
        }
    }

    /**
     * A foreground entry sets isBack_ to 0 and anything else to 1; connectInfo is dereferenced
     * directly, so it must not be null.
     */
    public static void setIsBack(ConnectInfo connectInfo) {
        if (connectInfo.isForegroundEntry()) {
            isBack_ = 0;
        } else {
            isBack_ = 1;
        }
    }

    private void setIsSubUser(int isSubUser_) {
        this.isSubUser_ = isSubUser_;
    }
}
