/*
 * Shows one fragment in fragment_container and wires up a back-only app bar. initViews chooses the
 * fragment from HiFolderUtils.isNotTargetRegion: a false result shows AppComplianceFragment; a
 * true result hides the app bar and shows a welcome fragment chosen by
 * HomeCountryUtils.isChinaRegion. The welcome fragments are tagged with their class names, and
 * onConfigurationChanged finds them by those tags to rebuild them with the same arguments.
 * AppComplianceFragment is not rebuilt on a configuration change. appBarLayout is assigned only in
 * setupAppBar (run from initData), so initViews can hide the bar only if initData ran first.
 */
package com.huawei.hifolder.appcompliance;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hifolder.AppComplianceFragment;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.OverseaWelcomeFragment;
import com.huawei.hifolder.R;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.WelcomeFragment;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Hosts a single fragment in fragment_container. Once the protocol is agreed it shows the
 * compliance fragment; before that it shows a welcome fragment picked by region.
 */
public class AppComplianceActivity extends BaseActivity {

    private LinearLayout appBarLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delegating;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast assumes getIntent returns a SafeIntent; any other Intent type throws
        // ClassCastException here.
        SafeIntent intent = (SafeIntent) getIntent();
        Bundle bundle = new Bundle();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String folderId = intent.getStringExtra("folderCat");
        // Side mode defaults to false when the extra is absent, and only the compliance branch
        // passes it on.
        boolean isSideMode = intent.getBooleanExtra("folderSide", false);
        if (!HiFolderUtils.isNotTargetRegion()) {
            bundle.putString("folderCat", folderId);
            bundle.putBoolean("folderSide", isSideMode);
            Fragment fragment = new AppComplianceFragment();
            fragment.setArguments(bundle);
            // After the activity is recreated, the FragmentManager may already hold a compliance
            // fragment under this tag, so it is removed first to keep exactly one in the
            // container.
            Fragment oldFragment = manager.findFragmentByTag(AppComplianceFragment.class.getName());
            if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
            transaction.add(R.id.fragment_container, fragment, AppComplianceFragment.class.getName());
        } else {
            // Null until setupAppBar has run, in which case the bar is not hidden by this step.
            if (appBarLayout != null) {
                appBarLayout.setVisibility(View.GONE);
            }

            bundle.putString("folderCat", folderId);
            // The welcome fragments get clickAdInfo set to true and the folder id, but not the
            // side-mode flag.
            bundle.putBoolean("clickAdInfo", true);
            // 1.国内地区
            if (HomeCountryUtils.isChinaRegion()) {
                Fragment fragment = new WelcomeFragment();
                fragment.setArguments(bundle);
                transaction.add(R.id.fragment_container, fragment, WelcomeFragment.class.getName());
            } else {
                // 2.海外地区
                Fragment fragment = new OverseaWelcomeFragment();
                fragment.setArguments(bundle);
                transaction.add(R.id.fragment_container, fragment, OverseaWelcomeFragment.class.getName());
            }
        }
        // Commits even if the activity state is already saved, so the transaction may be dropped
        // on restore instead of throwing IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        setupAppBar();
    }

    private void setupAppBar() {
        // Later lookups (setVisibility, ViewStub.inflate) assume these ids exist in
        // activity_delegating; a missing view throws NullPointerException.
        appBarLayout = findViewById(R.id.hwappbarpattern_layout_item);
        appBarLayout.setVisibility(View.VISIBLE);
        appBarLayout.setBackgroundResource(R.color.emui_color_subbg);
        final ViewStub viewStub = findViewById(R.id.hwappbarpattern_navigation_icon_container);
        // A ViewStub can be inflated only once, so setupAppBar must not run twice on the same view
        // hierarchy.
        final View inflate = viewStub.inflate();
        ImageView navigationIcon = inflate.findViewById(R.id.hwappbarpattern_navigation_icon);
        navigationIcon.setClickable(true);
        navigationIcon.setContentDescription(getString(R.string.hifolder_click_back));
        navigationIcon.setVisibility(View.VISIBLE);
        // The back icon just finishes the activity; there is no fragment back stack to pop.
        navigationIcon.setOnClickListener(v -> onNavigationClick(v));
        ((TextView) findViewById(R.id.hwappbarpattern_title)).setText(R.string.hifolder_app_compliance);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.info("AppComplianceActivity", "config changed !");
        // The oversea tag is checked first; if neither welcome tag is found the method returns
        // without committing, so AppComplianceFragment is left in place.
        Fragment oldFragment;
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if ((oldFragment = manager.findFragmentByTag(OverseaWelcomeFragment.class.getName())) != null) {
            Fragment fragment = new OverseaWelcomeFragment();
            // Copying the old fragment's arguments keeps folderCat and clickAdInfo, so the new
            // instance inflates for the new configuration with the same inputs.
            fragment.setArguments(oldFragment.getArguments());
            transaction.remove(oldFragment);
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        } else if ((oldFragment = manager.findFragmentByTag(WelcomeFragment.class.getName())) != null) {
            Fragment fragment = new WelcomeFragment();
            fragment.setArguments(oldFragment.getArguments());
            transaction.remove(oldFragment);
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        } else {
            return;
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int colorId = R.color.emui_color_subbg;
        // Status bar, navigation bar and window background all use emui_color_subbg, matching the
        // app bar background set in setupAppBar.
        StatusBarColor.setStatusAndNavBarColors(this, colorId, colorId);
        getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);
    }
}
