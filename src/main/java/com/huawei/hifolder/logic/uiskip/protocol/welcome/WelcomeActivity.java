/*
 * Shows the consent screen for the folder feature and records the user's answer.
 * onConfigurationChanged rebuilds it with initData (window flags, view lookup), then onInitData
 * (button listeners), then initViews (intent extras, clickable texts); the later steps use views
 * found by the earlier ones. Agreeing stores preferences and, if activityId is registered,
 * broadcasts and calls agreeAll on ProtocolCallbackRegistry. Declining through the button, back,
 * home or recents broadcasts and calls cancelAll. The value-added dialog runs in a proxy activity
 * and answers through a callback registered under a per-instance id; that answer gates the folder
 * report in onAgreed.
 */
package com.huawei.hifolder.logic.uiskip.protocol.welcome;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.logic.broadcast.NoticeOperateBroadcast;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.DeviceTypeUtils;
import com.huawei.hifolder.TextClickableSpan;
import com.huawei.hifolder.ContinueFolderConstantManager;
import com.huawei.hifolder.DeviceCheck;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.DialogCallback;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.logic.broadcast.NoticeAgreeBroadcast;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.HomeKeyListener;
import com.huawei.hifolder.LinkMovementHelper;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.hifolder.logic.broadcast.PrivacyClickBroadcast;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.logic.broadcast.HifolderRecommendSwitchBroadcast;
import com.huawei.hifolder.ProxyActivityLauncher;
import com.huawei.hifolder.R;
import com.huawei.hifolder.RegionAdapter;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.logic.uiskip.about.PrivacyActivity;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Welcome Activity
 *
 */
public class WelcomeActivity extends BaseActivity {

    protected HwTextView valueAddedText;
    protected HwTextView privacyText;
    protected HwButton cancelButton;
    protected HwButton agreeButton;
    protected String activityId;
    protected String folderType;
    protected boolean haveInstalledApps = false;
    /**
     * Time of the last privacy-page launch in milliseconds, used by openPrivacyPage to ignore
     * repeat taps.
     */
    protected long lastJumpTime;
    /**
     * Font scale from before this activity adjusted it; onDestroy restores this value.
     */
    private float fontScale;
    private boolean fontScaleChanged;
    private HomeKeyListener homeKeyWatcher;
    /**
     * Set only after the privacy page starts, and cleared in onResume; while it is true, onStop
     * does not finish the screen.
     */
    private boolean jumpedToPrivacy = false;
    /**
     * Set only by the dialog callback's onAgree; onAgreed reads it to decide whether to report.
     */
    private boolean valueAddedAgreed;

    private void onPrivacyLinkClick(View view) {
        openPrivacyPage();
    }

    private void showValueAddedDialog() {
        // The instance hashCode makes the id differ between WelcomeActivity instances; the id
        // travels to ValueAddedDialog as the "dialogId" extra.
        String dialogId = ValueAddedDialog.class.getSimpleName() + hashCode();
        String dialogName = ValueAddedDialog.class.getName();
        ProtocolCallbackRegistry.getInstance().register(dialogId, new DialogCallback() {
            @Override
            public void onAgree(String id) {
                valueAddedAgreed = true;
                ProtocolCallbackRegistry.getInstance().unregister(id);
            }

            @Override
            public void onCancel(String id) {
                ProtocolCallbackRegistry.getInstance().unregister(id);
            }
        });
        Intent intent = new Intent();
        intent.putExtra("pageName", dialogName);
        intent.putExtra("dialogId", dialogId);
        ProxyActivityLauncher.startProxyActivity(intent);
    }

    private void registerHomeKeyListener() {
        homeKeyWatcher = new HomeKeyListener(this);
        homeKeyWatcher.setCallback(new HomeKeyListener.HomeKeyCallback() {
            @Override
            public void onLongHomePressed() {
                AppLogger.info("WelcomeActivity", "WelcomeActivity onLongHomePressed");
                // Home presses pass false and do not call finish; the screen closes in onStop,
                // because no privacy jump is pending.
                onDisagreed(false);
            }

            @Override
            public void onHomePressed() {
                AppLogger.info("WelcomeActivity", "WelcomeActivity onHomePressed");
                onDisagreed(false);
            }

            @Override
            public void onRecentPressed() {
                AppLogger.info("WelcomeActivity", "WelcomeActivity onRecentPressed");
                ActivityUtils.setSkipWelcomeFinish(true);
                onDisagreed(false);
            }
        });
    }

    private void onAgreeClick(View view) {
        onAgreed();
    }

    private void onCancelClick(View view) {
        onDisagreed(true);
    }

    private void onValueAddedLinkClick(View view) {
        showValueAddedDialog();
    }

