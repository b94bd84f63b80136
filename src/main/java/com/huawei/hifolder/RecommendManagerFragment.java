/*
 * Shows a settings screen of recommendation switches for one folder and keeps their stored values,
 * broadcasts and reports in step with the user's taps. onCreateView reads the two folder types and
 * the install flag from the arguments. initViews then shows or hides rows by region and device
 * support and loads each switch from its store, and bindListeners attaches the handlers only after
 * that. Each handler holds the fragment weakly and writes through the matching utility. The inner
 * and more handlers also call refreshVisibility, so the personalized row follows those two
 * switches.
 */
package com.huawei.hifolder;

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

import com.huawei.hifolder.logic.uiskip.recommend.ContentRecommendServiceActivity;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RecommendManagerFragment extends Fragment {
    private static final String TAG = "RecommendManagerFragment";
    /**
     * Filled from the hasInstallApp argument. When true, turning the inner switch off never asks
     * for confirmation.
     */
    private boolean hasInstalledApp;
    private RelativeLayout innerLayout;
    private RelativeLayout personalizedLayout;
    private TextView innerContent;
    private HwSwitch innerSwitch;
    private HwSwitch moreSwitch;
    private HwSwitch personalizedSwitch;
    private LinearLayout managerLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout serviceLayout;
    private TextView moreContent;
    private TextView personalizedContent;
    /**
     * Defaults that apply until onCreateView reads the arguments.
     */
    private String fullFolderType = "hiFolderTopApps";
    private String recommendFolderType = "TopApps";
    private View rootView;

    /**
     * Registered as a click listener, it reads isChecked after the tap to learn the new state.
     */
    private static class InnerSwitchListener implements View.OnClickListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public InnerSwitchListener(RecommendManagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Turning the switch off applies at once unless the app status equals 4 and
         * hasInstalledApp is false. In that case a dialog asks first: PositiveClickListener
         * performs the same four steps, while the negative and cancel paths turn the switch back
         * on.
         */
        private void handleSwitchOff(RecommendManagerFragment mainFragment) {
            int versionCode = AppState.getInstance().getStatus();
            if (versionCode != 4 || mainFragment.hasInstalledApp) {
                mainFragment.refreshVisibility();
                FolderInnerSwitchUtils.sendSwitchBroadcast(mainFragment.recommendFolderType, false);
                FolderInnerSwitchUtils.setFolderInnerSwitch(mainFragment.fullFolderType,0);
                ReportUtils2.reportFolderStatusUpdate(mainFragment.fullFolderType, String.valueOf(0));
            } else {
                AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(mainFragment.getActivity());
                builder.setTitle(null).setMessage(
                        mainFragment.getString(R.string.hifolder_inner_close_checked)).setPositiveButton(
                        mainFragment.getString(R.string.ok), new PositiveClickListener(mainFragment)).setNegativeButton(
                        mainFragment.getString(R.string.cancel), new NegativeClickListener(mainFragment)).
                        setOnCancelListener(new CancelListener(mainFragment));
                builder.create().show();
            }
        }

        @Override
        public void onClick(View view) {
            // Does nothing if the fragment was collected or its views were never created.
            RecommendManagerFragment mainFragment = fragmentRef.get();
            if (mainFragment != null && mainFragment.innerSwitch != null) {
                boolean isSwitchChecked = mainFragment.innerSwitch.isChecked();
                Logger2.info(RecommendManagerFragment.TAG, "Recommend inner switch :" +
                        isSwitchChecked + " fragment.mFullFolderType " + mainFragment.fullFolderType);
                if (!isSwitchChecked) {
                    handleSwitchOff(mainFragment);
                } else {
                    mainFragment.refreshVisibility();
                    FolderInnerSwitchUtils.sendSwitchBroadcast(mainFragment.recommendFolderType, true);
                    FolderInnerSwitchUtils.setFolderInnerSwitch(mainFragment.fullFolderType,1);
                    ReportUtils2.reportFolderStatusUpdate(mainFragment.fullFolderType, String.valueOf(1));
                }
            }
        }
    }

    private static class RecommendSwitchListener implements CompoundButton.OnCheckedChangeListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public RecommendSwitchListener(RecommendManagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            Logger2.info(RecommendManagerFragment.TAG, "Settings recommend switch :" + isChecked);
            RecommendManagerFragment mainFragment = fragmentRef.get();
            if (mainFragment == null) {
                return;
            }
            // Stored under the same key that isBoutiqueSwitchOn reads, so the choice shows up the
            // next time the screen opens. The report is keyed by fullFolderType.
            PreferenceStore.getInstance().putBoolean("isShowBoutiqueSwitch",
                    isChecked);
            mainFragment.reportRecommendChanged(isChecked);
        }
    }

    private static class MoreSwitchListener implements CompoundButton.OnCheckedChangeListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public MoreSwitchListener(RecommendManagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            RecommendManagerFragment mainFragment = fragmentRef.get();
            if (mainFragment == null) {
                return;
            }
            mainFragment.refreshVisibility();
            // The store and the broadcast are keyed by recommendFolderType, while the report is
            // keyed by fullFolderType.
            MoreRecommendSwitchUtils.setSwitch(mainFragment.recommendFolderType, isChecked ? 1 : 0);
            MoreRecommendSwitchUtils.sendSwitchStatusBct(mainFragment.recommendFolderType);
            ReportUtils2.reportFolderStatusResult(mainFragment.fullFolderType, String.valueOf(isChecked ? 1 : 0));
        }
    }

    private static class PositiveClickListener implements DialogInterface.OnClickListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public PositiveClickListener(RecommendManagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            RecommendManagerFragment mainFragment = fragmentRef.get();
            if (mainFragment == null) {
                return;
            }
            // Confirms the off choice from handleSwitchOff with the same refresh, broadcast, store
            // and report steps as its immediate branch.
            mainFragment.refreshVisibility();
            FolderInnerSwitchUtils.sendSwitchBroadcast(mainFragment.recommendFolderType, false);
            FolderInnerSwitchUtils.setFolderInnerSwitch(mainFragment.fullFolderType,0);
            ReportUtils2.reportFolderStatusUpdate(mainFragment.fullFolderType, String.valueOf(0));
        }
    }

    private static class NegativeClickListener implements DialogInterface.OnClickListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public NegativeClickListener(RecommendManagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            RecommendManagerFragment mainFragment = fragmentRef.get();
            if (mainFragment == null) {
                return;
            }
            // Declining turns the switch back on. Nothing was stored or broadcast before the
            // dialog appeared, so only the view needs restoring.
            mainFragment.innerSwitch.setChecked(true);
        }
    }

    private static class CancelListener implements DialogInterface.OnCancelListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public CancelListener(RecommendManagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            RecommendManagerFragment mainFragment = fragmentRef.get();
            if (mainFragment == null) {
                return;
            }
            // Dismissing the dialog without a button is handled like the negative button.
            mainFragment.innerSwitch.setChecked(true);
        }
    }

    private static class ServiceClickListener implements View.OnClickListener {
        private final WeakReference<RecommendManagerFragment> fragmentRef;

        public ServiceClickListener(RecommendManagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            RecommendManagerFragment mainFragment = fragmentRef.get();
            // A detached fragment has no activity to start from, so the tap is ignored.
            if (mainFragment == null || mainFragment.getActivity() == null) {
                return;
            }
            Intent intent = new Intent(mainFragment.getActivity(), ContentRecommendServiceActivity.class);
            mainFragment.getActivity().startActivity(intent);
        }
    }

    /**
     * Runs after initViews, so the initial setChecked calls there happen before any checked-change
     * listener exists and store or report nothing.
     */
    private void bindListeners() {
        this.innerSwitch.setOnClickListener(new InnerSwitchListener(this));
        this.personalizedSwitch.setOnCheckedChangeListener(new RecommendSwitchListener(this));
        this.moreSwitch.setOnCheckedChangeListener(new MoreSwitchListener(this));
        this.serviceLayout.setOnClickListener(new ServiceClickListener(this));
    }

    // Hides the personalized item outside its regions or when every other shown switch is off
    private void refreshVisibility() {
        boolean isSwitchesNull = false;
        boolean isNeedShowService = !HomeCountryUtils.isRussianRegion() && !HomeCountryUtils.isChina();

        // The views are null until initViews runs, so an earlier call returns without changes.
        if (innerSwitch == null || moreSwitch == null || personalizedLayout == null) {
            return;
        }

        // && binds tighter than ||. The row therefore hides in Russia or China, or elsewhere when
        // both the inner and more rows are shown and both are off. For example, outside those
        // regions with the inner row shown and off but the more row hidden, the row stays visible.
        if (isNeedShowService
                && canShowInnerRecommend()
                && canShowMoreRecommend()
                && !innerSwitch.isChecked()
                && !moreSwitch.isChecked()
                || !isNeedShowService) {
            isSwitchesNull = true;
        }
        if (isSwitchesNull) {
            personalizedLayout.setVisibility(View.GONE);
            personalizedContent.setVisibility(View.GONE);
        } else {
            personalizedLayout.setVisibility(View.VISIBLE);
            personalizedContent.setVisibility(View.VISIBLE);
        }
    }

    private String getFullFolderType() {
        return this.fullFolderType;
    }

    /**
     * With nothing stored, the personalized switch starts off in Europe and on everywhere else.
     */
    private boolean isBoutiqueSwitchOn() {
        if (HomeCountryUtils.isEuropeRegion()) {
            return PreferenceStore.getInstance().getBoolean("isShowBoutiqueSwitch",
                    false);
        }
        return PreferenceStore.getInstance().getBoolean("isShowBoutiqueSwitch",
                true);
    }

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
        // Rows rejected here are not shown again by this class. refreshVisibility later tests the
        // same two conditions.
        if (!canShowInnerRecommend()) {
            innerLayout.setVisibility(View.GONE);
            innerContent.setVisibility(View.GONE);
        }
        if (!canShowMoreRecommend()) {
            moreLayout.setVisibility(View.GONE);
            moreContent.setVisibility(View.GONE);
        }
        if (HomeCountryUtils.isEuropeRegion()) {
            personalizedContent.setText(getResources().getString(R.string.settings_recommend_content_EU));
        }
        // The more switch takes its checked state from isCloudSwitchOn, while the visibility of
        // its row depends on isSwitchOn.
        innerSwitch.setChecked(FolderInnerSwitchUtils.isFolderInnerEnabled(fullFolderType));
        personalizedSwitch.setChecked(isBoutiqueSwitchOn());
        moreSwitch.setChecked(MoreRecommendSwitchUtils.isCloudSwitchOn(this.recommendFolderType));
        // China gets the service link instead of the personalized row. Elsewhere the personalized
        // row is shown here, but the refreshVisibility call below may hide it again.
        if (HomeCountryUtils.isChina()) {
            personalizedLayout.setVisibility(View.GONE);
            personalizedContent.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            personalizedLayout.setVisibility(View.VISIBLE);
            personalizedContent.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.GONE);
        }
        refreshVisibility();
        ArrayList<View> settingsItems = new ArrayList<>();
        settingsItems.add(innerLayout);
        settingsItems.add(moreLayout);
        settingsItems.add(personalizedLayout);
        settingsItems.add(serviceLayout);
        // Margins go on the outer layout and padding on each item row, including rows hidden
        // above.
        LayoutHelper.applyAdaptiveMargins(getActivity(), managerLayout);
        LayoutHelper.applyAdaptivePadding(getActivity(), settingsItems);
    }

    private void reportRecommendChanged(boolean isOpen) {
        ReportUtils2.reportFolderResult(isOpen, getFullFolderType());
    }

    private void setFullFolderType(String folderType) {
        this.fullFolderType = folderType;
    }

    private boolean canShowInnerRecommend() {
        // The row is hidden when the folder type is hiFolderTopApps, when DeviceCheck reports no
        // support, or on a device that is not Huawei-branded.
        boolean isShowInnerRecommend = !DeviceCheck.isSupported();
        if ("hiFolderTopApps".equals(fullFolderType)
                || isShowInnerRecommend
                || !DeviceUtil.isHuaweiBrand()) {
            return false;
        }
        return true;
    }

    private boolean canShowMoreRecommend() {
        boolean isShowMoreRecommend = !DeviceCheck.isSupported();
        // The row is shown only when the device is supported and the stored more-recommend switch
        // for recommendFolderType is on.
        boolean isMoreSwitchOpen = MoreRecommendSwitchUtils.isSwitchOn(this.recommendFolderType);
        if (isShowMoreRecommend || !isMoreSwitchOpen) {
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger2.info(TAG, "onConfigurationChanged");
        // Only the outer margins are recomputed on a configuration change; the row padding keeps
        // the values set in initViews.
        LayoutHelper.applyAdaptiveMargins(getActivity(), managerLayout);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Bundle args = getArguments();
        BundleReader bundleReader = new BundleReader(args);
        // Replaces the default even when the argument is absent, whereas recommendFolderType below
        // keeps its default when its argument is empty.
        setFullFolderType(bundleReader.getString("folderType"));
        String recommendFolderType = bundleReader.getString("RecommendFolderType");
        // Defaults to false, which means turning the inner switch off asks for confirmation
        // whenever the app status equals 4.
        hasInstalledApp = bundleReader.getBoolean("hasInstallApp", false);
        if (!TextUtils.isEmpty(recommendFolderType)) {
            this.recommendFolderType = recommendFolderType;
        }
        // The arguments must be read before initViews, because its row visibility and switch
        // states depend on both folder types.
        rootView = layoutInflater.inflate(R.layout.fragment_recommend_manager, viewGroup, false);
        initViews();
        bindListeners();
        return rootView;
    }
}
