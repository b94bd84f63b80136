package com.huawei.hifolder;

/**
 * Hands the agreement text provider of the current welcome screen to ProtocolViewFactory. The
 * last provider registered is the one used.
 */
public final class EventBus {
    private static BaseAgreementProvider provider;

    private EventBus() {
    }

    public static synchronized void register(BaseAgreementProvider agreementProvider) {
        provider = agreementProvider;
    }

    public static synchronized BaseAgreementProvider getProvider() {
        return provider;
    }
}
