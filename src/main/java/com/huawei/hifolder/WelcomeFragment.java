/*
 * Shows the first-run agreement screen and acts on the user's answer. onCreateView caps the font
 * scale, reads the arguments, inflates the layout, and then runs initViews, setupAgreementText and
 * bindClickListeners in that order, since the later steps use the views found by initViews.
 * Agreeing stores consent flags, broadcasts acceptance, may report the value-added result, may
 * launch the next page, records the agreement time and finishes the activity. Disagreeing
 * broadcasts refusal, stores the cancel flags, clears the dialog callbacks and finishes. The
 * value-added link opens a dialog through a proxy activity, and that dialog's agree callback sets
 * valueAddedAccepted.
 */
package com.huawei.hifolder;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hifolder.logic.uiskip.about.AboutActivity;
import com.huawei.hifolder.logic.uiskip.about.PrivacyActivity;
import com.huawei.hifolder.logic.uiskip.protocol.welcome.ValueAddedDialog;
import com.huawei.hifolder.logic.broadcast.NoticeOperateBroadcast;
import com.huawei.hifolder.logic.broadcast.PrivacyClickBroadcast;
import com.huawei.hifolder.logic.uiskip.settings.SettingsActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class WelcomeFragment extends Fragment
{
    /**
     * When true, agreeing finishes the activity without launching the next page.
     */
    protected boolean clickAdInfo;

    /**
     * Category from the arguments; it is passed to SettingsActivity and used to look up the
     * display name for the value-added report.
     */
    protected String folderCategory;

    protected boolean hasInstallApp;

    /**
     * True while the font scale changed in onCreateView still needs restoring; onAgree and
     * onDestroyView clear it, so the restore happens at most once.
     */
    protected boolean hasPendingDisplay;

    /**
     * Font scale read in onCreateView, passed back to restore the display.
     */
    protected float maxWidth;

    /**
     * Time of the last accepted privacy-link click, used for a one-second debounce.
     */
    protected long lastClickTime;

    protected HwTextView valueAddedText;

    protected HwButton cancelButton;

    protected HwButton agreeButton;

    protected HwTextView privacyText;

    protected View rootView;

    /**
     * Set only by the value-added dialog's agree callback; onAgree reports the folder result only
     * when it is true.
     */
    private boolean valueAddedAccepted;


    /**
     * Opens AboutActivity only when all four checks hold: the device is Huawei or Honor,
     * isMagicApiAtLeast33 is false, the launcher version code is 10110300 or lower, and
     * DeviceCheck.isSupported is false. For example, version 10110299 gives -1, which meets the
     * version check. Any other case opens SettingsActivity with the category and install extras.
     */
    private void launchNextPage()
    {
        Intent intent = new Intent();
        int versionCode = new PackageHelper(getActivity()).getVersionCode(AppContextHolder.getInstance().getPackageName());
        boolean checkResult = DeviceCheck.isSupported();

        if(DeviceUtil.isHuaweiOrHonor() && !EmuiSupportUtil.getInstance().isMagicApiAtLeast33() &&
            (versionCode - 10110300) <= 0 && !checkResult)
        {
            Logger2.info("WelcomeFragment", "launcher version is the version before update");
            intent.setClass(getActivity(), AboutActivity.class);

        }
        else
        {
            Logger2.info("WelcomeFragment", "launcher version is the version after update");

            intent.setClass(getActivity(), SettingsActivity.class);

            intent.putExtra("folderCat",this.folderCategory);

            intent.putExtra("hasInstallApp", this.hasInstallApp);

        }

        getActivity().startActivity(intent);
    }

    private void onValueAddedClick(android.view.View viewNullable)
    {
        showValueAddedDialog();
    }

    private void onPrivacyClick(android.view.View viewNullable)
    {
        openPrivacyPage();
    }

    /**
     * The key joins the dialog's simple class name with this fragment's hashCode, so each fragment
     * instance registers its own callback. Both agree and cancel unregister it, but only agree
     * sets valueAddedAccepted.
     */
    private void showValueAddedDialog()
    {
        String dialogId = ValueAddedDialog.class.getSimpleName() + hashCode();

        String pageName = ValueAddedDialog.class.getName();

        ProtocolCallbackRegistry.getInstance().register
        (
            dialogId,
            new DialogCallback()
            {
                @Override
                public void onAgree(String dialogId)
                {
                    WelcomeFragment.this.valueAddedAccepted = true;

                    ProtocolCallbackRegistry.getInstance().unregister(dialogId);

                }


                @Override
                public void onCancel(String dialogId)
                {
                    ProtocolCallbackRegistry.getInstance().unregister(dialogId);

                }

            }

        );

        // The intent carries the dialog class name and the registration key for the proxy
        // activity.
        Intent intent = new Intent();
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogId", dialogId);

        ProxyActivityLauncher.startProxyActivity(intent);
    }

    /**
     * Restores the font scale before any preferences are written or the activity finishes.
     */
    protected void onAgree()
    {
        Logger2.info("WelcomeFragment", "WelcomeFragment agreeNotice");

        if(hasPendingDisplay)
        {
            HiFolderUtils.updateOrRecoverFontScale(getContext(), maxWidth, true);

            hasPendingDisplay = false;
        }

        RegionAdapter regionAdapter = new RegionAdapter();
        PreferenceStore2 regionInfo = regionAdapter.adapt(HomeCountryUtils.getHomeCountry());

        PreferenceStore.getInstance().putBoolean("first_open_app", true);

        boolean isChina = HiFolderUtils.isChinaRegion(regionInfo.getLastKey());

        // In the China region the agree_by_oobe flag is removed.
        if(isChina)
        {
            PreferenceStore.getInstance().removeKey("agree_by_oobe");

        }

        String deviceId = DeviceIdUtils.getInstance().getDeviceId();

        // The device id and the value 1 are both stored under the package name key of the adapted
        // region store.
        regionInfo.putString(AppContextHolder.getInstance().getPackageName(), deviceId);

        regionInfo.putInt(AppContextHolder.getInstance().getPackageName(), 1);

        Logger2.debug("WelcomeFragment", "agree notice, send broadcast to launcher");

        new NoticeOperateBroadcast(true).send(AppContextHolder.getInstance().getContext());

        // Reports only if the user agreed in the value-added dialog during this fragment's life.
        if(this.valueAddedAccepted)
        {
            String continuityAppName = CategoryMapper.getDisplayName(CategoryMapper.getIdByAltId(folderCategory));
            ReportUtils2.reportFolderResult(PreferenceStore.getInstance().isRecommendSwitchOn(), continuityAppName);
        }

        // The next page is started before finish, so it opens as this activity closes.
        if(!clickAdInfo)
            launchNextPage();

        // One timestamp is used for both the privacy version and the agreement record.
        long currentTimeMillis = System.currentTimeMillis();

        PrivacyRecordDataSp.getInstance().savePrivacyDefaultVersion(currentTimeMillis);
        AgreementStore.getInstance().recordAgreement(1, currentTimeMillis);

        getActivity().finish();

    }

    /**
     * Must run after initViews; before that both buttons are null.
     */
    protected void bindClickListeners()
    {
        agreeButton.setOnClickListener(new android.view.View.OnClickListener()
        {
                @Override
                public void onClick(android.view.View viewNullable)
                {
                    WelcomeFragment.this.onAgree();
                }

        });

        cancelButton.setOnClickListener(new android.view.View.OnClickListener()
        {
                @Override
                public void onClick(android.view.View viewNullable)
                {
                    WelcomeFragment.this.onDisagree();
                }

        });

    }


    /**
     * Restores the font scale when the view is torn down without agreement, for example after
     * disagree or back navigation.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if(hasPendingDisplay)
        {
            HiFolderUtils.updateOrRecoverFontScale(getContext(), maxWidth, true);

            hasPendingDisplay = false;

        }

    }

    protected void onDisagree()
    {
        Logger2.info("WelcomeFragment", "WelcomeFragment disagreeNotice");

        new NoticeOperateBroadcast(false).send(AppContextHolder.getInstance().getContext());

        PreferenceStore.getInstance().putBoolean("first_open_app", false);

        PreferenceStore.getInstance().putBoolean("click_cancel_protocol", true);

        // Clears every registered dialog callback, not just this fragment's.
        ProtocolCallbackRegistry.getInstance().clear();

        getActivity().finish();

    }

    protected void setupAgreementText()
    {
        setupSpannableText();
    }

    /**
     * Clicks less than 1000 ms after the last accepted one are ignored and do not move the
     * timestamp. With an accepted click at 5000, a click at 5600 (600 ms) is dropped and a click
     * at 6100 (1100 ms) opens the page. lastClickTime starts at 0, so the first click always
     * passes.
     */
    protected void openPrivacyPage()
    {
        long clickedAtMs = System.currentTimeMillis();
        long elapsedTimeMs = clickedAtMs - lastClickTime;

        if(elapsedTimeMs < 1000L)
            return;

        lastClickTime = System.currentTimeMillis();

        try
        {
            Intent intent = new Intent();
            intent.setClass(getContext(), PrivacyActivity.class);
            intent.putExtra("activity_name", this.getClass().getSimpleName());

            getActivity().startActivity(intent);

        }

        catch(ActivityNotFoundException exception)
        {
            // A missing PrivacyActivity is logged instead of crashing the screen.
            Logger2.warn("WelcomeFragment", (new StringBuilder()).append("not find activity name=").append(PrivacyActivity.class.getSimpleName()).toString());
        }
    }

    /**
     * Needs rootView to be inflated first. It draws the status bar in the sub-background color,
     * hides the action bar, finds the four views and sends a privacy-click broadcast with false.
     */
    protected void initViews()
    {
        Window window = getActivity().getWindow();

        if(window != null)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getContext().getColor(R.color.emui_color_subbg));
        }

        android.app.ActionBar actionBar = getActivity().getActionBar();

        if(actionBar != null)
            actionBar.hide();

        agreeButton = (HwButton)rootView.findViewById(R.id.welcome_agree);
        cancelButton = (HwButton)rootView.findViewById(R.id.welcome_cancel);

        valueAddedText = (HwTextView)rootView.findViewById(R.id.welcome_value_added);
        privacyText = (HwTextView)rootView.findViewById(R.id.welcome_privacy);

        new PrivacyClickBroadcast(false).send(getContext());

    }


    /**
     * Each linked phrase is found with indexOf inside the formatted string and spanned over its
     * own length. For example, a phrase inserted at position 5 with length 8 is spanned from 5 to
     * 13.
     */
    protected void setupSpannableText()
    {
        String overseaAgreementText = getString(R.string.hifolder_agreement_oversea_internet_lowercase);
        String privacyStatement = getString(R.string.statemtment_privacy_hifolder);
        String valueAddedServicesDesc = getString(R.string.hifolder_privacy_value_added_services_desc);

        String fullValueAddedText = getString(
            R.string.hifolder_privacy_value_added_desc,
            new Object[]{overseaAgreementText, valueAddedServicesDesc});

        SpannableString spannable = new SpannableString(fullValueAddedText);
        int agreementStart = fullValueAddedText.indexOf(overseaAgreementText);
        int valueAddedStart = fullValueAddedText.indexOf(valueAddedServicesDesc);


        // The agreement phrase gets a span with no click handler, only the primary text color.
        TextClickableSpan agreementSpan = new TextClickableSpan(getContext());
        agreementSpan.setColor(getContext().getColor(R.color.emui_color_text_primary));

        spannable.setSpan(agreementSpan, agreementStart,
                agreementStart + overseaAgreementText.length(), 33);

        TextClickableSpan valueAddedSpan = new TextClickableSpan(getContext(),
                        view -> this.onValueAddedClick(view));

        valueAddedSpan.setColor(getContext().getColor(R.color.emui_accent));

        spannable.setSpan(valueAddedSpan, valueAddedStart,
                valueAddedStart + valueAddedServicesDesc.length(), 33);

        valueAddedText.setText(spannable);

        // One movement method instance is set on both text views so their clickable spans receive
        // taps.
        LinkMovementHelper movementMethod = LinkMovementHelper.getInstance();
        valueAddedText.setMovementMethod(movementMethod);


        String brandCollectText = getString(
            R.string.hifolder_privacy_other_brand_collect_information,
            new Object[]{privacyStatement});

        SpannableString brandCollectSpannable = new SpannableString(brandCollectText);
        int brandStart = brandCollectText.indexOf(privacyStatement);

        TextClickableSpan brandSpan = new TextClickableSpan(getContext(),
                        view3 -> this.onPrivacyClick(view3));

        brandSpan.setColor(getContext().getColor(R.color.emui_accent));

        brandCollectSpannable.setSpan(brandSpan, brandStart,
                brandStart + privacyStatement.length(), 33);

        privacyText.setText(brandCollectSpannable);
        privacyText.setMovementMethod(movementMethod);

    }


    /**
     * The current font scale is saved before updateOrRecoverFontScale is called with 2.0 and
     * false. Its result becomes hasPendingDisplay, which later triggers a restore with the saved
     * scale. Missing boolean arguments default to false.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundleNullable)
    {
        maxWidth = HiFolderUtils.getFontScale(getContext());
        hasPendingDisplay = HiFolderUtils.updateOrRecoverFontScale(getContext(), 2.0f, false);

        BundleReader bundleReader = new BundleReader(getArguments());

        folderCategory = bundleReader.getString("folderCat");

        hasInstallApp = bundleReader.getBoolean("hasInstallApp", false);
        clickAdInfo = bundleReader.getBoolean("clickAdInfo", false);

        rootView = layoutInflater.inflate(R.layout.welcome_page_emui10, viewGroup, false);

        initViews();
        setupAgreementText();
        bindClickListeners();

        return rootView;
    }


}
