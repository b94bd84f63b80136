/*
 * Opens the recommendation management screen. It copies three intent extras (folderType,
 * RecommendFolderType, hasInstallApp) into the arguments of a RecommendManagerFragment, adds that
 * fragment to the shared delegating layout and reports the folder type through ReportSwitch. The
 * app bar, window and system bar colours are set up the same way as on the content recommendation
 * screen, with a back button that finishes the activity.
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
import com.huawei.hifolder.ReportSwitch;
import com.huawei.hifolder.RecommendManagerFragment;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 推荐管理界面
 */
public class RecommendManagerActivity extends BaseActivity {
    private LinearLayout mAppBarLayout;

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.hifolder_action_recommend_manager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delegating;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast needs getIntent() to return a SafeIntent; any other Intent type throws
        // ClassCastException here.
        SafeIntent intent = (SafeIntent) getIntent();
        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A missing string extra comes back null and is stored as null; a missing hasInstallApp
        // defaults to false.
        String recommendStatus = intent.getStringExtra("RecommendFolderType");
        String folderType = intent.getStringExtra("folderType");
        boolean hasInstallApp = intent.getBooleanExtra("hasInstallApp", false);
        // The bundle keys match the extra names, so the fragment reads each value under the same
        // key it arrived with.
        bundle.putString("folderType", folderType);
        bundle.putString("RecommendFolderType", recommendStatus);
        bundle.putBoolean("hasInstallApp", hasInstallApp);
        Fragment f = new RecommendManagerFragment();
        f.setArguments(bundle);
        transaction.add(R.id.fragment_container, f);
        // The report fires on every initViews call, before the commit, even when folderType is
        // null.
        ReportSwitch.reportFolderStatusNotify(folderType);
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
        ImageView backButton = (ImageView) viewStub.inflate().findViewById(
                R.id.hwappbarpattern_navigation_icon);
        backButton.setClickable(true);
        backButton.setContentDescription(getString(R.string.hifolder_click_back));
        backButton.setVisibility(View.VISIBLE);
        // Back is handled by onBackClick, which only finishes this activity.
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
