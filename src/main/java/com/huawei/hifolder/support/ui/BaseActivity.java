/*
 * Base for the app's activities that sets up the window, orientation and action bar in onCreate,
 * then calls the subclass hooks initData, onInitData and initViews in that order. Each instance
 * stays registered with ActivityUtils from onCreate until onDestroy. The language seen at creation
 * is kept, so a later configuration change to another language closes the activity. From API level
 * 29, onResume matches a subclass's webView to night mode.
 */
package com.huawei.hifolder.support.ui;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.android.view.WindowManagerEx;
import com.huawei.hifolder.WindowUtils;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.DeviceTypeUtils;
import com.huawei.hifolder.DeviceInfo;
import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

/**
 * Base activity
 */
public abstract class BaseActivity extends SafeFragmentActivity {
    /**
     * Set by subclasses that show web content; onResume does nothing with it while it is null.
     */
    protected WebView webView;
    protected ActionBar actionBar = null;

    /**
     * Language code captured in onCreate and compared in onConfigurationChanged.
     */
    private String language;

    private boolean isNormalDevice() {
        boolean isFoldState = DeviceTypeUtils.isUnfolded();
        boolean isTableState = DeviceTypeUtils.isTablet();
        // Only a device that is neither unfolded nor a tablet counts as normal, so a folded
        // foldable counts as normal too.
        return !isFoldState && !isTableState;
    }

    /**
     * Locks portrait orientation on normal devices, except on API level 26
     */
    private void lockPortraitOrientation() {
        if (!shouldLockPortrait()) {
            return;
        }
        if (!isNormalDevice()) {
            return;
        }

        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void applyDisplaySideMode() {
        // When isHonorDevice is false, the fully qualified LayoutParamsEx is used and only if
        // DeviceUtil.isEmuiVersion10 is true. Otherwise the imported one is always used. Both set
        // side mode 1.
        if (!DeviceInfo.getInstance().isHonorDevice()) {
            if (DeviceUtil.isEmuiVersion10()) {
                com.huawei.android.view.WindowManagerEx.LayoutParamsEx layoutParamsEx =
                    new com.huawei.android.view.WindowManagerEx.LayoutParamsEx(getWindow().getAttributes());
                layoutParamsEx.setDisplaySideMode(1);
            }
        } else {
            WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(getWindow().getAttributes());
            layoutParamsEx.setDisplaySideMode(1);

        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
        } catch (Throwable e) {
            Logger2.warn("BaseActivity", "finish exception: " + e.getMessage());
        }
    }

    public int getLayoutId() {
        // -1 means no layout: onCreate then skips setContentView and leaves the subclass to set
        // its own content.
        return -1;
    }

    protected String getTitleText() {
        return "";
    }

    protected void setupActionBar() {
        actionBar = getActionBar();
        if (actionBar != null) {
            // 显示标题和回退按钮
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(getTitleText());
        }
    }

    public void initViews() {
    }

    public void initData() {
    }


    public boolean shouldLockPortrait() {
        return true;
    }

    public void onInitData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String currLanguage = getResources().getConfiguration().locale.getLanguage();
        // Both languages must be non-empty and different, for example en at creation and de now,
        // before the activity finishes itself.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(currLanguage) && !currLanguage.equals(language)) {
            Logger2.debug("BaseActivity", " change language");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplaySideMode();
        WindowUtils.configureContentView(this, android.R.id.content, null, false);
        lockPortraitOrientation();
        language = getResources().getConfiguration().locale.getLanguage();
        ActivityUtils.addActivity(this);
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            setContentView(layoutId);
        }
        // The action bar is set up after the content view and before the hooks, so initData,
        // onInitData and initViews can already use actionBar.
        setupActionBar();
        initData();
        onInitData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger2.info("BaseActivity", " onOptionsItemSelected  home");
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 29) {
            if (webView == null) {
                return;
            }
            int currentNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                // Night mode is active, we're using dark theme
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }
}
