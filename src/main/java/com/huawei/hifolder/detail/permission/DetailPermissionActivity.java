/*
 * Shows the detail screen for one permission. onCreate reads a serialized AppPermission from the
 * launching intent under "app_permission_data" and, when it is present, passes its name and item
 * list to showPermissions. showPermissions sets up the app bar with that name as title and a back
 * icon that finishes the activity, pads the container, and inflates one row per item into it. When
 * the extra is missing, only the window colors are applied.
 */
package com.huawei.hifolder.detail.permission;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class DetailPermissionActivity extends BaseActivity {
    /**
     * Chooses which item field fills each row's content text: getDesc while true, getText
     * otherwise.
     */
    private boolean useDesc = true;
    private LinearLayout appBarLayout;
    private HorizontalCardInfo.AppPermission appPermission;

    @Override
    public int getLayoutId() {
        return R.layout.detail_permission_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColor.setStatusAndNavBarColors(this, R.color.emui_color_subbg, -1);
        getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);
        // The cast needs getIntent to return a SafeIntent; a plain Intent would throw
        // ClassCastException here.
        SafeIntent safeIntent = (SafeIntent) getIntent();
        appPermission = (HorizontalCardInfo.AppPermission) safeIntent.getSerializableExtra("app_permission_data");
        if (appPermission != null) {
            String title = appPermission.getPermissionName();
            List<CommonPermissionGroupBean.DetailPermissionItemBean> list = appPermission.getList();
            showPermissions(list, title);
        }
    }

    private void setupAppBar(String title) {
        // setup HwAppBar
        appBarLayout = findViewById(R.id.hwappbarpattern_layout_item);
        appBarLayout.setVisibility(View.VISIBLE);
        appBarLayout.setBackgroundResource(R.color.emui_color_subbg);
        ViewStub navigationIconStub = findViewById(R.id.hwappbarpattern_navigation_icon_container);
        // Inflating replaces the stub in the view hierarchy, so a second setupAppBar call would no
        // longer find it; this runs once per screen.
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
     * 显示权限列表
     *
     * @param list 数据列表
     */
    private void showPermissions(List<CommonPermissionGroupBean.DetailPermissionItemBean> list, String title) {
        // The app bar is set before the empty check, so an empty or null list still shows the
        // title and back button above an empty, padded container.
        setupAppBar(title);

        LinearLayout viewContainer = findViewById(R.id.view_container);
        UiLayoutHelper.applyPadding(viewContainer);
        if (ListUtils.isListEmpty(list)) {
            return;
        }
        // Rows are appended in list order, one newly inflated item view per bean.
        for (int i = 0; i < list.size(); ++i) {
            CommonPermissionGroupBean.DetailPermissionItemBean bean = list.get(i);
            // 加载布局
            View contentView = getLayoutInflater().inflate(
                    R.layout.detail_permission_item_layout, null);
            // With a null parent the inflater drops the root's XML layout params, and addView
            // below gives the row default LinearLayout params.
            TextView txtTitle = contentView
                    .findViewById(R.id.wisedist_detail_permission_title);
            TextView txtContent = contentView
                    .findViewById(R.id.wisedist_detail_permission_content);
            txtTitle.setText(bean.getTitle());
            if (useDesc) {
                txtContent.setText(bean.getDesc());
            } else {
                txtContent.setText(bean.getText());
            }
            viewContainer.addView(contentView);

        }
    }

    private void onBackClicked(View view) {
        finish();
    }
}
