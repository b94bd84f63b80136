/*
 * Persists one privacy-agreement record as a JSON string under the key SP_KEY_DATA, along with the
 * time of the last agreement-version fetch. Each update method reads the stored record, or starts
 * a new bean when none is stored. It then changes some fields, stamps the current locale tag and
 * writes the whole record back through saveDataToSp. A lazily created singleton serves all
 * callers.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.privacy.bean.PrivacyRecordBean;

import java.util.Locale;

import org.json.JSONObject;

public class PrivacyRecordDataSp extends SharedPreferencesWrapper {
    private static final String FILE_NAME = "model_protocl_data";

    private static final String KEY_LAST_GET_AGREEMENT_VERSION_TIME = "lastGetAgreementVerTime";

    private static final String TAG = "PrivacyRecordDataSp";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PrivacyRecordDataSp gInstance;

    private PrivacyRecordDataSp() {
        super(FILE_NAME);
    }

    public static PrivacyRecordDataSp getInstance() {
        if (gInstance == null) {
            synchronized (PrivacyRecordDataSp.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (gInstance == null) {
                    gInstance = new PrivacyRecordDataSp();
                }
            }
        }
        return gInstance;
    }

    public void updateLastVersion(long latestVersion) {
        AppLogger.info(TAG, "updateLastVersion");
        PrivacyRecordBean privacyProtocolRecord = getPrivacyRecordBean();
        // Fields already stored, such as the signed version, are carried over, and only the latest
        // version and language change.
        if (privacyProtocolRecord == null) {
            privacyProtocolRecord = new PrivacyRecordBean();
        }
        privacyProtocolRecord.setLatestVersion(latestVersion);
        privacyProtocolRecord.setLanguage(Locale.getDefault().toLanguageTag());
        saveDataToSp(privacyProtocolRecord);
    }

    public void updateSignVersion(long signedVersion) {
        AppLogger.info(TAG, "updateSignVersion");
        PrivacyRecordBean record = getPrivacyRecordBean();
        if (record == null) {
            record = new PrivacyRecordBean();
        }
        record.setSignedVersion(signedVersion);
        record.setLocalSignTime(System.currentTimeMillis());
        record.setLanguage(Locale.getDefault().toLanguageTag());
        saveDataToSp(record);
    }

    public void clearLastGetAgreementVerTime() {
        removeKey(KEY_LAST_GET_AGREEMENT_VERSION_TIME);
    }

    public PrivacyRecordBean getPrivacyRecordBean() {
        AppLogger.info(TAG, "getPrivacyRecordBean");
        String privacyString = getString("SP_KEY_DATA", "");
        // A missing key yields the default value, and isEmpty turns that into a null result for
        // callers.
        if (TextUtils.isEmpty(privacyString)) {
            return null;
        }
        PrivacyRecordBean privacyRecordBean = new PrivacyRecordBean();
        try {
            privacyRecordBean.fromJson(new JSONObject(privacyString));
        } catch (Exception exp) {
            AppLogger.error(TAG, "getPrivacyRecordBean catch a exception");
        }
        return privacyRecordBean;
    }

    public boolean isAgreementVersionExpired() {
        // With no stored time the default 0 makes delta the whole current epoch time, so the
        // version counts as expired until updateLastGetAgreementVerTime runs. Math.abs also treats
        // a clock set backwards as elapsed time.
        long delta = Math.abs(System.currentTimeMillis() - getLong(KEY_LAST_GET_AGREEMENT_VERSION_TIME, 0L));
        // 259200000 ms = 3 days
        if (delta > 259200000L) {
            return true;
        }
        return false;
    }

    public void updateLastGetAgreementVerTime() {
        putLong(KEY_LAST_GET_AGREEMENT_VERSION_TIME, System.currentTimeMillis());
    }

    public void saveDataToSp(PrivacyRecordBean privacyProtocolRecord) {
        AppLogger.info(TAG, "saveDataToSp");
        if (privacyProtocolRecord == null) {
            return;
        }
        String privacyString = null;
        try {
            // If toJson throws, privacyString stays null and that null is still passed to
            // putString.
            privacyString = privacyProtocolRecord.toJson();
        } catch (Exception exp) {
            AppLogger.error(TAG, "savePrivacyVersionToSp catch a exception");
        }
        putString("SP_KEY_DATA", privacyString);
    }

    public PrivacyRecordBean savePrivacyDefaultVersion(long signTime) {
        AppLogger.info(TAG, "savePrivacyDefaultVersion");
        // Starts from a new bean rather than the stored one, so any stored versions are replaced
        // by an empty record holding only the sign time, language and home country.
        PrivacyRecordBean privacyProtocolRecord = new PrivacyRecordBean();
        privacyProtocolRecord.setLanguage(Locale.getDefault().toLanguageTag());
        privacyProtocolRecord.setLocalSignTime(signTime);
        privacyProtocolRecord.setSignCountry(HomeCountryUtils.getHomeCountry());
        saveDataToSp(privacyProtocolRecord);
        return privacyProtocolRecord;
    }

    public void updateLastAndSignVersion(long version, String country, boolean isShowVersion) {
        AppLogger.info(TAG, "updateLastAndSignVersion");
        PrivacyRecordBean record = getPrivacyRecordBean();
        if (record == null) {
            record = new PrivacyRecordBean();
        }
        // The local sign time is refreshed only when isShowVersion is true; otherwise the stored
        // time is kept.
        if (isShowVersion) {
            record.setLocalSignTime(System.currentTimeMillis());
        }
        // The latest and signed versions both receive the same value.
        record.setLatestVersion(version);
        record.setLanguage(Locale.getDefault().toLanguageTag());
        record.setSignedVersion(version);
        record.setSignCountry(country);
        saveDataToSp(record);
    }
}
