/*
 * Drives the first-run consent page. It shows agreement text with clickable spans, and the agree
 * and cancel buttons record the choice, notify the launcher by broadcast and finish the hosting
 * activity. The font scale is changed while the page exists and restored once, either on agree or
 * in onDestroyView, as guarded by needsReset. Opening the value-added dialog registers a listener
 * whose onShow sets agreedViaDialog, which agreeNotice later checks before reporting the folder
 * name.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hifolder.ActivityLauncher;
import com.huawei.hifolder.AgreementRecord;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.CloudSwitchUtil;
import com.huawei.hifolder.DetailCacheManager;
import com.huawei.hifolder.DeviceIdUtils2;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.EmuiSupportUtil;
import com.huawei.hifolder.FirstLaunchRecorder;
import com.huawei.hifolder.FolderConfig;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.LinkMovementHelper;
import com.huawei.hifolder.PackageManagerHelper;
import com.huawei.hifolder.PreferenceStore2;
import com.huawei.hifolder.R;
import com.huawei.hifolder.RegionAdapter;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.SettingsManager;
import com.huawei.hifolder.TextClickableSpan;
import com.huawei.hifolder.logic.broadcast.NoticeOperateBroadcast;
import com.huawei.hifolder.logic.broadcast.PrivacyClickBroadcast;
import com.huawei.hifolder.logic.uiskip.protocol.welcome.ValueAddedDialog;
import com.huawei.hifolder.logic.uiskip.settings.SettingsActivity;
import com.huawei.hifolder.support.ui.DialogListener;
import com.huawei.hifolder.support.ui.DialogListenerRegistry;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class WelcomeFragment extends Fragment {
    protected View rootView;

    protected HwButton agreeButton;

    protected HwButton cancelButton;

    protected HwTextView valueAddedText;

    protected HwTextView privacyText;

    protected String folderCat;

    protected boolean hasInstallApp;

    /**
     * Font scale from before onCreateView changed it; it is restored later when needsReset is set.
     */
    protected float fontScale;

    protected boolean needsReset;

    /**
     * Time of the last accepted privacy-link tap, used by the one-second debounce in openPrivacy.
     * It starts at 0, so the first tap always passes.
     */
    protected long lastClickTime;

    /**
     * Set only by the value-added dialog's onShow and read in agreeNotice.
     */
    private boolean agreedViaDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fontScale = HiFolderUtils.getFontScale(getContext());
        // The returned flag says whether the saved scale must be put back. It is cleared after
        // restoring, so the restore runs at most once.
        needsReset = HiFolderUtils.updateOrRecoverFontScale(getContext(), 2.0F, false);
        Bundle bundle = getArguments();
        SafeBundle safeBundle = new SafeBundle(bundle);
        folderCat = safeBundle.getString("folderCat");
        hasInstallApp = safeBundle.getBoolean("hasInstallApp", false);
        rootView = inflater.inflate(R.layout.welcome_page_emui10, container, false);
        initViews();
        initContent();
        bindButtons();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needsReset) {
            HiFolderUtils.updateOrRecoverFontScale(getContext(), fontScale, true);
            needsReset = false;
        }
    }

    protected void initContent() {
        setupAgreementText();
    }

    protected void initViews() {
        Window window = getActivity().getWindow();
        if (window != null) {
            // Integer.MIN_VALUE is the bit of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window
            // needs for setStatusBarColor to take effect. Translucent status is cleared so that
            // the colour shows.
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getContext().getColor(R.color.emui_color_subbg));
        }
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().hide();
        }
        agreeButton = rootView.findViewById(R.id.welcome_agree);
        cancelButton = rootView.findViewById(R.id.welcome_cancel);
        valueAddedText = rootView.findViewById(R.id.welcome_value_added);
        privacyText = rootView.findViewById(R.id.welcome_privacy);
        new PrivacyClickBroadcast(false).send(getContext());
    }

    protected void bindButtons() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeNotice();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disagreeNotice();
            }
        });
    }

    protected void agreeNotice() {
        AppLogger.info("WelcomeFragment", "WelcomeFragment agreeNotice");
        // The font scale is restored before the next activity starts, so onDestroyView later finds
        // needsReset false and does nothing.
        if (needsReset) {
            HiFolderUtils.updateOrRecoverFontScale(getContext(), fontScale, true);
            needsReset = false;
        }
        RegionAdapter adapter = new RegionAdapter();
        // The region store is chosen from the home country. Its last key decides whether the
        // "agree_by_oobe" flag is also marked.
        PreferenceStore2 preferenceStore = adapter.adapt(FolderConfig.getHomeCountry());
        SettingsManager.getInstance().putBoolean("first_open_app", true);
        if (HiFolderUtils.isChinaRegion(preferenceStore.getLastKey())) {
            SettingsManager.getInstance().markFlag("agree_by_oobe");
        }
        String userHash = DeviceIdUtils2.getDeviceId();
        // The device id and the value 1 are both written under the launcher package name as key,
        // one as a string and one as an int.
        preferenceStore.putString(AppContextHolder.getInstance().getLauncherPackage(), userHash);
        preferenceStore.putInt(AppContextHolder.getInstance().getLauncherPackage(), 1);
        AppLogger.debug("WelcomeFragment", "agree notice, send broadcast to launcher");
        new NoticeOperateBroadcast(true).send(AppContextHolder.getInstance().getContext());

        // The folder name is reported only if the value-added dialog was shown while this page was
        // open.
        if (agreedViaDialog) {
            String folderName = DetailCacheManager.getFolderNameById(folderCat);
            ReportUtils2.reportFolderName(SettingsManager.getInstance().getPreferences(), folderName);
        }
        Intent intent = new Intent();
        PackageManagerHelper helper = new PackageManagerHelper(getActivity());
        int launcherVersionCode = helper.getVersionCode(AppContextHolder.getInstance().getLauncherPackage());
        boolean switchOff = CloudSwitchUtil.isRestricted();
        // About opens only when all four hold: Huawei or Honor brand, magic API below 33, launcher
        // version at most 10110300, and no cloud restriction. For example, version 10110300 gives
        // 0 and opens About, while 10110301 gives 1 and opens Settings with the category and
        // install flag.
        if (DeviceUtil.isHuaWeiOrHonorBrand()
                && !EmuiSupportUtil.getInstance().isMagicApiAtLeast33()
                && launcherVersionCode - 10110300 <= 0
                && !switchOff) {
            AppLogger.info("WelcomeFragment", "launcher version is the version before update");
            intent.setClass(getActivity(), AboutActivity.class);
        } else {
            AppLogger.info("WelcomeFragment", "launcher version is the version after update");
            intent.setClass(getActivity(), SettingsActivity.class);
            intent.putExtra("folderCat", folderCat);
            intent.putExtra("hasInstallApp", hasInstallApp);
        }
        getActivity().startActivity(intent);
        // The launch record and the agreement record share one timestamp, so they match.
        long timestamp = System.currentTimeMillis();
        FirstLaunchRecorder.getInstance().recordLaunchTime(timestamp);
        AgreementRecord.getInstance().saveAgreement(1, timestamp);
        // Finishing after startActivity removes the welcome page from the back stack.
        getActivity().finish();
    }

    protected void disagreeNotice() {
        AppLogger.info("WelcomeFragment", "WelcomeFragment disagreeNotice");
        // Declining stores "first_open_app" false and "click_cancel_protocol" true, hides every
        // registered dialog, and closes the page without opening another screen.
        new NoticeOperateBroadcast(false).send(AppContextHolder.getInstance().getContext());
        SettingsManager.getInstance().putBoolean("first_open_app", false);
        SettingsManager.getInstance().putBoolean("click_cancel_protocol", true);
        DialogListenerRegistry.getInstance().hideAll();
        getActivity().finish();
    }

    protected void setupAgreementText() {
        String privacyName = getString(R.string.hifolder_agreement_oversea_internet_lowercase);
        String namePrivacy = getString(R.string.statemtment_privacy_hifolder);

        String nameValue = getString(R.string.hifolder_privacy_value_added_services_desc);
        String value = getString(R.string.hifolder_privacy_value_added_desc, privacyName, nameValue);
        SpannableString spannableValue = new SpannableString(value);

        // indexOf finds the first occurrence. Each formatted string must contain its name, because
        // a missing name gives -1 and setSpan rejects a negative start.
        int startPrivacy = value.indexOf(privacyName);
        int startValue = value.indexOf(nameValue);

        // This span is built without a click callback and takes only the primary text colour. The
        // two accent-coloured spans, by contrast, open the dialog and the privacy page.
        TextClickableSpan privacyClickableSpan =
                new TextClickableSpan(getContext());
        privacyClickableSpan.setColor(getContext().getColor(R.color.emui_color_text_primary));
        spannableValue.setSpan(
                privacyClickableSpan,
                startPrivacy,
                startPrivacy + privacyName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        TextClickableSpan valueClickableSpan = new TextClickableSpan(getContext(), v -> showValueAddedDialog());
        valueClickableSpan.setColor(getContext().getColor(R.color.emui_accent));
        spannableValue.setSpan(
                valueClickableSpan,
                startValue,
                startValue + nameValue.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        valueAddedText.setText(spannableValue);
        // Clickable spans receive taps only when the TextView has a movement method, so the same
        // helper is set on both texts.
        LinkMovementHelper movementHelper = LinkMovementHelper.getInstance();
        valueAddedText.setMovementMethod(movementHelper);

        String privacy = getString(R.string.hifolder_privacy_other_brand_collect_information, namePrivacy);
        SpannableString spannablePrivacy = new SpannableString(privacy);
        int start = privacy.indexOf(namePrivacy);
        TextClickableSpan devClickableSpan = new TextClickableSpan(getContext(), v -> openPrivacy());
        devClickableSpan.setColor(getContext().getColor(R.color.emui_accent));
        spannablePrivacy.setSpan(devClickableSpan, start, start + namePrivacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannablePrivacy);
        privacyText.setMovementMethod(movementHelper);
    }

    protected void openPrivacy() {
        long now = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted one are ignored. For example, taps at 5000 and
        // 5400 ms open the page once, and a third tap at 6100 ms opens it again.
        if (now - lastClickTime < 1000L) {
            return;
        }
        // The time is recorded before launching, so a failed launch still starts the debounce
        // window.
        lastClickTime = System.currentTimeMillis();
        try {
            Intent intent = new Intent();
            intent.setClass(getContext(), PrivacyActivity.class);
            // The caller's simple class name is passed as "activity_name".
            intent.putExtra("activity_name", getClass().getSimpleName());
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            AppLogger.error("WelcomeFragment", "not find activity name=" + PrivacyActivity.class.getSimpleName());
        }
    }

    private void showValueAddedDialog() {
        // The id combines the dialog class name with this fragment's hash code, which ties the
        // listener to this instance.
        String dialogId = ValueAddedDialog.class.getSimpleName() + this.hashCode();
        String activityClsName = ValueAddedDialog.class.getName();
        DialogListener dialogListener = new DialogListener() {
            @Override
            public void onShow(String res) {
                WelcomeFragment.this.agreedViaDialog = true;
                // Both callbacks unregister by the id they receive; only onShow marks agreement
                // through the dialog.
                DialogListenerRegistry.getInstance().unregister(res);
            }

            @Override
            public void onHide(String res) {
                DialogListenerRegistry.getInstance().unregister(res);
            }
        };
        DialogListenerRegistry.getInstance().registerListener(dialogId, dialogListener);
        Intent intent = new Intent();
        intent.putExtra("pageName", activityClsName);
        intent.putExtra("dialogId", dialogId);
        // The dialog is started through ActivityLauncher, with its class name as "pageName" and
        // the id under which the listener was registered.
        ActivityLauncher.launch(intent);
    }
}
