/*
 * Shows the privacy statement page in a WebView and lets the user withdraw consent from an app-bar
 * overflow menu. initData loads the page and builds the app bar. Withdrawal opens a confirm dialog
 * through ProxyActivityLauncher, and this activity registers itself under the dialog id so the
 * result comes back through onAgree or onCancel. In the China region, agreeing may first require
 * confirming the device credential, which resumes in onActivityResult. After that, onAgreed resets
 * the stored consent state and a second dialog can clear all app data.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import com.huawei.hifolder.R;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.logic.broadcast.NoticeOperateBroadcast;
import com.huawei.hifolder.HwHiAppPrivacyJs;
import com.huawei.hifolder.RegionAdapter;
import com.huawei.hifolder.PreferenceStore2;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.AgreementPreferenceUtils;
import com.huawei.hifolder.AgreementStore;
import com.huawei.hifolder.application.HiFolderApplication;
import com.huawei.hifolder.logic.uiskip.about.view.NetworkLoadStatusView;
import com.huawei.hifolder.logic.uiskip.protocol.dialog.ProtocolStatementDialogFragment;
import com.huawei.hifolder.ReportUtils2;
import androidx.core.content.ContextCompat;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.ProtocolWebViewClient;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.NetworkRetryListener;
import com.huawei.hifolder.AppConfigHolder;
import com.huawei.hifolder.support.ui.BaseActivity;
import com.huawei.hifolder.support.ui.dialog.AlertDialogFragment;
import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.AppState;
import com.huawei.hifolder.DialogCallback;
import com.huawei.hifolder.ProxyActivityLauncher;
import com.huawei.hifolder.WebViewHelper;
import com.huawei.hifolder.WebPageUrls;
import com.huawei.hms.network.api.advance.AdvanceNetworkKit;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Locale;

/**
 * Serves as the page's load-status listener, network-retry listener and dialog callback, so the
 * proxy dialogs and the status view report back here.
 */
