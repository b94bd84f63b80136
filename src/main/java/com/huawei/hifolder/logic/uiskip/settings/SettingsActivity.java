/*
 * Opens the settings screen, or a welcome page in its place, inside the shared delegating layout.
 * initViews picks the fragment. When HiFolderUtils.isNotTargetRegion() is false, a
 * SettingsFragment gets folderCat, folderType and hasInstallApp. Otherwise a WelcomeFragment
 * (China) or an OverseaWelcomeFragment (elsewhere) gets folderCat and hasInstallApp and is tagged
 * with its class name. onConfigurationChanged uses those tags to swap in a new instance of the
 * welcome fragment carrying the old arguments, and leaves the settings fragment alone. initData
 * builds the app bar with a back button and a title.
 */
package com.huawei.hifolder.logic.uiskip.settings;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hifolder.R;
import com.huawei.hifolder.SettingsFragment;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.OverseaWelcomeFragment;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.hifolder.WelcomeFragment;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Assigned only in initAppBar, which also makes the bar visible.
     */
    private LinearLayout mAppBarLayout;

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.action_settings);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delegating;
    }

    @Override
    public void initViews() {
        super.initViews();
        SafeIntent intent = (SafeIntent) getIntent();
        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        String folderCat = intent.getStringExtra("folderCat");
        boolean hasInstallApp = intent.getBooleanExtra("hasInstallApp", false);
        // Once the protocol is agreed the plain settings page opens with folderType; before that a
        // welcome page opens instead, chosen by country, and gets no folderType.
        if (!HiFolderUtils.isNotTargetRegion()) {
            String folderType = intent.getStringExtra("folderType");
            bundle.putString("folderCat", folderCat);
            bundle.putString("folderType", folderType);
            bundle.putBoolean("hasInstallApp", hasInstallApp);
            Fragment fragment = new SettingsFragment();
            fragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, fragment);
        } else {
            if (mAppBarLayout != null) {
                mAppBarLayout.setVisibility(View.GONE);
            }
            bundle.putString("folderCat", folderCat);
            bundle.putBoolean("hasInstallApp", hasInstallApp);
            Fragment fragment;
            if (HomeCountryUtils.isChina()) {
                fragment = new WelcomeFragment();
                fragment.setArguments(bundle);
                // onConfigurationChanged searches for this class-name tag later. The
                // SettingsFragment branch adds no tag, so that fragment is never swapped.
                transaction.add(R.id.fragment_container, fragment, WelcomeFragment.class.getName());
            } else {
                fragment = new OverseaWelcomeFragment();
                fragment.setArguments(bundle);
                transaction.add(R.id.fragment_container, fragment, OverseaWelcomeFragment.class.getName());
            }
        }
        // A single commit covers whichever branch ran, and state loss is allowed as on the other
        // screens.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        initAppBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColor.setStatusAndNavBarColors(this, R.color.emui_color_subbg, R.color.emui_color_subbg);
        getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.info("SettingsActivity", "config changed !");
        // The oversea welcome tag is checked first. For example, with only a WelcomeFragment
        // present, the first lookup is null, the second finds it, and a new WelcomeFragment
        // replaces it. With neither tag present, as on the settings page, the method returns
        // without committing.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment replacedFragment = manager.findFragmentByTag(OverseaWelcomeFragment.class.getName());
        Fragment fragment;
        if (replacedFragment != null) {
            fragment = new OverseaWelcomeFragment();
        } else {
            replacedFragment = manager.findFragmentByTag(WelcomeFragment.class.getName());
            if (replacedFragment == null) {
                return;
            }
            fragment = new WelcomeFragment();
        }
        // The new fragment gets the old fragment's arguments, so folderCat and hasInstallApp carry
        // over unchanged.
        fragment.setArguments(replacedFragment.getArguments());
        transaction.remove(replacedFragment);
        // Tagging with getClass().getName() gives the same tag that initViews used, so the next
        // configuration change finds this instance.
        transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        // The remove and the add commit together, so the container never holds both fragments.
        transaction.commitAllowingStateLoss();
    }

    private void initAppBar() {
        mAppBarLayout = (LinearLayout) findViewById(R.id.hwappbarpattern_layout_item);
        mAppBarLayout.setVisibility(View.VISIBLE);
        mAppBarLayout.setBackgroundResource(R.color.emui_color_subbg);
        ViewStub viewStub = (ViewStub) findViewById(R.id.hwappbarpattern_navigation_icon_container);
        ImageView backButton = (ImageView) viewStub.inflate().findViewById(
                R.id.hwappbarpattern_navigation_icon);
        backButton.setClickable(true);
        backButton.setContentDescription(getString(R.string.hifolder_click_back));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClick);
        HwTextView title = (HwTextView) findViewById(R.id.hwappbarpattern_title);
        title.setVisibility(View.VISIBLE);
        title.setText(getTitleText());
    }

    /**
     * 点击回退按钮
     *
     * @param view 控件
     */
    private void onBackClick(View view) {
        finish();
    }
}
