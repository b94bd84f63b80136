/*
 * Builds the parameters for a store request. The constructor fills fields whose names end in an
 * underscore with device, network, locale and identifier values, and subclasses can add their own
 * underscore fields. genBody finds these fields by reflection and turns them into a sorted,
 * encoded key=value string. getReqUrl joins the server address with storeApi to give the endpoint.
 * The device identifier depends on the recommend switch and region checks, and may be a locally
 * generated UUID that is kept in preferences and replaced after three days; fields without the
 * underscore, such as url, cacheID and requestType, set up transport and never enter the body.
 */
package com.huawei.appgallery.foundation.store.kit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.annotation.FieldSecurity;
import com.huawei.appgallery.foundation.annotation.SecurityLevel;
import com.huawei.appgallery.foundation.store.kit.split.DeviceSpec;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.GrsUrlManager;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.ChannelUtils;
import com.huawei.hifolder.ConfigStore;
import com.huawei.hifolder.AppInfoUtils;
import com.huawei.hifolder.LocaleUtils;
import com.huawei.hifolder.OaidSingleInstance;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.DeviceIdUtils;
import com.huawei.hifolder.ConfigProvider;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.HardwareTypeHelper;
import com.huawei.hifolder.support.storage.sp.DisableTagRecordSp;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.FieldReflectionUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RequestBean {

    public static final String LAST_SAVE_UUID_TIMEMILLIS = "lastSaveUuidTimemillis";
    public static final String UUID_VALUE = "uuidValue";
    public static final int TYPE_UUID = 99;
    public static final int RETRY_NO = 0;
    public static final int RETRY_YES = 1;
    /**
     * getParam strips this suffix from a field name to get the parameter name, so method_ is sent
     * as method; a field without it is never part of the body.
     */
    private static final String END_FLAG = "_";
    // 目标服务器地址对应标识串
    public String targetServer = "server.store";
    private static final String TAG = "RequestBean";
    /**
     * Static and set once when the class loads, so every instance shares the same value.
     */
    private static long apsid_ = System.currentTimeMillis();
    // 接口名
    protected String method_;
    protected String screen_;
    private String emuiVer_;
    private int emuiApiLevel_ = 0;
    private String ts_ = null;
    /**
     * Default version sent as ver; setVer replaces it and toString prints it.
     */
    private String ver_ = "1.1";
    private String manufacturer_ = Build.MANUFACTURER;
    private String url;
    private String cacheID;
    private String storeApi = "clientApi";
    /**
     * New beans go to the network unless a caller chooses a cache mode.
     */
    private RequestType requestType = RequestType.REQUEST_NETWORK;
    private int cacheExpiredTime = 0;
    /**
     * Defaults to URI content; FILE and FORM go with the file, fileMap and fileParamName fields.
     */
    private ReqContentType reqContentType = ReqContentType.URI;
    private boolean isSerial = false;
    private Map<String, String> fileMap;
    private String fileParamName;
    private String file;
    private String host;

    private int serviceType_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String extChannel_;
    private String net_ = null;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String deviceId_;
    private String firmwareVersion_;
    private String lang_;
    private String locale_;
    private String buildNumber_;
    private String duration;
    private String density_;
    private String phoneType_;
    private int hardwareType_;
    // 重试策略： 0： 不重试 1： 重试
    private int retry;
    private String clientPackage_;

    private String packageName_;

    private int deviceIdType_;
    private int deviceIdRealType_;
    private String personalSetting_ = null;
    // 推荐开关：0-关闭，1-打开
    private int recommendSwitch_;

    private int oaidTrack_;

    private DeviceSpec deviceSpecParams_;

    /**
     * These static wrappers let callers in other packages reach the protected genBody and the
     * private getReqUrl.
     */
    public static String genBody(RequestBean reqBean, boolean filter)
            throws IllegalAccessException, IllegalArgumentException {
        return reqBean.genBody(filter);
    }

    public static String getReqUrl(RequestBean reqBean) {
        return reqBean.getReqUrl();
    }

    public String getCacheID() {
        return cacheID;
    }

    public String getMethod() {
        return method_;
    }

    public ReqContentType getReqContentType() {
        return reqContentType;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public static String getCacheID(RequestBean reqBean) {
        return reqBean.getCacheID();
    }

    public static String getMethod(RequestBean reqBean) {
        return reqBean.getMethod();
    }

    public static ReqContentType getReqContentType(RequestBean reqBean) {
        return reqBean.getReqContentType();
    }

    private String getReqUrl() {
        String storeAddress;
        // Without a loaded configuration the address comes from the GRS URL manager, otherwise
        // from the entry for targetServer. In both cases storeApi is appended with no separator,
        // so a base ending in a slash gives base/clientApi.
        if (ConfigStore.getConfig() == null) {
            storeAddress = GrsUrlManager.getInstance().fetchStoreUrl();
        } else {
            storeAddress = ConfigProvider.getServerUrl(targetServer);
        }
        return storeAddress + storeApi;
    }

    public static RequestType getRequestType(RequestBean reqBean) {
        return reqBean.getRequestType();
    }

    /**
     * Builds "key=value&key=value" from the underscore fields with keys in sorted order. For
     * example, method_ and ver_ give "method=...&ver=...", and each value goes through
     * StringUtils.encode. With filter true, values are masked according to their field
     * annotations and onSetValue is not run.
     */
    protected String genBody(boolean filter)
            throws IllegalAccessException, IllegalArgumentException {

        // onSetValue runs before the fields are read, so values a subclass assigns there are
        // included in the body.
        if (!filter) {
            onSetValue();
        }
        Map<String, Field> paramsMap = getParam();
        // Keys are sorted so the order doesn't depend on HashMap iteration; for example, keys ver,
        // method and ts come out as method, ts, ver.
        int size = paramsMap.size();
        String[] keys = new String[size];
        paramsMap.keySet().toArray(keys);
        Arrays.sort(keys);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < size; i++) {
            Field value = paramsMap.get(keys[i]);
            String printValue = getValue(value, filter);
            // A null field is skipped entirely, so it adds no key at all rather than an empty
            // key=.
            if (printValue != null) {
                printValue = StringUtils.encode(printValue);
                body.append(keys[i]).append("=").append(printValue).append("&");
            }
        }

        // Drops the trailing separator; if every field was null the body stays empty.
        int idx = body.length();
        if (idx > 0 && body.charAt(idx - 1) == '&') {
            body.deleteCharAt(idx - 1);
        }
        return body.toString();
    }

    /**
     * Values are read once here, so a bean reflects device state at construction; ts_ is the
     * creation time in milliseconds, not the send time.
     */
    public RequestBean() {
        Context context = AppContextHolder.getInstance().getContext();
        hardwareType_ = HardwareTypeHelper.getDeviceType();

        // Concatenating with an empty string turns the numeric network type into text.
        net_ = "" + NetworkUtil.getNetworkType(context);
        firmwareVersion_ = AppInfoUtils.getFirmwareVersion();
        density_ = DeviceUtil.getScreenDensity(context);
        phoneType_ = DeviceUtil.getDeviceModel();
        buildNumber_ = DeviceUtil.getDisplayVersion();
        lang_ = LocaleUtils.getLocaleTag();

        // Initialises the device ID on demand so the branches below can read a value.
        if (TextUtils.isEmpty(DeviceIdUtils.getInstance().getDeviceId())) {
            DeviceIdUtils.getInstance().initDeviceId();
        }
        // 设备标识：按条件使用真实设备ID或本地生成的UUID
        if (PreferenceStore.getInstance().isRecommendSwitchOn()) {
            // With the recommend switch on, an overseas device uses the local UUID only when
            // isNotTargetRegion is also true; otherwise it uses the real device ID.
            if (!HomeCountryUtils.isOverseasNotChina()) {
                deviceId_ = DeviceIdUtils.getInstance().getDeviceId();
                deviceIdType_ = DeviceIdUtils.getInstance().getDeviceType();
                deviceIdRealType_ = DeviceIdUtils.getInstance().getRealType();
            } else {
                if (HiFolderUtils.isNotTargetRegion()) {
                    // On the UUID path deviceIdRealType_ stays at its default 0 and deviceIdType_
                    // is TYPE_UUID (99).
                    deviceId_ = getUUIDValue();
                    deviceIdType_ = TYPE_UUID;
                } else {
                    deviceId_ = DeviceIdUtils.getInstance().getDeviceId();
                    deviceIdType_ = DeviceIdUtils.getInstance().getDeviceType();
                    deviceIdRealType_ = DeviceIdUtils.getInstance().getRealType();
                }
            }

        } else {
            // With the switch off, any overseas device gets the UUID and only domestic ones send
            // the real device ID.
            if (HomeCountryUtils.isOverseasNotChina()) {
                deviceId_ = getUUIDValue();
                deviceIdType_ = TYPE_UUID;
            } else {
                deviceId_ = DeviceIdUtils.getInstance().getDeviceId();
                deviceIdType_ = DeviceIdUtils.getInstance().getDeviceType();
                deviceIdRealType_ = DeviceIdUtils.getInstance().getRealType();
            }
        }

        extChannel_ = ChannelUtils.getExtChannel(context);
        serviceType_ = 31;

        ts_ = String.valueOf(System.currentTimeMillis());
        locale_ = LocaleUtils.getLocaleTag();
        packageName_ = context.getPackageName();
        deviceSpecParams_ = new DeviceSpec.Builder(context).setDetailed(true).build();
        clientPackage_ = context.getPackageName();

        // personalSetting_ stays null unless the switch is on and the home country is China, so in
        // every other case genBody leaves it out.
        if (PreferenceStore.getInstance().isRecommendSwitchOn()) {
            recommendSwitch_ = 1;
            if (HomeCountryUtils.isChina()) {
                personalSetting_ = DisableTagRecordSp.getInstance().getDisabledTagSettingsJson();
            }
        } else {
            recommendSwitch_ = 0;
        }

        // The OAID tracking status is sent as oaidTrack.
        oaidTrack_ = OaidSingleInstance.getInstance().getTrackingStatus();
    }

    /**
     * Maps each underscore field to its name without the trailing underscore. setAccessible lets
     * getValue read private fields. If a class and its superclass have fields with the same name,
     * both map to one key and the later one in iteration order wins.
     */
    private Map<String, Field> getParam() {

        Map<String, Field> paramsMap = new HashMap<>();
        // 取出该类的所有字段，包括继承
        for (Field field : FieldReflectionUtils.getAllFields(getClass())) {
            field.setAccessible(true);
            String fieldName = field.getName();
            if (fieldName.endsWith(END_FLAG)) {
                paramsMap.put(SafeString.substring(fieldName, 0, fieldName.length() - 1), field);
            }
        }
        return paramsMap;
    }

    /**
     * Generates a new UUID and saves both it and the save time; getUUIDValue reads that time to
     * decide when the UUID expires.
     */
    private String getUUID() {
        String uuid_ = DeviceUtil.generateUuid();
        PreferenceStore.getInstance().putString(UUID_VALUE, uuid_);
        PreferenceStore.getInstance().putLong(LAST_SAVE_UUID_TIMEMILLIS, System.currentTimeMillis());

        return uuid_;
    }

    private String getUUIDValue() {
        // The difference is taken as an absolute value, so a saved time in the future also counts
        // by its distance from now.
        long currentTimemillis = System.currentTimeMillis();

        // 计算存储的时间和当前时间的差值，单位秒。
        long mDelTime = Math.abs(
                PreferenceStore.getInstance().getLong(LAST_SAVE_UUID_TIMEMILLIS, 0L) - currentTimemillis) / 1000;

        // 参考uuid规则：3天（259200秒）重新生成一新的值 && 做持久化存储
        String uuidValue;
        // Example: a UUID saved 4 days ago gives 345600 s, which is over 259200, so a new one is
        // made; one saved 1 day ago (86400 s) is reused. With no saved time the default 0 gives a
        // huge difference, so the first call always generates a UUID.
        long mClearTime = 259200;
        if (mDelTime > mClearTime) {
            uuidValue = getUUID();
        } else {
            // Inside the window, an empty or missing stored value still leads to a new UUID.
            uuidValue = PreferenceStore.getInstance().getString(UUID_VALUE, "");
            if (uuidValue == null || uuidValue.isEmpty()) {
                uuidValue = getUUID();
            }
        }

        return uuidValue;
    }

    public String getDeviceId() {
        return deviceId_;
    }

    public int getDeviceIdType() {
        return deviceIdType_;
    }

    public String getDuration() {
        return duration;
    }

    public int getEmuiApiLevel() {
        return emuiApiLevel_;
    }

    public String getEmuiVer() {
        return emuiVer_;
    }

    public String getFile() {
        return file;
    }

    public Map<String, String> getFileMap() {
        return fileMap;
    }

    public String getFileParamName() {
        return fileParamName;
    }

    public String getHost() {
        return host;
    }

    public int getRetry() {
        return retry;
    }

    public int getServiceType() {
        return serviceType_;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the field from this bean. A JsonBean value is written as JSON, or as filtered JSON
     * when filter is true; any other non-null value uses String.valueOf. A null value returns
     * null, which genBody skips.
     */
    protected String getValue(Field field, boolean filter)
            throws IllegalAccessException, IllegalArgumentException {
        Object value = field.get(this);
        String printValue = null;
        if (null != value && value instanceof JsonBean) {
            StringBuilder addLog = new StringBuilder();
            if (filter) {
                // A JsonBean field is checked before it is serialised, so a masked field is never
                // converted.
                if (JsonBean.isFieldPrivacy(field)) {
                    return "****";
                } else if (!JsonBean.isFieldCanPrint(field)) {
                    return "*";
                } else {
                    Logger2.info(TAG, "getValue");
                    ((JsonBean) value).toFilterJson(addLog);
                }
            } else {
                ((JsonBean) value).toJson(addLog);
            }
            printValue = addLog.toString();
        } else if (null != value) {
            printValue = String.valueOf(value);

            // For plain values the masking check comes after conversion, and the converted text is
            // thrown away when the field is masked.
            if (filter) {
                if (JsonBean.isFieldPrivacy(field)) {
                    return "****";
                } else if (!JsonBean.isFieldCanPrint(field)) {
                    return "*";
                }
            }
        }
        return printValue;
    }

    public boolean isSerial() {
        return isSerial;
    }

    // 子类重写该方法，当调用genBody()方法时，该方法会被调用，可在该方法进行参数赋值操作
    protected void onSetValue() {
    }

    public void setCacheID(String cacheID) {
        this.cacheID = cacheID;
    }

    public void setDeviceId(String deviceId_) {
        this.deviceId_ = deviceId_;
    }

    public void setDeviceIdType(int deviceIdType) {
        this.deviceIdType_ = deviceIdType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEmuiApiLevel(int emuiApiLevel) {
        this.emuiApiLevel_ = emuiApiLevel;
    }

    public void setEmuiVer(String emuiVer) {
        this.emuiVer_ = emuiVer;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileMap(Map<String, String> fileMap) {
        this.fileMap = fileMap;
    }

    public void setFileParamName(String fileParamName) {
        this.fileParamName = fileParamName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMethod(String method) {
        this.method_ = method;
    }

    public void setReqContentType(ReqContentType reqContentType) {
        this.reqContentType = reqContentType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }

    public void setServiceType(int serviceType) {
        this.serviceType_ = serviceType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer(String verion) {
        this.ver_ = verion;
    }

    /**
     * Prints only method_, ver_, requestType and cacheExpiredTime, so device fields don't appear.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("RequestBean [method_=").append(method_).append(", ver_=").append(ver_)
                .append(", requestType=").append(requestType).append(", cacheExpiredTime=")
                .append(String.valueOf(cacheExpiredTime)).append("]");
        return builder.toString();
    }

    public enum ReqContentType {
        FILE, URI, FORM
    }

    /**
     * Chooses between cache and network for a request; new beans start with REQUEST_NETWORK.
     */
    public enum RequestType {
        REQUEST_CACHE_FIRST, REQUEST_CACHE, REQUEST_NETWORK, REQUEST_NETWORK_REF_CACHE, REQUEST_REF_CACHE
    }

}