public class PrivacyActivity extends BaseActivity implements NetworkLoadStatusView.OnEmptyClickListener,
        NetworkRetryListener, DialogCallback {

    private static final String TAG = "PrivacyActivity";

    /**
     * Both dialog ids join a fragment class name with this class's hash code. onAgree
     * tells the two dialogs apart only by comparing with these strings, so they must stay
     * distinct.
     */
    private static final String CLEAN_DATA_DIALOG_ID = CleanDataAlertDialogFragment.class.getSimpleName() + PrivacyActivity.class.hashCode();

    /**
     * onAgree treats any id other than CLEAN_DATA_DIALOG_ID as this withdraw-consent dialog, and
     * onActivityResult reuses this id when it completes the withdrawal.
     */
    private static final String ALERT_DIALOG_ID = AlertDialogFragment.class.getSimpleName()
            + PrivacyActivity.class.hashCode();


    /**
     * 隐私帖子子项索引
     */
    private int privacyItemIndex = -1;
    /**
     * 跳转界面名称
     */
    private String pageName = "";
    /**
     * Assigned in initData, so onClick and onLoadError must not run before it.
     */
    private WebView contentWebView;
    private ProgressBar progressBar;
    private final WebChromeClient chromeClient = new ProgressChromeClient();
    /**
     * Built once in initData and reloaded as-is by onClick when the device reports network access.
     */
    private String pageUrl;
    /**
     * The region's preference store, from RegionAdapter for the home country; onAgreed writes to
     * it, so initData must run first.
     */
    private PreferenceStore2 protocolParams;
    private NetworkLoadStatusView statusView;
    private PopupMenu moreMenu;

    /**
     * Runs the delayed clean-data dialog on the main looper; onDestroy clears its queue so that
     * dialog cannot open after the activity is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Withdraws consent. It returns RESULT_OK with "close"=true to the caller, sets the launcher
     * package's entry in the region store to 0, and clears the first-open flag. It then drops
     * pooled network connections, unregisters the dialog callback, broadcasts a notice, clears
     * region agreements and records agreement 0 with the current time.
     */
    private void onAgreed(String dialogId) {
        Intent intent = new Intent();
        intent.putExtra("close", true);
        setResult(RESULT_OK,intent);
        protocolParams.putInt(AppContextHolder.getInstance().getLauncherPackage(), 0);
        PreferenceStore.getInstance().putBoolean("first_open_app", false);
        PreferenceStore.getInstance().putBoolean("click_cancel_protocol", true);
        cleanNetworkConnections();
        ProtocolCallbackRegistry.getInstance().unregister(dialogId);
        new NoticeOperateBroadcast(false).send(this);
        AgreementPreferenceUtils.clearRegionAgreements();
        AgreementStore.getInstance().recordAgreement(0, System.currentTimeMillis());
    }

    private void showDisagreeDialog() {
        ReportUtils2.reportDisagreeClick(AppState.getInstance().getStatus(),
                HomeCountryUtils.getHomeCountry());
        String dialogId = ALERT_DIALOG_ID;
        // The callback is registered only if the proxy dialog actually launched; otherwise no
        // onAgree or onCancel is expected for this id.
        if (ProxyActivityLauncher.startProxyActivity(buildAlertDialogIntent(dialogId))) {
            ProtocolCallbackRegistry.getInstance().register(dialogId, this);
        } else {
            Logger2.info(TAG, "show alert dialog failed");
        }
    }

    private void initAppBar() {
        LinearLayout appBarLayout = findViewById(R.id.hwappbarpattern_layout_item);
        appBarLayout.setVisibility(View.VISIBLE);
        appBarLayout.setBackgroundResource(R.color.emui_color_subbg);

        // Inflating a ViewStub replaces it in the hierarchy, so initAppBar may run only once per
        // activity.
        ViewStub viewStub = findViewById(R.id.hwappbarpattern_navigation_icon_container);
        View startView = viewStub.inflate();
        ImageView backImageView = startView.findViewById(R.id.hwappbarpattern_navigation_icon);
        backImageView.setClickable(true);
        backImageView.setContentDescription(getString(R.string.hifolder_click_back));
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(this::onBackClicked);

        // The overflow icon and its PopupMenu exist only when shouldShowMoreMenu is true;
        // onMoreClicked and onMoreMenuItemClicked depend on moreMenu being set here.
        if (shouldShowMoreMenu()) {
            // More Menu
            ViewStub moreViewStub = findViewById(R.id.hwappbarpattern_ok_icon_container);
            View moreView = moreViewStub.inflate();
            ImageView moreImageView = moreView.findViewById(R.id.hwappbarpattern_ok_icon);
            moreImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_more));
            moreImageView.setClickable(true);
            moreImageView.setVisibility(View.VISIBLE);
            initMoreMenu(moreImageView);
            moreImageView.setOnClickListener(this::onMoreClicked);
        }
    }

    /**
     * Hides the menu when the page came from the protocol statement dialog, when it shows
     * privacy-change details (index 1), or outside the target region. Calling equals on the
     * constant keeps a null pageName from throwing.
     */
    private boolean shouldShowMoreMenu() {
        // 非协议声明弹框跳转、非隐私变更详情时，才显示更多菜单
        if (ProtocolStatementDialogFragment.class.getSimpleName().equals(pageName)) {
            return false;
        }
        if (privacyItemIndex == 1) {
            return false;
        }
        if (HiFolderUtils.isNotTargetRegion()) {
            return false;
        }
        return true;
    }

    /**
     * 返回按钮点击
     *
     * @param view view子项
     */
    private void onBackClicked(View view) {
        finish();
    }

    private void onMoreClicked(View view) {
        moreMenu.show();
    }

    /**
     * Returning false after dismissing tells PopupMenu the click was not consumed, which changes
     * nothing here because the menu is already closed.
     */
    private boolean onMoreMenuItemClicked(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        if (menuItemId == R.id.agree) {
            exitApp();
        } else if (menuItemId == R.id.disagree) {
            showDisagreeDialog();
        } else if (menuItemId == R.id.clean_data) {
            showDisagreeDialog();
        }
        moreMenu.dismiss();
        return false;
    }

    private void initMoreMenu(View anchorView) {
        moreMenu = new PopupMenu(this,anchorView);
        // Uses the China or overseas menu resource. Both must define any of the agree, disagree
        // and clean_data ids that should respond.
        if (HomeCountryUtils.isChina()) {
            getMenuInflater().inflate(R.menu.menu_china, moreMenu.getMenu());
        } else {
            getMenuInflater().inflate(R.menu.menu_oversea, moreMenu.getMenu());
        }
        moreMenu.setOnMenuItemClickListener(this::onMoreMenuItemClicked);
    }


    private void showCleanDataDialog() {
        String dialogId = CLEAN_DATA_DIALOG_ID;
        // Uses the same launch-and-register pattern as showDisagreeDialog, but under
        // CLEAN_DATA_DIALOG_ID, so onAgree routes the reply to clearAppData.
        if (ProxyActivityLauncher.startProxyActivity(buildCleanDataIntent(dialogId))) {
            ProtocolCallbackRegistry.getInstance().register(dialogId, this);
        } else {
            Logger2.info(TAG, "show alert dialog failed");
        }
    }

    private void exitApp() {
        finish();
    }

    private void clearAppData() {
        // A new Handler bound to the calling thread's looper, separate from the handler field, so
        // onDestroy does not cancel it. clearApplicationUserData runs 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
            }
        }, 500);
    }

    private void cleanNetworkConnections() {
        // Catching Throwable after Exception means errors such as missing classes in the network
        // kit are only logged, and onAgreed still completes.
        try {
            AdvanceNetworkKit.getInstance().doAction("network.clean.ConnectData");
            Logger2.info(TAG, "clear networkkit connect pool");
        } catch (Exception e) {
            Logger2.error(TAG, "clean connect data exception: " + e.getMessage());
        } catch (Throwable e) {
            Logger2.error(TAG, "clean connect data throwable: " + e.getMessage());
        }
    }


    /**
     * Always loads from the network (LOAD_NO_CACHE), and scales the page to fit the screen width
     * with wide viewport plus overview mode.
     */
    private void configureWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private Intent buildCleanDataIntent(String dialogId) {
        Intent intent = new Intent();
        intent.putExtra("pageName", CleanDataAlertDialogFragment.class.getName());
        intent.putExtra("dialogId", dialogId);
        return intent;
    }

    /**
     * Fills the extras the proxy dialog reads: the China region gets the stop-agreement text,
     * other regions the disagree text, with note, ok and cancel labels.
     */
    private Intent buildAlertDialogIntent(String dialogId) {
        Intent intent = new Intent();
        intent.putExtra("pageName", AlertDialogFragment.class.getName());
        intent.putExtra("dialogId", dialogId);
        if (HomeCountryUtils.isChina()) {
            intent.putExtra("message", getStopAgreementMessage());
        } else {
            intent.putExtra("message", getDisagreeMessage());
        }
        intent.putExtra("title", getString(R.string.note));
        intent.putExtra("positive_title", getString(R.string.ok));
        intent.putExtra("negative_title", getString(R.string.cancel));
        return intent;
    }

    /**
     * Protected, so a subclass can supply a different dialog message.
     */
    protected String getStopAgreementMessage() {
        return getString(R.string.hifolder_stop_agreement_data);
    }

    protected String getDisagreeMessage() {
        return getString(R.string.notice_disagree_dialog_content_v2);
    }

    @Override
    public void onRetry() {
        // The status view always ends in state 1, and passes through 0 first only when it was
        // already 1 and the device is accessible.
        if (statusView.getCurrentState() == 1 && DeviceUtil.isAccessible()) {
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
        return PrivacyActivity.this;
    }

    @Override
    public void onAgree(String dialogId) {
        // Clean-data confirmation: wipes app data after the delay and skips the consent steps
        // below.
        if (dialogId.equals(CLEAN_DATA_DIALOG_ID)) {
            ProtocolCallbackRegistry.getInstance().unregister(dialogId);
            clearAppData();
            return;
        }

        if (HomeCountryUtils.isChina()) {
            KeyguardManager mKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // Returns null when no secure lock screen is set. In that case consent is withdrawn at
            // once and the clean-data dialog opens directly; otherwise the flow continues in
            // onActivityResult with request code 100.
            Intent intent = mKM.createConfirmDeviceCredentialIntent(null, null);
            if (intent != null) {
                // Unregisters before leaving for the credential screen, since onActivityResult
                // finishes the flow instead of this callback.
                ProtocolCallbackRegistry.getInstance().unregister(dialogId);
                startActivityForResult(intent, 100);
            } else {
                AppConfigHolder.getInstance().setEnabled(true);
                onAgreed(dialogId);
                showCleanDataDialog();
            }
        } else {
            // Outside China, consent is withdrawn, data clearing is scheduled and the activity
            // closes, with no second dialog.
            onAgreed(dialogId);
            clearAppData();
            finish();
        }
    }

    @Override
    public void initData() {
        Logger2.debug(TAG, "initViews");
        // Both modes lay out behind the navigation and status bars. Day mode adds the
        // light-status-bar flag for dark icons, and night mode adds LAYOUT_STABLE instead.
        if (HiFolderUtils.isNightMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        statusView = findViewById(R.id.status_view);
        // State 1 is set before any load starts; onLoadError later switches to -2 (no access) or
        // -1 (load error).
        statusView.setState(1);

        contentWebView = findViewById(R.id.content_webview);
        progressBar = findViewById(R.id.web_progress);
        WebViewHelper.configure(contentWebView);
        // Runs after WebViewHelper.configure, so where both set the same option these values win.
        configureWebSettings(contentWebView);

        // 增加主题色js插件
        contentWebView.addJavascriptInterface(new ThemeJsInterface(), "HiFolderPrivacy");

        ProtocolWebViewClient protocolWebViewClient = new ProtocolWebViewClient(PrivacyActivity.this);
        protocolWebViewClient.setProgressBar(progressBar);
        contentWebView.setWebChromeClient(chromeClient);
        contentWebView.setWebViewClient(protocolWebViewClient);
        WebSettings webSettings = contentWebView.getSettings();
        // JavaScript and the bridges are set up before loadUrl so the first page load can already
        // call them.
        webSettings.setJavaScriptEnabled(true);
        HwHiAppPrivacyJs hwJs = new HwHiAppPrivacyJs(PrivacyActivity.this, true);
        // One HwHiAppPrivacyJs object is exposed to the page under two names, so both names share
        // its state.
        contentWebView.addJavascriptInterface(hwJs, "checkMore");
        contentWebView.addJavascriptInterface(hwJs, "agrattr");
        protocolParams = new RegionAdapter().adapt(HomeCountryUtils.getHomeCountry());
        // Assumes getIntent returns a SafeIntent; any other Intent would throw ClassCastException
        // here.
        SafeIntent safeIntent = (SafeIntent) getIntent();

        // Defaults to 0 when the extra is missing, which loads the base URL below.
        privacyItemIndex = safeIntent.getIntExtra("privacyItemIndex", 0);
        // 设置跳转界面的类名
        pageName = safeIntent.getStringExtra("pageName");

        if (privacyItemIndex == 1) {
            // For example, store name "cn" and locale en-US give the change-detail base URL
            // followed by "code=cn&language=en-US".
            pageUrl = WebPageUrls.get(this, R.string.hifolder_privacy_change_detail_url) + "code="
                    + protocolParams.getStoreName() + "&language=" + Locale.getDefault().toLanguageTag();
        } else {
            pageUrl = ActivityUtils.buildBaseUrl(this);
        }

        contentWebView.loadUrl(pageUrl);
        statusView.setOnEmptyClickListener(this);
        statusView.setClickable(true);
        // 初始化appbar
        initAppBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code from onAgree. A failed or cancelled unlock only logs,
        // and nothing is withdrawn.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                AppConfigHolder.getInstance().setEnabled(true);
                // Completes the withdrawal started in onAgree, using the alert dialog id whose
                // callback was already unregistered there.
                onAgreed(ALERT_DIALOG_ID);
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The clean-data dialog is posted 50 ms later on the main looper instead of being
                // launched from inside the result callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCleanDataDialog();
                    }
                }, 50);
            } else {
                Logger2.warn(TAG, "Unlocking failed.");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The set-network control opens network setup; any other click retries the page only when
        // the device is accessible.
        if (v.getId() == R.id.privacy_set_network) {
            NetworkUtil.guideConnectNetwork(this);
        } else if (DeviceUtil.isAccessible()) {
            contentWebView.loadUrl(pageUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the status and navigation bars and the window background before initData builds
        // the page.
        StatusBarColor.setStatusAndNavBarColors(this, R.color.emui_color_subbg, Color.WHITE);
        getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCancel(String dialogId) {
        ReportUtils2.reportDisagreeCancel(AppState.getInstance().getStatus(),
                HomeCountryUtils.getHomeCountry());
        ProtocolCallbackRegistry.getInstance().unregister(dialogId);
    }

    @Override
    public void onLoadError() {
        // -2 marks no network access and needs no text; -1 marks a load failure and shows the
        // detail-load error message first.
        if (!DeviceUtil.isAccessible()) {
            statusView.setState(-2);
        } else {
            statusView.setErrorText(getString(R.string.app_detail_load_error));
            statusView.setState(-1);
        }
    }

    /**
     * Ties the progress bar to page loading. It is hidden at 100 and shown again when a later load
     * reports progress below 100.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }

    /**
     * Exposed to page JavaScript as "HiFolderPrivacy". Static, so it holds no reference to the
     * activity and takes its context from the application.
     */
    public static class ThemeJsInterface {
        /**
         * 把字符转换成16进制时，如果是1位，则补充为2位
         *
         * @param hexString 16进制字符串
         * @return String
         */
        private String padHex(String hexString) {
            // Example: red 10 gives "a", padded to "0a". Empty or null input returns "".
            if (!TextUtils.isEmpty(hexString)) {
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
            } else {
                hexString = "";
            }
            return hexString;
        }

        @JavascriptInterface
        public boolean isEMuiVersion10() {
            return DeviceUtil.isEmuiVersion10();
        }

        @JavascriptInterface
        public String queryThemeColor() {
            Context context = HiFolderApplication.getInstance().getApplicationContext();
            String alphaColor = "#FF007DFF";
            try {
                int color = context.getResources().getColor(R.color.theme_color);
                StringBuffer strBuf = new StringBuffer();
                strBuf.append('#');
                int alpha = Color.alpha(color);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                String alphaHex = Integer.toHexString(alpha);
                String redHex = Integer.toHexString(red);
                String greenHex = Integer.toHexString(green);
                String blueHex = Integer.toHexString(blue);

                alphaHex = padHex(alphaHex);
                redHex = padHex(redHex);
                greenHex = padHex(greenHex);
                blueHex = padHex(blueHex);

                strBuf.append(alphaHex).append(redHex).append(greenHex).append(blueHex);
                alphaColor = strBuf.toString().toUpperCase(Locale.US);
            } catch (Exception e) {
                Logger2.info(TAG, "catch theme color exception:" + e.getClass().getName());
            }
            return alphaColor;
        }
    }
}
