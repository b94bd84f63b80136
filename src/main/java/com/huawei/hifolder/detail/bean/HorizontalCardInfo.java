/*
 * Carries one app card's data as a JsonBean that is also Java-serializable, with getters and
 * setters over its fields. Four getters (app id, icon, memo, package name) each read one field and
 * fall back to a second field when the first is null or empty. Both converter methods read through
 * those getters, so the fallbacks carry into the AppInfo and FolderCardInfo they build.
 * convertToFolderCardInfo also hands the whole card to RedDotManager to decide the red-dot flag.
 * Nested AppPermission, AppPrivacy and Red types hold the permission, privacy and red-dot
 * sub-objects.
 */
package com.huawei.hifolder.detail.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.JsonBean;
import com.huawei.hifolder.RedDotManager;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

/**
 * 横向卡片信息
 *
 */
public class HorizontalCardInfo extends JsonBean implements Serializable {
    public static final int CTYPE_NO_APK_AUTH = 11;
    public static final int CTYPE_NO_APK_UNAUTH = 12;

    public static final int SHOWDISCLAIMER = 0;

    /**
     * Fixed identity for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7604209457568928373L;

    /**
     * 存储曝光开始时间
     */
    private long beginExposureTime = 0;

    /**
     * Defaults to -1, which is distinct from an area of 0, until setExposureArea stores a value.
     */
    private int exposureArea = -1;

    private AppPermission appPermission_;

    private AppPrivacy appPrivacy_;

    private String appVersionName_;

    /**
     * 应用Id
     */
    private String appid_;

    private int btnDisable_;

    /**
     * 存储APP的安装包文件的大小
     */
    private long bundleSize_;

    private String comefrom_;

    private String comment_;

    private int comnum_;

    /**
     * 应用信息标记
     */
    private String complianceInfo_;

    /**
     * 发布类型
     */
    private int ctype_;

    private String deepLink_;

    private int deeplinkOrder_;

    private String describeType_;

    /**
     * 详情Id
     */
    private String detailId_;

    /**
     * 开发者
     */
    private String developer_;

    /**
     * 下载量描述
     */
    private String downCountDesc_;

    private String downCountDescPlaceholder_;

    /**
     * 下载次数
     */
    private String downCount_;

    private String downloadParams_;

    /**
     * 下载Uri
     */
    private String downloadRecommendUri_;

    private String downurl_;

    private String englishName_;

    private String exIcon_;

    private Map<String, String> exIcons_;

    private String extIntro_;

    private String fUrl_;

    /**
     * Flyer地址
     */
    private String flyerUrl_;

    private String gradeDesc_;

    private String gradeIcon_;

    private List<String> hLabelUrl_;

    private String hignlight_;

    /**
     * 应用图标
     */
    private String icoUri_;

    /**
     * 图标Token
     */
    private String iconToken;

    private String ID_;

    private String icon_;

    private String id_;

    private List<String> imageCompress_;

    private String imageTag_;

    private List<String> images_;

    private String intro_;

    private int isGradeAdapt_;

    private int isStandalone_;

    private List<String> labelUrl_;

    /**
     * Public and transient, so Java serialization skips it and a deserialized card has it null;
     * callers read and write the field directly because it has no accessor.
     */
    public transient ScheduledFuture mScheduledFuture;

    private String md5_;

    private int memoStyle_;

    private String memo_;

    /**
     * 应用名称
     */
    private String name_;

    private String nonAdaptDesc_;

    private String nonAdaptIcon_;

    private int nonAdaptType_;

    private String openCountDesc_;

    private String openurl_;

    private String packageName_;

    /**
     * 应用包名
     */
    private String package_;

    private String price_;

    private String productId_;

    /**
     * 小红点对象
     */
    private Red red_;

    /**
     * 恶意软件检测
     */
    private SafeDetector safeDetector_;

    private String safeMsg_;

    private String sha256_;

    /**
     * 广告标识
     */
    private int showAdTag_;

    /**
     * 免责声明标识
     */
    private int showDisclaimer_;

    /**
     * 应用大小描述信息
     */
    private String sizeDesc_;

    /**
     * 应用大小
     */
    private long size_;

    /**
     * 应用星级评分信息
     */
    private String stars_;

    private String trace_;

    private String versionCode_;

    /**
     * 标签描述
     */
    private String tagName_;

    private String adTagInfo_;

    private int videoFlag_;

    private List<DetailVideoInfo> videoList_;

    private int targetSDK_;

    private List<String> tagImgUrls_;

