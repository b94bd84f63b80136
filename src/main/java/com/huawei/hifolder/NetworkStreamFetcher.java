/*
 * Fetches an image over HTTP and hands the body to a data callback as an InputStream. loadData
 * builds the request from the image URL and its headers, enqueues it, then blocks the calling
 * thread on a latch until the async callback records either a response body or a failure in shared
 * fields. cleanup closes the stream and body afterwards, and cancel may be called from another
 * thread while loadData waits. Each request's start, failure and finish are reported to
 * ImageRequestTracker.
 */
package com.huawei.hifolder;

import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class NetworkStreamFetcher implements DataFetcher<InputStream> {
    private final HttpClient httpClient;
    private final ImageUrl imageUrl;
    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * Volatile because cancel reads it from a thread other than the one running loadData; a cancel
     * before loadData assigns it does nothing.
     */
    private volatile Submit<ResponseBody> submit;
    /**
     * Null means success; it is set by the callbacks or by an interrupt, and read only after the
     * latch releases.
     */
    private Throwable failure = null;

    public NetworkStreamFetcher(HttpClient httpClient, ImageUrl imageUrl) {
        this.httpClient = httpClient;
        this.imageUrl = imageUrl;
    }

    @Override
    public DataSource2 getDataSource() {
        return DataSource2.REMOTE;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        IoUtils.closeQuietly(this.stream);
        IoUtils.closeQuietly(this.responseBody);
    }

    @Override
    public void cancel() {
        Submit<ResponseBody> submit = this.submit;
        if (submit != null) {
            submit.cancel();
        }
    }

    @Override
    public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> dataCallback) {
        ImageRequestTracker.getInstance().onRequestStart(this.imageUrl.getUrl());
        Request.Builder builder = this.httpClient.newRequest().url(this.imageUrl.getUrl());
        for (Map.Entry<String, String> entry : this.imageUrl.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        builder.addHeader("Connection", "Keep-Alive");
        builder.addHeader("User-Agent", NetworkUtil.getUserAgent());
        final Request build = builder.build();
        this.submit = this.httpClient.newSubmit(build);
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        this.submit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Submit<ResponseBody> submit, Throwable th) {
                NetworkStreamFetcher.this.failure = th;
                countDownLatch.countDown();
                if (!(NetworkStreamFetcher.this.submit == null || NetworkStreamFetcher.this.submit.isCanceled())) {
                    AppLogger.error("NetworkKitStreamFetcher", NetworkStreamFetcher.this.imageUrl.getUrl());
                }
                ImageRequestTracker.getInstance().onRequestFailed(NetworkStreamFetcher.this.imageUrl.getUrl());
            }

            @Override
            public void onResponse(Submit<ResponseBody> submit, Response<ResponseBody> response) throws IOException {
                // The body is kept even for an unsuccessful code, so cleanup still closes it.
                NetworkStreamFetcher.this.responseBody = response.getBody();
                if (!response.isSuccessful()) {
                    NetworkStreamFetcher.this.failure = new IOException("Request failed with code: " + response.getCode());
                    if (!(NetworkStreamFetcher.this.submit == null || NetworkStreamFetcher.this.submit.isCanceled())) {
                        AppLogger.error("NetworkKitStreamFetcher", NetworkStreamFetcher.this.imageUrl.getUrl() + " ,onResponse code: " + response.getCode());
                    }
                }
                // The failure is set before this countdown, so the waiting thread sees it when
                // await returns.
                countDownLatch.countDown();
                ImageRequestTracker.getInstance().onRequestFinished(NetworkStreamFetcher.this.imageUrl.getUrl());
            }
        });
        try {
            // Blocks until one of the callbacks counts down; the latch also makes the callback's
            // writes visible to this thread.
            countDownLatch.await();
        } catch (InterruptedException e2) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.debug("NetworkKitStreamFetcher", "InterruptedException:" + e2.toString());
            }
            // Restores the interrupt flag and treats the interrupt itself as the load failure.
            Thread.currentThread().interrupt();
            this.failure = e2;
        }
        if (this.failure == null) {
            long contentLength = this.responseBody.getContentLength();
            // Wraps the body stream with the reported content length, and keeps the wrapped stream
            // in the stream field so cleanup can close it.
            this.stream = StreamUtils.withContentLength(this.responseBody.getInputStream(), contentLength);
            dataCallback.onDataReady(this.stream);
            return;
        }
        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("NetworkKitStreamFetcher", "happen a throwable:" + this.failure.toString());
        }
        // Exceptions pass through as they are; other throwables, such as Errors, are wrapped in an
        // IOException because onLoadFailed takes an Exception.
        if (this.failure instanceof Exception) {
            dataCallback.onLoadFailed((Exception) this.failure);
        } else {
            dataCallback.onLoadFailed(new IOException(this.failure));
        }
    }
}
