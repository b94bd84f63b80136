/*
 * Drives a progress bar and a success or failure signal from WebView callbacks. onPageStarted
 * clears loadFailed and shows the bar. Main-frame errors, main-frame HTTP errors and any SSL error
 * set the flag and call onLoadError. onPageFinished hides the bar and calls onRetry only while the
 * flag is still clear. The flag is reset for each load, so a failed page followed by a successful
 * reload still reports success.
 */
package com.huawei.hifolder;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView client of the privacy and licence pages: keeps links inside the WebView, shows the
 * progress bar while a page loads and tells the host whether the main frame loaded.
 */
public class ProtocolWebViewClient extends WebViewClient {
    private static final String TAG = "ProtocolWebViewClient";

    private final NetworkRetryListener listener;
    /**
     * Optional: every use checks for null, so the client works without a progress bar.
     */
    private ProgressBar progressBar;
    private boolean loadFailed;

    public ProtocolWebViewClient(NetworkRetryListener listener) {
        this.listener = listener;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared here so that an error from the previous load doesn't block the success signal of
        // this one.
        loadFailed = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (!loadFailed && listener != null) {
            listener.onRetry();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of subresources, such as an image, leave the page counted as loaded.
        if (request != null && request.isForMainFrame()) {
            Logger2.warn(TAG, "main frame load error");
            onMainFrameError();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null && request.isForMainFrame()) {
            Logger2.warn(TAG, "main frame http error");
            onMainFrameError();
        }
    }

    /**
     * A page with a bad certificate is not shown.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        Logger2.warn(TAG, "ssl error");
        // Counted as a failure whichever resource raised it, so onRetry is suppressed for this
        // load.
        onMainFrameError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // equalsIgnoreCase also accepts "HTTPS"; returning true stops the WebView from loading the
        // URL. A null request gives a null scheme, which matches neither, so it also returns true.
        String scheme = request == null ? null : request.getUrl().getScheme();
        // Web links stay in this WebView; any other scheme is not followed.
        return !"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme);
    }

    private void onMainFrameError() {
        loadFailed = true;
        if (listener != null) {
            listener.onLoadError();
        }
    }
}
