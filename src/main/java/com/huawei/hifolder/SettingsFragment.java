/*
 * Shows a settings screen with three rows (recommendation management, feedback and about) for the
 * folder category given in the fragment arguments. onCreateView reads the arguments first and
 * resolves folderType and recommendFolderType from them. It then inflates the layout, looks up the
 * rows, applies adaptive spacing and attaches the click listeners, and finally reports folderType.
 * Each row's listener holds the fragment weakly and, on click, opens a screen carrying the
 * resolved values. Margins are recomputed on configuration changes.
 */
package com.huawei.hifolder;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hifolder.logic.uiskip.about.AboutActivity;
import com.huawei.hifolder.logic.uiskip.recommend.RecommendManagerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SettingsFragment extends Fragment {
    private RelativeLayout aboutLayout;
    private RelativeLayout feedbackLayout;
    /**
     * Read from the hasInstallApp argument, defaulting to false, and forwarded to the recommend
     * manager screen.
     */
    private boolean hasInstallApp;
    /**
     * Default kept whenever folderCat is not a key of the alternate-id map, because
     * resolveFolderType only overwrites it for known ids.
     */
    private String folderType = "hiFolderTopApps";
    
    /**
     * Replaced in onCreateView, either by the folderType argument or, when that is empty, by a
     * display name derived from folderCat.
     */
    private String recommendFolderType = "TopApps";
    private RelativeLayout recommendLayout;
    private LinearLayout settingsLayout;
    private View rootView;

    // The listeners hold the fragment weakly so they do not keep it alive.
    private static class RecommendClickListener extends BaseClickListener {

        private final WeakReference<SettingsFragment> ownerRef;

        RecommendClickListener(SettingsFragment settingsFragment) {
            this.ownerRef = new WeakReference<>(settingsFragment);
        }

        @Override
        public void onSingleClick(View view) {
            SettingsFragment settingsFragment = this.ownerRef.get();
            if (settingsFragment == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(settingsFragment.getContext(), RecommendManagerActivity.class);
            // The two folder extras use differently cased keys: folderType carries the resolved
            // side name and RecommendFolderType the recommend value.
            intent.putExtra("folderType", settingsFragment.getFolderType());
            intent.putExtra("RecommendFolderType", settingsFragment.recommendFolderType);
            intent.putExtra("hasInstallApp", settingsFragment.hasInstallApp);
            settingsFragment.getActivity().startActivity(intent);
        }
    }

    private static class FeedbackClickListener extends BaseClickListener {

        private final WeakReference<SettingsFragment> ownerRef;

        FeedbackClickListener(SettingsFragment fragment) {
            this.ownerRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSingleClick(View view) {
            SettingsFragment fragment = this.ownerRef.get();
            if (fragment == null) {
                return;
            }
            // Opens the redirect page through ActivityUtils with the fragment's context, rather
            // than building an explicit intent.
            ActivityUtils.openRedirectPage(fragment.getContext(), 2);
        }
    }

    private static class AboutClickListener extends BaseClickListener {

        private final WeakReference<SettingsFragment> ownerRef;

        AboutClickListener(SettingsFragment settingsFragment) {
            this.ownerRef = new WeakReference<>(settingsFragment);
        }

        @Override
        public void onSingleClick(View view) {
            SettingsFragment settingsFragment = this.ownerRef.get();
            if (settingsFragment == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(settingsFragment.getContext(), AboutActivity.class);
            // The about screen gets the resolved folderType under the folderCat key, not the raw
            // folderCat argument.
            intent.putExtra("folderCat", settingsFragment.getFolderType());
            settingsFragment.getActivity().startActivity(intent);
        }
    }

    /**
     * Must run after initViews, since the three row fields stay null until it looks them up.
     */
    private void bindClickListeners() {
        this.recommendLayout.setOnClickListener(new RecommendClickListener(this));
        this.feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        this.aboutLayout.setOnClickListener(new AboutClickListener(this));
    }

    private void initViews() {
        this.settingsLayout = (LinearLayout) this.rootView.findViewById(R.id.settings_layout);
        this.recommendLayout = (RelativeLayout) this.rootView.findViewById(R.id.settings_recommend_manager);
        this.feedbackLayout = (RelativeLayout) this.rootView.findViewById(R.id.settings_feedback);
        this.aboutLayout = (RelativeLayout) this.rootView.findViewById(R.id.settings_about);
        // The values 0 and 8 are View.VISIBLE and View.GONE, so outside China the feedback row
        // takes no space at all.
        if (HomeCountryUtils.isChina()) {
            this.feedbackLayout.setVisibility(0);
        } else {
            this.feedbackLayout.setVisibility(8);
        }
        // The three rows get adaptive padding together, while the outer settingsLayout gets
        // adaptive margins.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(this.recommendLayout);
        arrayList.add(this.feedbackLayout);
        arrayList.add(this.aboutLayout);
        LayoutHelper.applyAdaptiveMargins(getActivity(), this.settingsLayout);
        LayoutHelper.applyAdaptivePadding(getActivity(), arrayList);
    }

    public String getFolderType() {
        return this.folderType;
    }

    /**
     * An id absent from the map leaves folderType unchanged, so on first creation it keeps its
     * default.
     */
    public void resolveFolderType(String folderCategory) {
        if (CategoryMapper.getAltIdToFolderNameMap().containsKey(folderCategory)) {
            this.folderType = CategoryMapper.getSideNameByAltId(folderCategory);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        AppLogger.info("SettingFragment", "onConfigurationChanged");
        // Only the outer margins are recomputed here; the row padding set in initViews is not
        // reapplied.
        LayoutHelper.applyAdaptiveMargins(getActivity(), this.settingsLayout);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        BundleReader bundleReader = new BundleReader(arguments);
        String folderCategory = bundleReader.getString("folderCat");
        String folderTypeArg = bundleReader.getString("folderType");
        this.hasInstallApp = bundleReader.getBoolean("hasInstallApp", false);
        // Runs before the listeners are bound and before the report, so both use the resolved
        // folderType.
        resolveFolderType(folderCategory);
        // With no folderType argument, folderCat is mapped to its id and then to that id's display
        // name.
        if (TextUtils.isEmpty(folderTypeArg)) {
            this.recommendFolderType = CategoryMapper.getDisplayName(CategoryMapper.getIdByAltId(folderCategory));
        } else {
            this.recommendFolderType = folderTypeArg;
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.settings_fragment, viewGroup, false);
        initViews();
        bindClickListeners();
        // Reports the resolved folderType, not the raw folderCat argument.
        ReportUtils2.reportFolderCat(this.folderType);
        return this.rootView;
    }
}
