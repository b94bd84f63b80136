/*
 * Holds the two European panes as plain mutable references with no checks or copies, so either
 * getter returns null until its setter has run.
 */
package com.huawei.hifolder;

/**
 * The two European panes: the privacy notice first, then the agreement.
 */
public class AgreementContent {
    private DetailInfoBean privacyNotice;
    private OverseaAgreementPage overseaAgreement;

    public DetailInfoBean getPrivacyNotice() {
        return privacyNotice;
    }

    public void setPrivacyNotice(DetailInfoBean privacyNotice) {
        this.privacyNotice = privacyNotice;
    }

    public OverseaAgreementPage getOverseaAgreement() {
        return overseaAgreement;
    }

    public void setOverseaAgreement(OverseaAgreementPage overseaAgreement) {
        this.overseaAgreement = overseaAgreement;
    }
}
