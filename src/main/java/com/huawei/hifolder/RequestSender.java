package com.huawei.hifolder;

import android.os.AsyncTask;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.RequestCallback;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Sends store requests through StoreCallTask: send runs the task on a background executor (one
 * at a time for a serial request), sendRequest runs it on the calling thread.
 */
public final class RequestSender {
    private static final String TAG = "RequestSender";

    private RequestSender() {
    }

    public static void send(RequestBean request, StoreCallback callback) {
        Executor executor = request.isSerial() ? AsyncTask.SERIAL_EXECUTOR : AsyncTask.THREAD_POOL_EXECUTOR;
        new StoreCallTask(request, callback).executeOn(executor);
    }

    /**
     * onSuccess gets every result on the main thread, failures included; the callee checks the
     * codes. onFailure is told only when the request could not be started.
     */
    public static void send(RequestBean request, RequestCallback callback) {
        try {
            send(request, new RequestCallbackAdapter(callback));
        } catch (RejectedExecutionException e) {
            Logger2.error(TAG, "send rejected, method:" + RequestBean.getMethod(request));
            if (callback != null) {
                ResponseBean response = new ResponseBean();
                ResponseBean.setResponseCode(response, ResponseBean.ERROR);
                ResponseBean.setErrCause(response, ResponseBean.ErrCause.UNKNOWN_EXCEPTION);
                callback.onFailure(request, response);
            }
        }
    }

    /**
     * Blocks until the result is known, retries included; never null. Not for the main thread.
     */
    public static ResponseBean sendRequest(RequestBean request) {
        return new StoreCallTask(request, null).executeWithRetry();
    }

    /**
     * Hands the final result of a StoreCallTask to a RequestCallback.
     */
    private static final class RequestCallbackAdapter implements StoreCallback {
        private final RequestCallback callback;

        RequestCallbackAdapter(RequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(RequestBean request, ResponseBean response) {
            if (callback != null) {
                callback.onSuccess(request, response);
            }
        }

        @Override
        public void onProgress(RequestBean request, ResponseBean response) {
        }
    }
}
