package com.huawei.hifolder;

/**
 * Source of the texts shown on the overseas welcome screen: the single welcome pane and, for
 * Europe, the privacy notice and agreement panes.
 */
public abstract class BaseAgreementProvider {
    public abstract WelcomePage createWelcomePage();

    public abstract AgreementContent createAgreementPage();
}
