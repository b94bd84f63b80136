/*
 * Builds the content of the welcome and agreement screens from localized string resources of the
 * application context. createAgreementPage pairs a privacy notice page, which holds device,
 * network and service items, with an oversea agreement page, which holds one internet item and one
 * minor notice. createWelcomePage builds a separate page that reuses the internet string both as
 * its title and inside its content.
 */
package com.huawei.hifolder;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PrivacyNoticeProvider extends BaseAgreementProvider {
    /**
     * Items keep the order device, network, service. The label string is both set as the label and
     * formatted into the description, so the two texts match.
     */
    private DetailInfoBean createPrivacyNotice() {
        Context app = AppContextHolder.getInstance().getContext();
        String privacyNoticeMessage = app.getString(R.string.hifolder_privacy_notice_message);
        WelcomePage.Item device = new WelcomePage.Item(
            app.getString(R.string.hifolder_privacy_notice_service_device_title),
            app.getString(R.string.hifolder_privacy_notice_service_device_content));
        WelcomePage.Item network = new WelcomePage.Item(
            app.getString(R.string.hifolder_privacy_notice_service_network_title),
            app.getString(R.string.hifolder_privacy_notice_service_network_content));
        WelcomePage.Item service = new WelcomePage.Item(
            app.getString(R.string.hifolder_privacy_notice_service_service_title),
            app.getString(R.string.hifolder_privacy_notice_service_service_content));
        String label = app.getString(R.string.hifolder_privacy_notice_here);
        String privacyNoticeContent = app.getString(
            R.string.hifolder_privacy_notice_conent_data, label);
        DetailInfoBean privacyNoticePage = new DetailInfoBean();
        List<WelcomePage.Item> items = new ArrayList<>();
        privacyNoticePage.setTitle(privacyNoticeMessage);
        items.add(device);
        items.add(network);
        items.add(service);
        privacyNoticePage.setItems(items);
        privacyNoticePage.setLabel(label);
        privacyNoticePage.setDescription(privacyNoticeContent);
        return privacyNoticePage;
    }

    /**
     * Built from one titled item, a single-entry minor list, and agree text made by formatting the
     * privacy label into it.
     */
    private OverseaAgreementPage createOverseaAgreement() {
        Context app = AppContextHolder.getInstance().getContext();
        // The title, item text and minor notice come from the oversea agreement strings, while the
        // label reuses the privacy statement string that the welcome page also uses.
        String overseaAgreementMessage  = app.getString(R.string.hifolder_agreement_oversea_message);
        String logs = app.getString(R.string.hifolder_agreement_oversea_internet);
        String logsContent = app.getString(R.string.hifolder_agreement_oversea_internet_content);
        String minor = app.getString(R.string.hifolder_agreement_oversea_minor);
        String label = app.getString(R.string.statemtment_privacy_hifolder);
        String agreeStr = app.getString(R.string.hifolder_agreement_oversea_agreeing, label);
        OverseaAgreementPage agreementPage = new OverseaAgreementPage();
        agreementPage.setTitle(overseaAgreementMessage);
        List<OverseaAgreementPage.Item> items = new ArrayList<>();
        List<String> minorList = new ArrayList<>();
        items.add(new OverseaAgreementPage.Item(logs, logsContent));
        minorList.add(minor);
        agreementPage.setItems(items);
        agreementPage.setMinorList(minorList);
        agreementPage.setLabel(label);
        agreementPage.setAgreeText(agreeStr);
        return agreementPage;
    }

    @Override
    public WelcomePage createWelcomePage() {
        Context app = AppContextHolder.getInstance().getContext();
        String networkName = app.getString(R.string.hifolder_agreement_oversea_internet);
        // The internet string serves both as the page title and as the format argument of the
        // content.
        String welcomeContent = app.getString(
            R.string.welcome_page_privacy_content_oversea_v2, networkName);
        String minorContent = app.getString(R.string.welcom_page_minor);
        String label = app.getString(R.string.statemtment_privacy_hifolder);
        // The same privacy label string is set as the label and inserted into the agree text.
        String agreeStr = app.getString(R.string.welcom_page_by_agree, label);
        WelcomePage welcomePage = new WelcomePage();
        welcomePage.setTitle(networkName);
        welcomePage.setContent(welcomeContent);
        List<String> minorList = new ArrayList<>();
        minorList.add(minorContent);
        welcomePage.setMinorList(minorList);
        welcomePage.setLabel(label);
        welcomePage.setAgreeText(agreeStr);
        return welcomePage;
    }

    @Override
    public AgreementContent createAgreementPage() {
        AgreementContent agreementContent = new AgreementContent();
        DetailInfoBean privacyNoticePage = createPrivacyNotice();
        OverseaAgreementPage overseaAgreementPage = createOverseaAgreement();
        agreementContent.setPrivacyNotice(privacyNoticePage);
        agreementContent.setOverseaAgreement(overseaAgreementPage);
        return agreementContent;
    }
}
