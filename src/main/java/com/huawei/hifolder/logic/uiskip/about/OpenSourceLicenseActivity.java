/*
 * Displays the bundled open-source notice HTML in a WebView under a custom app bar, with a status
 * view for loading and error states. initData wires the views, applies web settings, attaches
 * ProtocolWebViewClient for page events and ProgressChromeClient for load progress, then loads the
 * asset URL. Load errors, retries and clicks on the status view come back through the listener
 * methods. These methods move the status view between numbered states or reload the page.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.NetworkRetryListener;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.ProtocolWebViewClient;
import com.huawei.hifolder.R;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.WebViewHelper;
import com.huawei.hifolder.logic.uiskip.about.view.NetworkLoadStatusView;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 开放源代码条款拉起页面
 **/
public class OpenSourceLicenseActivity extends BaseActivity
        implements NetworkLoadStatusView.OnEmptyClickListener, NetworkRetryListener {
    private static final String TAG = OpenSourceLicenseActivity.class.getSimpleName();

    private NetworkLoadStatusView statusView;

    private ProgressBar progressBar;

    /**
     * The URL points into the APK assets, so loading it does not go over the network.
     */
    private String noticeUrl = "file:///android_asset/about/OpenSourceSoftwareNotice.html";

    /**
     * Created with the activity, before initData. It reads the progressBar field at callback time
     * rather than capturing it.
     */
    private WebChromeClient chromeClient = new ProgressChromeClient();

    /**
     * Runs after WebViewHelper.configure, so where both touch the same setting these values are
     * the ones kept. LOAD_NO_CACHE makes each load skip the HTTP cache. Wide viewport with
     * overview mode zooms the page out to fit the screen width.
     */
    private void configureWebSettings(WebView browserInstance) {
        WebSettings webSettings = browserInstance.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void setupAppBar() {
        LinearLayout appbarLinear = findViewById(R.id.hwappbarpattern_layout_item);
        appbarLinear.setVisibility(View.VISIBLE);
        appbarLinear.setBackgroundResource(R.color.emui_navigationbar_bg);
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
    protected String getTitleText() {
        return getString(R.string.open_source_license_title);
    }

    @Override
    public void onRetry() {
        // In state 1 with DeviceUtil.isAccessible() true, the view passes through 0 before
        // returning to 1. In every other case it is simply set to 1.
        if (statusView.getCurrentState() == 1
                && DeviceUtil.isAccessible()) {
            statusView.setState(0);
        }
        statusView.setState(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initData() {
        StatusBarColor.setStatusAndNavBarColors(this, R.color.emui_navigationbar_bg, R.color.emui_navigationbar_bg);
        statusView = findViewById(R.id.status_view);
        statusView.setState(1);

        webView = findViewById(R.id.content_webview);
        progressBar = findViewById(R.id.web_progress);
        WebViewHelper.configure(webView);
        configureWebSettings(webView);
        ProtocolWebViewClient webClient = new ProtocolWebViewClient(this);
        webClient.setProgressBar(progressBar);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        webView.loadUrl(noticeUrl);
        statusView.setOnEmptyClickListener(this);
        statusView.setClickable(true);
        setupAppBar();
    }

    @Override
    public void onClick(View v) {
        // The privacy_set_network view sends the user to connect a network. Any other click
        // reloads the notice, but only when DeviceUtil.isAccessible() holds.
        if (v.getId() == R.id.privacy_set_network) {
            NetworkUtil.guideConnectNetwork(this);
        } else {
            if (DeviceUtil.isAccessible()) {
                webView.loadUrl(noticeUrl);
            }
        }
    }

    @Override
    protected void onDestroy() {
        Logger2.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadError() {
        // State -2 is used when DeviceUtil.isAccessible() is false. Otherwise the load-error text
        // is set before switching to -1, so the view shows it.
        if (!DeviceUtil.isAccessible()) {
            statusView.setState(-2);
        } else {
            statusView.setErrorText(getString(R.string.app_detail_load_error));
            statusView.setState(-1);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                // At 100 the bar hides; any lower value shows it again if hidden. So a later
                // reload brings the bar back: 100 then 30 makes it visible at 30.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