    /**
     * Copies eight identity and display values into a new AppInfo. App id, package name and icon
     * go through the fallback getters: a card with an empty appid_ and an id_ of "x" yields an
     * AppInfo whose app id is "x".
     */
    public AppInfo convertToAppCardInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(getAppid());
        appInfo.setVersionCode(getVersionCode());
        appInfo.setAppName(getName());
        appInfo.setPackageName(getPackageName());
        appInfo.setComplianceInfo(getComplianceInfo());
        appInfo.setIconUrl(getIcon());
        appInfo.setFlyerUrl(getFlyerUrl());
        appInfo.setIconToken(getIconToken());
        return appInfo;
    }

    /**
     * Makes the same copy as convertToAppCardInfo, then adds the app type taken from ctype_ and a
     * red-dot flag. The flag is worked out by RedDotManager on each call and is not stored on the
     * card.
     */
    public FolderCardInfo convertToFolderCardInfo() {
        FolderCardInfo folderCardInfo = new FolderCardInfo();
        folderCardInfo.setAppId(getAppid());
        folderCardInfo.setVersionCode(getVersionCode());
        folderCardInfo.setAppName(getName());
        folderCardInfo.setPackageName(getPackageName());
        folderCardInfo.setComplianceInfo(getComplianceInfo());
        folderCardInfo.setIconUrl(getIcon());
        folderCardInfo.setFlyerUrl(getFlyerUrl());
        folderCardInfo.setIconToken(getIconToken());
        folderCardInfo.setAppType(getCtype());
        folderCardInfo.setShowRedDot(RedDotManager.getInstance().checkAndShowRedDot(this));
        return folderCardInfo;
    }

    public AppPermission getAppPermission() {
        return appPermission_;
    }

    public AppPrivacy getAppPrivacy() {
        return appPrivacy_;
    }

    public String getAppVersionName() {
        return appVersionName_;
    }

    /**
     * Returns appid_, or id_ when appid_ is null or empty, since TextUtils.isEmpty covers both
     * cases; id_ may itself be null.
     */
    public String getAppid() {
        if (TextUtils.isEmpty(appid_)) {
            return id_;
        }
        return appid_;
    }

    public long getBeginExposureTime() {
        return beginExposureTime;
    }

    public String getComplianceInfo() {
        return complianceInfo_;
    }

    /**
     * Read by convertToFolderCardInfo as the folder card's app type; this class has no setter for
     * ctype_.
     */
    public int getCtype() {
        return ctype_;
    }

    public String getDeepLink() {
        return deepLink_;
    }

    public String getDetailId() {
        return detailId_;
    }

    public String getDeveloper() {
        return developer_;
    }

    public String getDownCount() {
        return downCount_;
    }

    public String getDownCountDesc() {
        return downCountDesc_;
    }

    public String getDownCountDescPlaceholder() {
        return downCountDescPlaceholder_;
    }

    public String getDownloadParams() {
        return downloadParams_;
    }

    public String getDownurl() {
        return downurl_;
    }

    public String getEnglishName() {
        return englishName_;
    }

    public int getExposureArea() {
        return exposureArea;
    }

    public String getFlyerUrl() {
        return flyerUrl_;
    }

    public String getGradeDesc() {
        return gradeDesc_;
    }

    public String getGradeIcon() {
        return gradeIcon_;
    }

    /**
     * Prefers icon_ and falls back to icoUri_ when icon_ is null or empty.
     */
    public String getIcon() {
        if (TextUtils.isEmpty(icon_)) {
            return icoUri_;
        }
        return icon_;
    }

    public String getIconToken() {
        return iconToken;
    }

    public String getId() {
        return id_;
    }

    public List<String> getImageCompress() {
        return imageCompress_;
    }

    public String getImageTag() {
        return imageTag_;
    }

    /**
     * Returns the stored list itself, so any changes the caller makes show up in this card.
     */
    public List<String> getImages() {
        return images_;
    }

    /**
     * Falls back to comment_ when memo_ is null or empty.
     */
    public String getMemo() {
        if (TextUtils.isEmpty(memo_)) {
            return comment_;
        }
        return memo_;
    }

    public int getMemoStyle() {
        return memoStyle_;
    }

    public String getName() {
        return name_;
    }

    /**
     * Exposes fUrl_ under another name; this class has no setter for fUrl_.
     */
    public String getNoApkUrl() {
        return fUrl_;
    }

    public int getNonAdaptType() {
        return nonAdaptType_;
    }

    public String getPackage() {
        return package_;
    }

    /**
     * Returns packageName_, or package_ when packageName_ is null or empty; getPackage returns
     * package_ alone with no fallback.
     */
    public String getPackageName() {
        if (TextUtils.isEmpty(packageName_)) {
            return package_;
        }
        return packageName_;
    }

    public Red getRed() {
        return red_;
    }

    public int getShowDisclaimer() {
        return showDisclaimer_;
    }

    public long getSize() {
        return size_;
    }

    public String getSizeDesc() {
        return sizeDesc_;
    }

    public String getStars() {
        return stars_;
    }

    public String getTrace() {
        return trace_;
    }

    public String getVersionCode() {
        return versionCode_;
    }

    public List<DetailVideoInfo> getVideoList() {
        return videoList_;
    }

    public void setAppPermission(AppPermission appPermission_) {
        this.appPermission_ = appPermission_;
    }

    public void setAppPrivacy(AppPrivacy appPrivacy_) {
        this.appPrivacy_ = appPrivacy_;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName_ = appVersionName;
    }

    public void setAppid(String appid) {
        this.appid_ = appid;
    }

    public void setBeginExposureTime(long beginExposureTime) {
        this.beginExposureTime = beginExposureTime;
    }

    public void setComplianceInfo(String complianceInfo) {
        this.complianceInfo_ = complianceInfo;
    }

    public void setDeveloper(String developer) {
        this.developer_ = developer;
    }

    public void setExposureArea(int exposureArea) {
        this.exposureArea = exposureArea;
    }

    public void setIconToken(String iconToken) {
        this.iconToken = iconToken;
    }

    public void setId(String id) {
        this.id_ = id;
    }

    public void setMemoStyle(int memoStyle) {
        this.memoStyle_ = memoStyle;
    }

    public void setPackage(String packageValue) {
        this.package_ = packageValue;
    }

    public void setPackageName(String packageName) {
        this.packageName_ = packageName;
    }

    public void setRed(Red red) {
        this.red_ = red;
    }

    @Override
    public String toString() {
        // Prints the raw appid_ field, not getAppid(). A card identified only by id_ therefore
        // shows appid='null' or an empty value here, because concatenating a null String gives
        // "null".
        return "HorizontalCardInfo{name='" + name_ + "', appid='" + appid_ + "'}";
    }

    /**
     * Permission sub-object of the card: a flat list of permission items, a grouped list, and
     * intro, guideline and name text, with plain accessors and no checks.
     */
    public static class AppPermission extends JsonBean implements Serializable {
        private String detailId_;

        private List<CommonPermissionGroupBean> groupList_;

        private String guideline_;

        private String intro_;

        private List<CommonPermissionGroupBean.DetailPermissionItemBean> list_;

        private String permissionName_;

        public String getDetailId() {
            return detailId_;
        }

        public List<CommonPermissionGroupBean> getGroupList() {
            return groupList_;
        }

        public String getGuideline() {
            return guideline_;
        }

        public String getIntro() {
            return intro_;
        }

        public List<CommonPermissionGroupBean.DetailPermissionItemBean> getList() {
            return list_;
        }

        public String getPermissionName() {
            return permissionName_;
        }

        public void setDetailId(String detailId) {
            this.detailId_ = detailId;
        }

        public void setGroupList(List<CommonPermissionGroupBean> groupList) {
            this.groupList_ = groupList;
        }

        public void setGuideline(String guideline) {
            this.guideline_ = guideline;
        }

        public void setIntro(String intro) {
            this.intro_ = intro;
        }

        public void setList(List<CommonPermissionGroupBean.DetailPermissionItemBean> list) {
            this.list_ = list;
        }

        public void setPermissionName(String permissionName) {
            this.permissionName_ = permissionName;
        }
    }

    /**
     * Privacy sub-object holding a name, a URL and an int privacyData_, with plain accessors and
     * no checks.
     */
    public static class AppPrivacy extends JsonBean implements Serializable {
        private String detailId_;

        private int privacyData_;

        private String privacyName_;

        private String privacyUrl_;

        public String getDetailId() {
            return detailId_;
        }

        public int getPrivacyData() {
            return privacyData_;
        }

        public String getPrivacyName() {
            return privacyName_;
        }

        public String getPrivacyUrl() {
            return privacyUrl_;
        }

        public void setDetailId(String detailId) {
            this.detailId_ = detailId;
        }

        public void setPrivacyData(int privacyData) {
            this.privacyData_ = privacyData;
        }

        public void setPrivacyName(String privacyName) {
            this.privacyName_ = privacyName;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl_ = privacyUrl;
        }
    }

    /**
     * Red-dot data attached to the card; convertToFolderCardInfo passes the card that holds it to
     * RedDotManager.
     */
    public static class Red extends JsonBean implements Serializable {
        public static final int RED_TYPE_ACTIVE = 1;
        /**
         * type_ defaults to 0, which matches RED_TYPE_NO_RED, so a Red whose type was never set
         * carries the no-red-dot value.
         */
        public static final int RED_TYPE_NO_RED = 0;
        private static final long serialVersionUID = 920950843226874491L;
        private String id_;
        /**
         * Bounds of the red dot's display window, stored as raw longs with no checks in this
         * class.
         */
        private long showTimeBegin_;
        private long showTimeEnd_;
        private int type_;

        public String getId() {
            return id_;
        }

        public long getShowTimeBegin() {
            return showTimeBegin_;
        }

        public long getShowTimeEnd() {
            return showTimeEnd_;
        }

        public int getType() {
            return type_;
        }

        public void setId(String id) {
            this.id_ = id;
        }

        public void setShowTimeBegin(long showTimeBegin) {
            this.showTimeBegin_ = showTimeBegin;
        }

        public void setShowTimeEnd(long showTimeEnd) {
            this.showTimeEnd_ = showTimeEnd;
        }

        public void setType(int type) {
            this.type_ = type;
        }
    }
}
