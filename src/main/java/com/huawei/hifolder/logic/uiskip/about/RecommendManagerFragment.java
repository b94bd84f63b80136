/*
 * Shows the recommendation settings for one folder. The screen has up to three switches and a
 * service entry row, and region, brand and cloud restrictions decide which of them appear.
 * onCreateView reads the two switch keys and an install flag from the arguments. initViews then
 * sets visibility and the initial checked states from stored values, and only after that does
 * bindListeners attach the handlers. Each handler is a static nested class that holds the fragment
 * weakly, reads the shared key fields, stores the new value, broadcasts it and records it for
 * reporting.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hifolder.AppConfig;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.CloudSwitchUtil;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.FolderConfig;
import com.huawei.hifolder.FolderInnerSwitchUtils;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.LayoutHelper;
import com.huawei.hifolder.MoreRecommendSwitchUtils;
import com.huawei.hifolder.R;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.SettingsManager;
import com.huawei.hifolder.logic.uiskip.recommend.ContentRecommendServiceActivity;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RecommendManagerFragment extends Fragment {
    private LinearLayout managerLayout;

    private View rootView;

    private RelativeLayout innerLayout;

    private HwSwitch innerSwitch;

    private TextView innerContent;

    private RelativeLayout moreLayout;

    private HwSwitch moreSwitch;

    private TextView moreContent;

    private RelativeLayout personalizedLayout;

    /**
     * Key for the in-folder switch. onCreateView replaces it unconditionally with the "folderType"
     * argument, and every switch uses it as its reporting key.
     */
    private String innerSwitchKey = "hiFolderTopApps";

    /**
     * Key for the more switch and its broadcasts. It keeps this default unless the
     * "RecommendFolderType" argument is non-empty.
     */
    private String moreSwitchKey = "TopApps";

    private HwSwitch personalizedSwitch;

    private TextView personalizedContent;

    private RelativeLayout serviceLayout;

    /**
     * Comes from the "hasInstallApp" argument. When true, turning the inner switch off skips the
     * confirmation dialog.
     */
    private boolean hasInstallApp;

    private void initViews() {
        managerLayout = rootView.findViewById(R.id.recommend_manager_layout);
        innerLayout = rootView.findViewById(R.id.recommend_inner_layout);
        innerSwitch = rootView.findViewById(R.id.recommend_inner_switchBtn);
        innerContent = rootView.findViewById(R.id.inner_recommend_Content);
        moreLayout = rootView.findViewById(R.id.recommend_more_layout);
        moreSwitch = rootView.findViewById(R.id.recommend_more_switchBtn);
        moreContent = rootView.findViewById(R.id.recommend_more_Content);
        personalizedLayout = rootView.findViewById(R.id.recommend_personalized_layout);
        personalizedSwitch = rootView.findViewById(R.id.recommend_personalized_switchBtn);
        personalizedContent = rootView.findViewById(R.id.recommend_personalized_Content);
        serviceLayout = rootView.findViewById(R.id.content_recommend_service_layout);
        // A row that is not allowed is hidden along with its description text, but its switch is
        // still initialised and bound below.
        if (!isInnerRecommendAllowed()) {
            innerLayout.setVisibility(View.GONE);
            innerContent.setVisibility(View.GONE);
        }
        if (!isMoreRecommendAllowed()) {
            moreLayout.setVisibility(View.GONE);
            moreContent.setVisibility(View.GONE);
        }
        if (FolderConfig.isEuropeRegion()) {
            personalizedContent.setText(getResources().getString(R.string.settings_recommend_content_EU));
        }
        // Checked states are set here, before bindListeners runs, so these programmatic setChecked
        // calls do not reach the checked-change listeners that store and broadcast values.
        innerSwitch.setChecked(FolderInnerSwitchUtils.isFolderInnerEnabled(innerSwitchKey));
        // The personalized switch reads "isShowBoutiqueSwitch" and falls back to true when nothing
        // is stored.
        personalizedSwitch.setChecked(
                SettingsManager.getInstance().getBoolean("isShowBoutiqueSwitch", true));
        moreSwitch.setChecked(MoreRecommendSwitchUtils.isStoredSwitchOn(moreSwitchKey));
        // In home country CN the service entry row replaces the personalized row; elsewhere the
        // personalized row is shown instead.
        if (FolderConfig.isHomeCountryCn()) {
            personalizedLayout.setVisibility(View.GONE);
            personalizedContent.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            personalizedLayout.setVisibility(View.VISIBLE);
            personalizedContent.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.GONE);
        }
        // This runs after the region block and may hide the personalized row again, for example
        // when both other switches are off.
        refreshPersonalizedVisibility();
        // All four rows get adaptive padding and the outer layout gets adaptive margins; on a
        // configuration change only the margins are reapplied.
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(innerLayout);
        viewList.add(moreLayout);
        viewList.add(personalizedLayout);
        viewList.add(serviceLayout);
        LayoutHelper.applyAdaptiveMargins(getActivity(), managerLayout);
        LayoutHelper.applyAdaptivePadding(getActivity(), viewList);
    }

    /**
     * The inner row is allowed only when all three hold: the key differs from the default
     * "hiFolderTopApps", the cloud switch utility reports availability, and the device is a Huawei
     * brand. With the default key the inner row therefore stays hidden.
     */
    private boolean isInnerRecommendAllowed() {
        boolean cloudSwitchOff = !CloudSwitchUtil.isAvailable();
        return !"hiFolderTopApps".equals(innerSwitchKey) && !cloudSwitchOff && DeviceUtil.isHuaWeiBrand();
    }

    /**
     * The more row is allowed when the cloud switch is not restricted and the switch utility
     * reports the more key as on.
     */
    private boolean isMoreRecommendAllowed() {
        boolean cloudSwitchOff = CloudSwitchUtil.isRestricted();
        boolean moreRecommendSwitch = MoreRecommendSwitchUtils.isSwitchOn(moreSwitchKey);
        return !cloudSwitchOff && moreRecommendSwitch;
    }

    private void refreshPersonalizedVisibility() {
        if (innerSwitch == null || moreSwitch == null || personalizedLayout == null) {
            return;
        }
        // The row starts visible only outside Russia and outside home country CN. It is then
        // hidden if both the inner and more rows are allowed and both switches are off. For
        // example, with both rows allowed, inner off and more on, the row stays visible; turning
        // more off as well hides it.
        boolean isShowBoutique = !FolderConfig.isRussiaRegion() && !FolderConfig.isHomeCountryCn();
        if (isShowBoutique && isInnerRecommendAllowed()
                && isMoreRecommendAllowed()
                && !innerSwitch.isChecked()
                && !moreSwitch.isChecked()) {
            isShowBoutique = false;
        }
        if (!isShowBoutique) {
            personalizedLayout.setVisibility(View.GONE);
            personalizedContent.setVisibility(View.GONE);
        } else {
            personalizedLayout.setVisibility(View.VISIBLE);
            personalizedContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.info("RecommendManagerFragment", "onConfigurationChanged");
        // Only the outer margins are recomputed; the padding applied in initViews is left as it
        // is.
        LayoutHelper.applyAdaptiveMargins(getActivity(), managerLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        SafeBundle safeBundle = new SafeBundle(bundle);
        // The inner key is taken as given, while the more key below replaces its default only when
        // the argument is non-empty.
        setInnerSwitchKey(safeBundle.getString("folderType"));
        String moreSwitchKeyLocal = safeBundle.getString("RecommendFolderType");
        hasInstallApp = safeBundle.getBoolean("hasInstallApp", false);
        if (!TextUtils.isEmpty(moreSwitchKeyLocal)) {
            moreSwitchKey = moreSwitchKeyLocal;
        }
        // The views must exist before initViews and bindListeners run, because both dereference
        // them directly.
        rootView = inflater.inflate(R.layout.fragment_recommend_manager, container, false);
        initViews();
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        // The inner switch uses a click listener rather than a checked-change listener, so the
        // setChecked(true) calls that restore it after the dialog do not re-enter its handler.
        innerSwitch.setOnClickListener(new InnerSwitchClickListener(this));
        personalizedSwitch.setOnCheckedChangeListener(new BoutiqueSwitchCheckedListener(this));
        moreSwitch.setOnCheckedChangeListener(new MoreSwitchCheckedListener(this));
        serviceLayout.setOnClickListener(new ServiceEntryClickListener(this));
    }

    private void setInnerSwitchKey(String key) {
        this.innerSwitchKey = key;
    }

    private void reportInnerSwitch(boolean isOpen) {
        ReportUtils2.reportRecommendSwitch(isOpen, getInnerSwitchKey());
    }

    private String getInnerSwitchKey() {
        return this.innerSwitchKey;
    }

    /**
     * Handles taps on the inner switch. The switch has already toggled by the time onClick runs,
     * so isChecked gives the new state.
     */
    private static class InnerSwitchClickListener implements View.OnClickListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public InnerSwitchClickListener(RecommendManagerFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onClick(View v) {
            RecommendManagerFragment frag = fragmentRef.get();
            // The fragment is held weakly; if it has been collected or its switch is gone, the tap
            // is ignored.
            if (frag == null || frag.innerSwitch == null) {
                return;
            }
            boolean switchStatus = frag.innerSwitch.isChecked();
            AppLogger.info("RecommendManagerFragment", "Recommend inner switch :" + switchStatus);
            if (!switchStatus) {
                handleInnerSwitchOff(frag);
            } else {
                // Turning the switch on needs no confirmation. Visibility is refreshed, the on
                // state is broadcast under the more key, stored as 1 under the inner key, and
                // recorded.
                frag.refreshPersonalizedVisibility();
                FolderInnerSwitchUtils.sendSwitchBroadcast(frag.moreSwitchKey, true);
                FolderInnerSwitchUtils.setFolderInnerSwitch(frag.innerSwitchKey, 1);
                ReportUtils2.recordInnerSwitch(frag.innerSwitchKey, String.valueOf(1));
            }
        }

        private void handleInnerSwitchOff(RecommendManagerFragment frag) {
            // The switch turns off at once when the app config state is anything other than 4, or
            // when the folder has an installed app. Only state 4 with no installed app asks for
            // confirmation first.
            if (AppConfig.getInstance().getState() != 4 || frag.hasInstallApp) {
                frag.refreshPersonalizedVisibility();
                FolderInnerSwitchUtils.sendSwitchBroadcast(frag.moreSwitchKey, false);
                FolderInnerSwitchUtils.setFolderInnerSwitch(frag.innerSwitchKey, 0);
                ReportUtils2.recordInnerSwitch(frag.innerSwitchKey, String.valueOf(0));
                return;
            }
            // The dialog has no title. Confirming runs the same off steps as the direct path,
            // while the negative button or a cancel puts the switch back on.
            AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(frag.getActivity());
            builder.setTitle(null)
                    .setMessage(frag.getString(R.string.hifolder_inner_close_checked))
                    .setPositiveButton(frag.getString(R.string.ok), new PositiveDialogListener(frag))
                    .setNegativeButton(frag.getString(R.string.cancel), new NegativeDialogListener(frag))
                    .setOnCancelListener(new CancelDialogListener(frag));
            builder.create().show();
        }
    }

    /**
     * Completes the off path after confirmation, using the same calls in the same order as the
     * direct path in handleInnerSwitchOff.
     */
    private static class PositiveDialogListener implements DialogInterface.OnClickListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public PositiveDialogListener(RecommendManagerFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecommendManagerFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            frag.refreshPersonalizedVisibility();
            FolderInnerSwitchUtils.sendSwitchBroadcast(frag.moreSwitchKey, false);
            FolderInnerSwitchUtils.setFolderInnerSwitch(frag.innerSwitchKey, 0);
            ReportUtils2.recordInnerSwitch(frag.innerSwitchKey, String.valueOf(0));
        }
    }

    /**
     * Turns the switch back on when the negative button is pressed; nothing is stored or
     * broadcast.
     */
    private static class NegativeDialogListener implements DialogInterface.OnClickListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public NegativeDialogListener(RecommendManagerFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecommendManagerFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            frag.innerSwitch.setChecked(true);
        }
    }

    /**
     * Applies the same revert as the negative button when the dialog is cancelled without pressing
     * a button.
     */
    private static class CancelDialogListener implements DialogInterface.OnCancelListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public CancelDialogListener(RecommendManagerFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            RecommendManagerFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            frag.innerSwitch.setChecked(true);
        }
    }

    /**
     * Opens the content recommendation service screen, whose entry row is visible only in home
     * country CN.
     */
    private static class ServiceEntryClickListener implements View.OnClickListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public ServiceEntryClickListener(RecommendManagerFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onClick(View v) {
            RecommendManagerFragment frag = fragmentRef.get();
            if (frag == null || frag.getActivity() == null) {
                return;
            }
            Intent intent = new Intent(frag.getActivity(), ContentRecommendServiceActivity.class);
            frag.getActivity().startActivity(intent);
        }
    }

    /**
     * Stores the personalized switch under "isShowBoutiqueSwitch" and reports it with the inner
     * key; it does not refresh any visibility.
     */
    private static class BoutiqueSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public BoutiqueSwitchCheckedListener(RecommendManagerFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppLogger.info("RecommendManagerFragment", "Settings recommend switch :" + isChecked);
            RecommendManagerFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            SettingsManager.getInstance().putBoolean("isShowBoutiqueSwitch", isChecked);
            frag.reportInnerSwitch(isChecked);
        }
    }

    /**
     * First refreshes the personalized row, whose visibility depends on this switch. It then
     * stores 1 or 0 under the more key, broadcasts the stored status and records the value under
     * the inner key.
     */
    private static class MoreSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public MoreSwitchCheckedListener(RecommendManagerFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RecommendManagerFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            frag.refreshPersonalizedVisibility();
            MoreRecommendSwitchUtils.setSwitch(frag.moreSwitchKey, isChecked ? 1 : 0);
            MoreRecommendSwitchUtils.sendSwitchStatusBct(frag.moreSwitchKey);
            ReportUtils2.recordMoreSwitch(
                    frag.innerSwitchKey, String.valueOf(isChecked ? 1 : 0));
        }
    }
}
