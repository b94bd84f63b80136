/*
 * Shows the content recommendation screen: the shared delegating layout holds a
 * ContentRecommendFragment, with an app bar above it that carries a back button and a title.
 * BaseActivity calls the overridden hooks. initViews adds the fragment, initData builds the app
 * bar, and onCreate paints the status bar, navigation bar and window background in the same
 * sub-background colour the app bar uses.
 */
package com.huawei.hifolder.logic.uiskip.recommend;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hifolder.R;
import com.huawei.hifolder.logic.uiskip.about.ContentRecommendFragment;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 内容推荐界面
 */
public class ContentRecommendServiceActivity extends BaseActivity {
    /**
     * Set only by initAppBar, so it is null until that has run.
     */
    private LinearLayout mAppBarLayout;

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.hifolder_content_recommend_service);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delegating;
    }

    @Override
    public void initViews() {
        super.initViews();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A fresh fragment with no arguments is added each time initViews runs.
        Fragment fragment = new ContentRecommendFragment();
        transaction.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost that the change may be missing after a restore.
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

    private void initAppBar() {
        mAppBarLayout = (LinearLayout) findViewById(R.id.hwappbarpattern_layout_item);
        mAppBarLayout.setVisibility(View.VISIBLE);
        mAppBarLayout.setBackgroundResource(R.color.emui_color_subbg);
        ViewStub viewStub = (ViewStub) findViewById(R.id.hwappbarpattern_navigation_icon_container);
        // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so initAppBar
        // must run once per activity; a second call finds no stub and fails.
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
