/*
 * Shows the folder settings menu, with entries for recommendation management, feedback and about,
 * and passes the folder identifiers on to the screens they open. onCreateView reads the
 * "folderCat", "folderType" and "hasInstallApp" arguments, normalises the category and derives a
 * display type. It then builds the views, binds the entry listeners and reports the category. The
 * recommendation entry sends the category and type under the keys that RecommendManagerFragment
 * reads as its inner and more switch keys.
 */
package com.huawei.hifolder.logic.uiskip.about;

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

import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.DetailCacheManager;
import com.huawei.hifolder.FolderConfig;
import com.huawei.hifolder.LayoutHelper;
import com.huawei.hifolder.R;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.SafeClickListener;
import com.huawei.hifolder.logic.uiskip.recommend.RecommendManagerActivity;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SettingsFragment extends Fragment {

    private View rootView;

    private LinearLayout settingsLayout;

    private RelativeLayout recommendEntry;

    private RelativeLayout feedbackEntry;

    private RelativeLayout aboutEntry;

    private boolean hasInstallApp;

    /**
     * Default category, kept unless setFolderCat finds the argument in the folder name map.
     */
    private String folderCat = "hiFolderTopApps";

    /**
     * Passed on as "RecommendFolderType". Falls back to a display name when no "folderType"
     * argument is given.
     */
    private String folderType = "TopApps";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the outer margins are reapplied here; the per-entry padding from initViews is not.
        super.onConfigurationChanged(newConfig);
        AppLogger.info("SettingFragment", "onConfigurationChanged");
        LayoutHelper.applyAdaptiveMargins(getActivity(), settingsLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        SafeBundle safeBundle = new SafeBundle(bundle);
        String folderCatLocal = safeBundle.getString("folderCat");
        String folderTypeLocal = safeBundle.getString("folderType");
        hasInstallApp = safeBundle.getBoolean("hasInstallApp", false);

        // getDisplayName below receives the raw argument, not the normalised folderCat.
        setFolderCat(folderCatLocal);
        if (TextUtils.isEmpty(folderTypeLocal)) {
            folderType = DetailCacheManager.getDisplayName(folderCatLocal);
        } else {
            folderType = folderTypeLocal;
        }
        rootView = inflater.inflate(R.layout.settings_fragment, container, false);
        initViews();
        bindListeners();
        // The report runs after setFolderCat, so an unknown category is reported as the default.
        ReportUtils2.reportFolderCat(folderCat);
        return rootView;
    }

    private void initViews() {
        settingsLayout = rootView.findViewById(R.id.settings_layout);
        recommendEntry = rootView.findViewById(R.id.settings_recommend_manager);
        feedbackEntry = rootView.findViewById(R.id.settings_feedback);
        aboutEntry = rootView.findViewById(R.id.settings_about);
        // The feedback entry is shown only when the home country is CN.
        feedbackEntry.setVisibility(FolderConfig.isHomeCountryCn() ? View.VISIBLE : View.GONE);
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(recommendEntry);
        viewList.add(feedbackEntry);
        viewList.add(aboutEntry);
        LayoutHelper.applyAdaptiveMargins(getActivity(), settingsLayout);
        LayoutHelper.applyAdaptivePadding(getActivity(), viewList);
    }

    private void bindListeners() {
        recommendEntry.setOnClickListener(new RecommendClickListener(this));
        feedbackEntry.setOnClickListener(new FeedbackClickListener(this));
        aboutEntry.setOnClickListener(new AboutClickListener(this));
    }

    public String getFolderCat() {
        return folderCat;
    }

    public void setFolderCat(String folderCat) {
        // A missing or unknown id leaves the current value unchanged. A known id is replaced by
        // the value getFolderNameById maps it to.
        if (DetailCacheManager.getFolderNameMap().containsKey(folderCat)) {
            this.folderCat = DetailCacheManager.getFolderNameById(folderCat);
        }
    }

    /**
     * Each entry listener holds the fragment weakly and drops the click if the fragment has been
     * collected.
     */
    private static class RecommendClickListener extends SafeClickListener {
        private final WeakReference<SettingsFragment> fragmentRef;

        RecommendClickListener(SettingsFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onSafeClick(View v) {
            SettingsFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(frag.getContext(), RecommendManagerActivity.class);
            // The category goes out as "folderType" and the type as "RecommendFolderType", which
            // RecommendManagerFragment uses as its inner and more switch keys.
            intent.putExtra("folderType", frag.getFolderCat());
            intent.putExtra("RecommendFolderType", frag.folderType);
            intent.putExtra("hasInstallApp", frag.hasInstallApp);
            frag.getActivity().startActivity(intent);
        }
    }

    private static class FeedbackClickListener extends SafeClickListener {
        private final WeakReference<SettingsFragment> fragmentRef;

        FeedbackClickListener(SettingsFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onSafeClick(View v) {
            SettingsFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            ActivityUtils.openRedirectPage(frag.getContext(), 2);
        }
    }

    private static class AboutClickListener extends SafeClickListener {
        private final WeakReference<SettingsFragment> fragmentRef;

        AboutClickListener(SettingsFragment frag) {
            this.fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onSafeClick(View v) {
            SettingsFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(frag.getContext(), AboutActivity.class);
            // The About screen receives only the normalised category.
            intent.putExtra("folderCat", frag.getFolderCat());
            frag.getActivity().startActivity(intent);
        }
    }
}
