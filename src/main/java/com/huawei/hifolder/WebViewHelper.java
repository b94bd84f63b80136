package com.huawei.hifolder;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Safe defaults for the app's WebViews: no file or content access, no saved form data and none of
 * the platform's legacy script bridges.
 */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static void configure(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // Pages from file:///android_asset still load: asset access does not depend on this flag.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(false);
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
