/*
 * Glide data fetcher that downloads an image as an InputStream through an HMS network HttpClient.
 * loadData builds a request from model values and headers, enqueues it asynchronously, and then
 * blocks on a latch until the failure or response callback fires. It then gives Glide either an
 * exception or a body stream wrapped with its content length. cancel aborts the pending submit,
 * and cleanup closes the stream and the body afterwards. Start, failure and response are each
 * recorded with ImageLoadRecorder.
 */
package com.huawei.hifolder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.huawei.appmarket.support.imagecache.glide.ImageLoadRecorder;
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

public class NetworkKitStreamFetcher implements DataFetcher<InputStream> {

    private final HttpClient httpClient;

    private final GlideUrl model;

    private InputStream stream;

    /**
     * Written on the callback thread before countDown and read after await, so the latch makes the
     * write visible.
     */
    private Throwable loadError = null;

    /**
     * Volatile because cancel can run on another thread while loadData waits.
     */
    private volatile Submit<ResponseBody> submit;

    private ResponseBody responseBody;

    public NetworkKitStreamFetcher(HttpClient httpClient, GlideUrl model) {
        this.httpClient = httpClient;
        this.model = model;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
        ImageLoadRecorder.getInstance().recordStart(model.c());
        Request.Builder builder = httpClient.newRequest().url(model.c());

        // Each entry of model.b() becomes a request header.
        for (Map.Entry<String, String> headerEntry : model.b().entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        builder.addHeader("Connection", "Keep-Alive");
        builder.addHeader("User-Agent", NetworkUtil.getUserAgent());

        Request request = builder.build();

        // Stored before enqueue so that cancel can reach it while loadData is blocked.
        submit = httpClient.newSubmit(request);

        // A count of one lets whichever callback fires release the single waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        submit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Submit<ResponseBody> submit, Throwable throwable) {
                loadError = throwable;
                latch.countDown();
                // The error is logged only when the request was not cancelled, while recordFailure
                // runs in both cases.
                if (NetworkKitStreamFetcher.this.submit != null && !NetworkKitStreamFetcher.this.submit.isCanceled()) {
                    AppLogger.error("NetworkKitStreamFetcher", model.c());
                }
                ImageLoadRecorder.getInstance().recordFailure(model.c());
            }

            @Override
            public void onResponse(Submit<ResponseBody> submit, Response<ResponseBody> response) throws IOException {
                // Kept even for an unsuccessful response so that cleanup can close it.
                responseBody = response.getBody();
                if (!response.isSuccessful()) {
                    // Example: a code of 404 gives "Request failed with code: 404".
                    loadError = new IOException("Request failed with code: " + response.getCode());

                    if (NetworkKitStreamFetcher.this.submit != null
                            && !NetworkKitStreamFetcher.this.submit.isCanceled()) {
                        AppLogger.error("NetworkKitStreamFetcher",model.c() + " ,onResponse code: " + response.getCode());
                    }
                }
                latch.countDown();
                ImageLoadRecorder.getInstance().recordResponse(model.c());
            }
        });

        try {
            // Blocks the calling thread, so loadData returns only after a callback has fired.
            latch.await();
        } catch (InterruptedException ex) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.debug("NetworkKitStreamFetcher", "InterruptedException:" + ex.toString());
            }
            loadError = ex;
            // Catching the exception cleared the interrupt flag, so it is set again for callers.
            Thread.currentThread().interrupt();
        }

        if (loadError != null) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.debug("NetworkKitStreamFetcher", "happen a throwable:" + loadError.toString());
            }
            // onLoadFailed takes an Exception, so any other Throwable is wrapped in an
            // IOException.
            if (loadError instanceof Exception) {
                callback.onLoadFailed((Exception) loadError);
            } else {
                callback.onLoadFailed(new IOException(loadError));
            }
        } else {
            // Reached only after onResponse ran without error, so responseBody has been set.
            long contentLength = responseBody.getContentLength();
            stream = StreamWrapper.wrap(responseBody.getInputStream(), contentLength);
            callback.onDataReady(stream);
        }
    }

    @Override
    public void cleanup() {
        // stream is still null here if the load failed.
        StorageUtils.closeQuietly(stream);
        StorageUtils.closeQuietly(responseBody);
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void cancel() {
        // submit is null before loadData runs, and cancel then does nothing.
        if (submit != null) {
            submit.cancel();
        }
    }
}
