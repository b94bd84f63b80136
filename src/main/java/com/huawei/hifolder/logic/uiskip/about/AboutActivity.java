/*
 * Hosts the About screen: a layout with a custom app bar and a fragment container whose content
 * depends on region. BaseActivity drives the lifecycle. initData builds the app bar, stores the
 * folder category from the launching intent into AppState, then commits one of three fragments
 * into the container. On a configuration change the layout is set again and the same init sequence
 * reruns, so the app bar and fragment are rebuilt on fresh views. onCreate only colors the status
 * bar, navigation bar and window background.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hifolder.AboutFragment;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.OverseaWelcomeFragment;
import com.huawei.hifolder.R;
import com.huawei.hifolder.AppState;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.WelcomeFragment;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * about页面
 **/
public class AboutActivity extends BaseActivity {
    /**
     * Reveals the app bar, inflates its back button from a ViewStub and sets the title from
     * getTitleText. It must run on a freshly set content view, because a ViewStub can be inflated
     * only once.
     */
    private void setupAppBar() {
        LinearLayout appbarLinear = findViewById(R.id.hwappbarpattern_layout_item);
        appbarLinear.setVisibility(View.VISIBLE);
        appbarLinear.setBackgroundResource(R.color.emui_color_subbg);
        ViewStub appBarBtnStub = findViewById(R.id.hwappbarpattern_navigation_icon_container);
        ImageView navBtnView = appBarBtnStub.inflate().findViewById(R.id.hwappbarpattern_navigation_icon);
        navBtnView.setClickable(true);
        navBtnView.setContentDescription(getString(R.string.hifolder_click_back));
        navBtnView.setVisibility(View.VISIBLE);
        navBtnView.setOnClickListener(v -> onBackClicked(v));
        HwTextView title = findViewById(R.id.hwappbarpattern_title);
        title.setVisibility(View.VISIBLE);
        title.setText(getTitleText());
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onInitData() {
        super.onInitData();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.about);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delegating;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        setupAppBar();
        applyFolderCategory();
        // AboutFragment is shown when isNotTargetRegion is false. Otherwise the screen shows
        // WelcomeFragment in the China region and OverseaWelcomeFragment elsewhere. replace swaps
        // out whatever an earlier run put in the container.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!HiFolderUtils.isNotTargetRegion()) {
            transaction.replace(R.id.fragment_container, new AboutFragment());
        } else {
            if (HomeCountryUtils.isChinaRegion()) {
                transaction.replace(R.id.fragment_container, new WelcomeFragment());
            } else {
                transaction.replace(R.id.fragment_container, new OverseaWelcomeFragment());
            }
        }
        // commitAllowingStateLoss lets the commit go through even after instance state has been
        // saved, where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    private void applyFolderCategory() {
        try {
            SafeIntent localIntent = (SafeIntent) getIntent();
            // This default is used only when there is no intent; a present intent supplies the
            // extra as it is.
            String folderCat = "0";
            if (localIntent != null) {
                folderCat = localIntent.getStringExtra("folderCat");
            }
            AppState.getInstance().setCardId(folderCat);
        } catch (Exception e) {
            Logger2.error("AboutActivity", "AboutActivity getCat catch exception");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the layout again gives setupAppBar an uninflated ViewStub and lets initData
        // replace the fragment in the new container.
        int layouId = getLayoutId();
        if (layouId != -1) {
            setContentView(layouId);
        }
        setupActionBar();
        initData();
        onInitData();
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColor.setStatusAndNavBarColors(this, R.color.emui_color_subbg, R.color.emui_color_subbg);
        getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);
    }
}