    protected void setupAgreementText() {
        String agreementText = getString(R.string.hifolder_agreement_oversea_internet_lowercase);
        String privacyText = getString(R.string.statemtment_privacy_hifolder);
        String valueAddedDesc = getString(R.string.hifolder_privacy_value_added_services_desc);
        // Both inserted strings are then located with indexOf, so the formatted text must contain
        // each verbatim; a -1 start would be rejected by setSpan.
        String valueAddedText = getString(R.string.hifolder_privacy_value_added_desc, agreementText, valueAddedDesc);

        SpannableString valueAddedSpannable = new SpannableString(valueAddedText);
        int startPosition = valueAddedText.indexOf(agreementText);
        int startPosition1 = valueAddedText.indexOf((valueAddedDesc));

        TextClickableSpan agreementClickableSpan = new TextClickableSpan(this);
        agreementClickableSpan.setColor(getColor(R.color.emui_color_text_primary));
        // The span covers start to start + length, exclusive: for example, a 10-character
        // agreementText found at index 7 covers 7 through 16. Unlike the other two spans, this one
        // is built without a click handler and uses the primary text color.
        valueAddedSpannable.setSpan(agreementClickableSpan, startPosition, agreementText.length() + startPosition,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextClickableSpan valueAddedClickableSpan = new TextClickableSpan(this, this::onValueAddedLinkClick);
        valueAddedClickableSpan.setColor(getColor(R.color.emui_accent));
        valueAddedSpannable.setSpan(valueAddedClickableSpan, startPosition1, valueAddedDesc.length() + startPosition1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "this." is needed because the local Strings above shadow the view fields of the same
        // names.
        this.valueAddedText.setText(valueAddedSpannable);
        LinkMovementHelper linkMovementHelper = LinkMovementHelper.getInstance();
        this.valueAddedText.setMovementMethod(linkMovementHelper);

        String fullPrivacyText = getString(R.string.hifolder_privacy_other_brand_collect_information, privacyText);
        SpannableString privacySpannable = new SpannableString(fullPrivacyText);
        int spanStart = fullPrivacyText.indexOf(privacyText);
        TextClickableSpan privacyClickableSpan = new TextClickableSpan(this, this::onPrivacyLinkClick);
        privacyClickableSpan.setColor(getColor(R.color.emui_accent));
        privacySpannable.setSpan(privacyClickableSpan, spanStart, privacyText.length() + spanStart,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.privacyText.setText(privacySpannable);
        this.privacyText.setMovementMethod(linkMovementHelper);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Agree goes straight to onAgreed and cancel to onDisagreed(true), which finishes; there
        // is no multi-step flow here.
        agreeButton.setOnClickListener(this::onAgreeClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.welcome_page_emui10;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Assumes getIntent returns a SafeIntent; any other Intent makes this cast throw.
        SafeIntent safeIntent = (SafeIntent) getIntent();
        activityId = safeIntent.getStringExtra("activityID");
        folderType = safeIntent.getStringExtra("folder_type");
        haveInstalledApps = safeIntent.getBooleanExtra("have_install_apps", false);
        setupAgreementText();
    }

    @Override
    public void initData() {
        super.initData();
        AppLogger.debug("WelcomeActivity", "initViews");

        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getColor(R.color.emui_color_subbg));
        }
        // These lookups must come before onInitData and initViews, which dereference the buttons
        // and text views.
        agreeButton = (HwButton) findViewById(R.id.welcome_agree);
        cancelButton = (HwButton) findViewById(R.id.welcome_cancel);

        valueAddedText = (HwTextView) findViewById(R.id.welcome_value_added);
        privacyText = (HwTextView) findViewById(R.id.welcome_privacy);
    }

    @Override
    public boolean shouldLockPortrait() {
        // Portrait is locked on phones only; tablets may rotate and so reach
        // onConfigurationChanged.
        return !DeviceTypeUtils.isTablet();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppLogger.info("WelcomeActivity", "onBackPressed");

        // Passes false so finish is not called here; the screen closes through the back handling
        // in super or through onStop.
        onDisagreed(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The whole screen is rebuilt. The original font scale is kept and the scale adjusted again
        // first. Views are then found, listeners set and texts filled, in that order.
        if (!fontScaleChanged) {
            // Re-read only while no adjustment is active, so the saved value stays the user's
            // original scale.
            fontScale = HiFolderUtils.getFontScale(this);
        }
        // The OR keeps the flag sticky: a true from onCreate is kept even if this call returns
        // false, so onDestroy still restores.
        fontScaleChanged = HiFolderUtils.updateOrRecoverFontScale(this, 2.0F, false) || fontScaleChanged;
        int layoutId = getLayoutId();
        // A layout id of -1 skips setContentView; the rebuild steps still run on the current
        // views.
        if (layoutId != -1) {
            setContentView(layoutId);
        }
        initData();
        onInitData();
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before the adjustment call, so fontScale holds the unadjusted value.
        fontScale = HiFolderUtils.getFontScale(this);
        fontScaleChanged = HiFolderUtils.updateOrRecoverFontScale(this, 2.0F, false);
        super.onCreate(savedInstanceState);

        StatusBarColor.setStatusAndNavBarColors(this, R.color.emui_color_subbg, R.color.emui_color_subbg);
        getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);

        new PrivacyClickBroadcast(false).send(this);
        // The listener is created here but only watches between onResume and onPause.
        registerHomeKeyListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.debug("WelcomeActivity", "WelcomeActivity onDestroy ");
        // An entry still registered at destroy time is cancelled and then removed, so it does not
        // outlive this activity.
        if (ProtocolCallbackRegistry.getInstance().isRegistered(activityId)) {
            AppLogger.info("WelcomeActivity", "WelcomeActivity onDestroy dialogId is exist =" + activityId);
            ProtocolCallbackRegistry.getInstance().cancel(activityId);
            ProtocolCallbackRegistry.getInstance().unregister(activityId);
        }

        if (fontScaleChanged) {
            // Restored with the scale saved before any adjustment; clearing the flag keeps this
            // from running twice.
            HiFolderUtils.updateOrRecoverFontScale(this, fontScale, true);
            fontScaleChanged = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.info("WelcomeActivity", "onPause");

        if (homeKeyWatcher != null) {
            homeKeyWatcher.stopWatch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.info("WelcomeActivity", "onResume");
        // Returning from the privacy page clears the flag, so the next onStop finishes the screen
        // again.
        jumpedToPrivacy = false;
        if (homeKeyWatcher != null) {
            homeKeyWatcher.startWatch();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.info("WelcomeActivity", "onStop");

        // The screen closes whenever it leaves the foreground, except for the privacy-page jump
        // from this screen.
        if (!jumpedToPrivacy) {
            AppLogger.info("WelcomeActivity", "onStop finish");
            finish();
        }
    }

    protected void onAgreed() {
        AppLogger.info("WelcomeActivity", "WelcomeActivity agreeNotice");
        PreferenceStore.getInstance().putBoolean("first_open_app", true);

        // Only China-region home countries also get "agree_by_oobe" set.
        if (HiFolderUtils.isChinaRegion(
                new RegionAdapter().adapt(HomeCountryUtils.getHomeCountry()).getLastKey())) {
            PreferenceStore.getInstance().putBoolean("agree_by_oobe", true);
        }

        if (ProtocolCallbackRegistry.getInstance().isRegistered(activityId)) {
            new NoticeOperateBroadcast(true).send(this);
            new NoticeAgreeBroadcast().send(this);
            // Broadcasts and agreeAll run only when activityId has a registry entry; without one
            // the agreement is still stored in preferences.
            ProtocolCallbackRegistry.getInstance().agreeAll();
        } else {
            AppLogger.warn("WelcomeActivity", "activity id is not exist");
        }

        // 仅在增值服务回调同意后上报
        if (valueAddedAgreed && !TextUtils.isEmpty(folderType)) {
            // The folder key and folderType are joined with no separator.
            String reportValue = ContinueFolderConstantManager.getInstance().getFolderKey() + folderType;
            ReportUtils2.reportFolderResult(PreferenceStore.getInstance().isRecommendSwitchOn(), reportValue);
        }

        // In OverseaWelcomeActivity this finish also resets the pane state.
        finish();
    }

    protected void onDisagreed(boolean finish) {
        AppLogger.info("WelcomeActivity", "WelcomeActivity disagreeNotice");
        // Devices that fail DeviceCheck.isSupported also get a recommend-switch broadcast before
        // the general decline.
        if (!DeviceCheck.isSupported()) {
            HifolderRecommendSwitchBroadcast sender = new HifolderRecommendSwitchBroadcast(true);
            sender.send(this);
        }

        new NoticeOperateBroadcast(false).send(this);
        PreferenceStore.getInstance().putBoolean("first_open_app", false);
        PreferenceStore.getInstance().putBoolean("click_cancel_protocol", true);
        // Every pending registry entry is cancelled, not only this activity's.
        ProtocolCallbackRegistry.getInstance().cancelAll();

        // Button callers pass true; back and home-key callers pass false and rely on their own
        // closing path.
        if (finish) {
            finish();
        }
    }

    protected void openPrivacyPage() {
        // Taps within one second are dropped: with lastJumpTime at 5000, a tap at 5600 is ignored
        // and a tap at 6000 goes through.
        if (System.currentTimeMillis() - lastJumpTime < 1000) {
            return;
        }

        // Stamped before the launch, so a failed launch also starts the one-second window.
        lastJumpTime = System.currentTimeMillis();
        try {
            Intent intent = new Intent();
            intent.setClass(this, PrivacyActivity.class);
            intent.putExtra("activity_name", getClass().getSimpleName());
            startActivity(intent);
            // Reached only if startActivity did not throw; on ActivityNotFoundException the flag
            // stays false and the failure is only logged.
            jumpedToPrivacy = true;
        } catch (ActivityNotFoundException exe) {
            AppLogger.warn("WelcomeActivity", "not find activity name=" + PrivacyActivity.class.getSimpleName());
        }
    }

}
