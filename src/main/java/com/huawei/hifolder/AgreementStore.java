package com.huawei.hifolder;

/**
 * The user's latest answer to the privacy agreement (1 agreed, 0 withdrawn or refused) and when
 * it was given.
 */
public class AgreementStore extends SharedPreferencesWrapper {
    private static volatile AgreementStore instance;

    private AgreementStore() {
        super("agreement_record_data");
    }

    public static AgreementStore getInstance() {
        if (instance == null) {
            synchronized (AgreementStore.class) {
                if (instance == null) {
                    instance = new AgreementStore();
                }
            }
        }
        return instance;
    }

    public void recordAgreement(int status, long time) {
        putInt("agreement_status", status);
        putLong("agreement_time", time);
    }

    /**
     * The agreement version the user signed, kept alongside the answer.
     */
    public void saveSignedVersion(long version) {
        putLong("agreement_signed_version", version);
    }
}
