/*
 * Shows a web page in a WebView beneath a custom app bar, with a progress bar and a network status
 * view. initData picks the status bar style and wires the WebView with settings, a
 * progress-tracking chrome client, a ProtocolWebViewClient and two JavaScript interfaces. It then
 * reads a redirect index from the intent, builds the URL from it and loads it. onLoadError,
 * onRetry and onClick move the status view between states and reload the same stored URL. The
 * redirect index also picks the title.
 */
package com.huawei.hifolder.logic.uiskip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.HwHiAppPrivacyJs;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.NetworkRetryListener;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.ProtocolWebViewClient;
import com.huawei.hifolder.R;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.WebViewHelper;
import com.huawei.hifolder.logic.uiskip.about.view.NetworkLoadStatusView;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class UrlRedirectionActivity extends BaseActivity implements NetworkLoadStatusView.OnEmptyClickListener, NetworkRetryListener {
    private static final String TAG = "UrlRedirectionActivity";
    private NetworkLoadStatusView statusView;
    private String url;
    /**
     * Stays -1 until initData reads the intent extra. getTitleText gives an empty title for any
     * index other than 2.
     */
    private int redirectIndex = -1;
    private ProgressBar progressBar;
    /**
     * Created along with the activity, so it already exists when initData attaches it to the
     * WebView.
     */
    private WebChromeClient webChromeClient = new ProgressChromeClient();

    private class ProgressChromeClient extends WebChromeClient {
        private ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (UrlRedirectionActivity.this.progressBar != null) {
                if (newProgress == 100) {
                    UrlRedirectionActivity.this.progressBar.setVisibility(8);
                } else {
                    if (UrlRedirectionActivity.this.progressBar.getVisibility() == 8) {
                        UrlRedirectionActivity.this.progressBar.setVisibility(0);
                    }
                    UrlRedirectionActivity.this.progressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Cache mode 2 is LOAD_NO_CACHE, so each load goes to the network rather than the cache.
        settings.setCacheMode(2);
    }

    /**
     * Runs at the end of initData, after redirectIndex is set, so the title and its content
     * description come from the index in the intent.
     */
    private void initAppBar() {
        LinearLayout appBar = (LinearLayout) findViewById(R.id.hwappbarpattern_layout_item);
        appBar.setVisibility(0);
        appBar.setBackgroundResource(R.color.emui_color_subbg);
        ViewStub backIconStub = (ViewStub) findViewById(R.id.hwappbarpattern_navigation_icon_container);
        ImageView backBtn = (ImageView) backIconStub.inflate().findViewById(R.id.hwappbarpattern_navigation_icon);
        backBtn.setClickable(true);
        backBtn.setVisibility(0);
        backBtn.setContentDescription(getString(R.string.hifolder_click_back));
        // The back button only finishes the activity.
        backBtn.setOnClickListener(v -> onBackClick(v));
        HwTextView title = (HwTextView) findViewById(R.id.hwappbarpattern_title);
        title.setVisibility(0);
        title.setText(getTitleText());
        title.setContentDescription(getTitleText());
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected String getTitleText() {
        // Index 2 gets the feedback string. Every other index, including the initial -1, gets an
        // empty title.
        if (this.redirectIndex != 2) {
            return "";
        }
        return getResources().getString(R.string.hifolder_feedback);
    }

    @Override
    public void onRetry() {
        // Drops to state 0 first only when the view is already in state 1 and
        // DeviceUtil.isAccessible is true. Either way it ends in state 1, the same state initData
        // sets before loading.
        if (this.statusView.getCurrentState() == 1 && DeviceUtil.isAccessible()) {
            this.statusView.setState(0);
        }
        this.statusView.setState(1);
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
        // 9728 additionally asks for a light status bar
        if (HiFolderUtils.isNightMode()) {
            // In night mode the light status bar flag is left out.
            getWindow().getDecorView().setSystemUiVisibility(1792);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(9728);
        }
        this.statusView = (NetworkLoadStatusView) findViewById(R.id.status_view);
        // State 1 is set before anything loads; onLoadError can later move it to -1 or -2.
        this.statusView.setState(1);
        this.webView = (WebView) findViewById(R.id.content_webview);
        this.progressBar = (ProgressBar) findViewById(R.id.web_progress);
        WebViewHelper.configure(this.webView);
        configureWebSettings(this.webView);
        // The client receives this activity and the same progress bar that the chrome client
        // updates.
        ProtocolWebViewClient webViewClient = new ProtocolWebViewClient(this);
        webViewClient.setProgressBar(this.progressBar);
        this.webView.setWebChromeClient(this.webChromeClient);
        this.webView.setWebViewClient(webViewClient);
        // JavaScript is enabled before the interfaces are added and before loadUrl, so the page's
        // scripts can reach them from the first load.
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The same HwHiAppPrivacyJs type is exposed under two names, agrattr and HiSpaceObject,
        // each as a separate instance.
        this.webView.addJavascriptInterface(new HwHiAppPrivacyJs(this, false), "agrattr");
        this.webView.addJavascriptInterface(new HwHiAppPrivacyJs(this, false), "HiSpaceObject");
        // The cast needs getIntent to return a SafeIntent. A missing extra gives index 0.
        this.redirectIndex = ((SafeIntent) getIntent()).getIntExtra("redirectItemIndex", 0);
        // Must follow the read of redirectIndex, because buildUrl takes that index.
        this.url = ActivityUtils.buildUrl(this, this.redirectIndex);
        Logger2.log(TAG, "mUrl: " + this.url);
        this.webView.loadUrl(this.url);
        // Taps on the status view go to this activity's onClick.
        this.statusView.setOnEmptyClickListener(this);
        this.statusView.setClickable(true);
        initAppBar();
    }

    @Override
    public void onClick(View v) {
        // The network-settings button opens connection guidance. Any other click reloads the
        // stored URL, but only when DeviceUtil.isAccessible is true.
        if (v.getId() == R.id.privacy_set_network) {
            NetworkUtil.guideConnectNetwork(this);
        } else if (DeviceUtil.isAccessible()) {
            this.webView.loadUrl(this.url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar, navigation bar and window background use the same subbg color that
        // initAppBar gives the app bar.
        StatusBarColor.setStatusAndNavBarColors(this, R.color.emui_color_subbg, R.color.emui_color_subbg);
        getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadError() {
        if (!DeviceUtil.isAccessible()) {
            this.statusView.setState(-2);
        } else {
            this.statusView.setErrorText(getString(R.string.app_detail_load_error));
            this.statusView.setState(-1);
        }
    }
}
