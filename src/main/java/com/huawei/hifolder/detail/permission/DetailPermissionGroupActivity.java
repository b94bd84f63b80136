/*
 * Shows an app's permissions grouped by category. onCreate reads a serialized AppPermission from
 * the "app_permission_data" intent extra, stores it and its group list in fields, then calls
 * showGroups with the permission name. showGroups sets up the app bar, pads the group container
 * and guideline text, shows the guideline only when non-empty, and adds one PermissionGroupLayout
 * per group. showGroups reads both fields, so it must run after onCreate assigns them; without the
 * extra only the window colors are set.
 */
package com.huawei.hifolder.detail.permission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.R;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.UiLayoutHelper;
import com.huawei.hifolder.detail.bean.CommonPermissionGroupBean;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;

public class DetailPermissionGroupActivity extends BaseActivity {
    private LinearLayout appBarLayout;
    private HorizontalCardInfo.AppPermission appPermission;
    private LinearLayout linearViewContainer;
    /**
     * Taken from the intent data in onCreate; null or empty means showGroups adds no groups.
     */
    private List<CommonPermissionGroupBean> groupBeanList;
    private HwTextView txtGuideline;

    @Override
    public int getLayoutId() {
        return R.layout.detail_permission_group_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColor.setStatusAndNavBarColors(this, R.color.emui_color_subbg, -1);
        getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);
        SafeIntent safeIntent = (SafeIntent) getIntent();
        appPermission = (HorizontalCardInfo.AppPermission) safeIntent.getSerializableExtra("app_permission_data");
        if (appPermission != null) {
            String title = appPermission.getPermissionName();
            groupBeanList = appPermission.getGroupList();
            showGroups(title);
        }
    }

    private void setupAppBar(String title) {
        // setup HwAppBar
        appBarLayout = findViewById(R.id.hwappbarpattern_layout_item);
        appBarLayout.setVisibility(View.VISIBLE);
        appBarLayout.setBackgroundResource(R.color.emui_color_subbg);
        ViewStub navigationIconStub = findViewById(R.id.hwappbarpattern_navigation_icon_container);
        // Inflating replaces the stub in the hierarchy, so this method can run only once per
        // screen.
        View navigationIconView = navigationIconStub.inflate();

        ImageView navigationIcon = navigationIconView.findViewById(R.id.hwappbarpattern_navigation_icon);
        navigationIcon.setClickable(true);
        navigationIcon.setContentDescription(getString(R.string.hifolder_click_back));
        navigationIcon.setVisibility(View.VISIBLE);
        navigationIcon.setOnClickListener(view -> onBackClicked(view));

        HwTextView textView = findViewById(R.id.hwappbarpattern_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
    }

    /**
     * 显示权限数据
     *
     * @param title 标题
     */
    private void showGroups(String title) {
        setupAppBar(title);
        linearViewContainer = findViewById(R.id.view_permission_group_container);
        UiLayoutHelper.applyPadding(linearViewContainer);
        txtGuideline = findViewById(R.id.txt_permission_group_guideline);
        UiLayoutHelper.applyPadding(txtGuideline);

        String guideline = appPermission.getGuideline();
        // A null or empty guideline sets the text view to GONE so it takes no space above the
        // groups.
        if (!TextUtils.isEmpty(guideline)) {
            //显示说明
            txtGuideline.setText(guideline);
            txtGuideline.setVisibility(View.VISIBLE);
        } else {
            txtGuideline.setVisibility(View.GONE);
        }

        if (ListUtils.isListEmpty(groupBeanList)) {
            return;
        }
        for (int i = 0; i < groupBeanList.size(); ++i) {
            CommonPermissionGroupBean bean = groupBeanList.get(i);
            // A new PermissionGroupLayout is added per group in list order; if the bean is null,
            // setData returns early and the group view stays empty.
            PermissionGroupLayout groupLayout = new PermissionGroupLayout(this);
            linearViewContainer.addView(groupLayout);
            groupLayout.setData(bean);
        }
    }

    /**
     * Back icon handler; finishing returns to whatever screen launched this one.
     */
    private void onBackClicked(View view) {
        finish();
    }
}
