/*
 * Runs a request through a transport object built by reflection and hands the typed result to a
 * callback on a chosen Looper. The constructor reads the concrete subclass's second type argument
 * and passes it to the class named by the client's getTransportName. requestOn then submits
 * through that transport, and handleTransportResult either calls executeRequest or builds an error
 * result from the code. Each result passes through the shared result field before ResultHandler
 * posts it, so the callback runs on the handler's thread.
 */
package com.huawei.hifolder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.huawei.hifolder.framework.aidl.Header;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.concurrent.CountDownLatch;

public abstract class ApiRequest<R extends ApiResult, T extends Header> extends ResultCallback2<R> {
    /**
     * Held weakly, so a client that has been garbage collected reads as null and is treated as
     * disconnected.
     */
    private WeakReference<ApiClient> transportRef;
    protected LoadListener transport = null;
    private R result = null;

    protected static class ResultHandler<R extends ApiResult> extends Handler {
        public ResultHandler(Looper looper) {
            super(looper);
        }

        public void postResult(ResultCallback3<? super R> resultCallback3, R r) {
            sendMessage(obtainMessage(1, new Pair(resultCallback3, r)));
        }

        protected void deliverResult(ResultCallback3<? super R> resultCallback3, R r) {
            resultCallback3.onResult(r);
        }

        @Override
        public void handleMessage(Message message) {
            // Only message code 1 carries a callback and result pair, as built by postResult.
            if (message.what == 1) {
                Pair pair = (Pair) message.obj;
                deliverResult((ResultCallback3) pair.first, (R) ((ApiResult) pair.second));
            }
        }
    }

    public abstract R executeRequest(T t);

    private Class<T> getParamClass() {
        // Works only when the runtime class directly extends ApiRequest with concrete type
        // arguments; otherwise the cast to ParameterizedType fails.
        return (Class<T>) (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public ApiRequest(ApiClient apiClient, String str, Header header) {
        connectTransport(apiClient, str, header, getParamClass());
    }

    protected R createResultWithCode(int i) {
        // Index 0 is the result type R; newInstance needs an accessible no-argument constructor,
        // and on failure this returns null instead of throwing.
        Class aClass = TypeUtils.getRawClass(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        try {
            this.result = (R) ((ApiResult) aClass.newInstance());
            this.result.setStatus(new StatusCode(i));
            return this.result;
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    private void handleTransportResult(int i, Header header) {
        // A code of zero or below means the transport succeeded, and its header goes to
        // executeRequest; any positive code becomes a result carrying that status.
        if (i <= 0) {
            this.result = executeRequest((T) header);
        } else {
            this.result = createResultWithCode(i);
        }
    }

    private void connectTransport(ApiClient apiClient, String str, Header header, Class<T> cls) {
        if (apiClient != null) {
            this.transportRef = new WeakReference<>(apiClient);
            new CountDownLatch(1);
            try {
                // The transport class must have a public constructor taking String, Header and
                // Class; any reflection failure becomes an IllegalStateException.
                this.transport = (LoadListener) Class.forName(apiClient.getTransportName()).getConstructor(String.class, Header.class, Class.class).newInstance(str, header, cls);
            } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                Exception exc = e;
                throw new IllegalStateException("Instancing transport exception, " + exc.getMessage(), exc);
            }
        } else {
            throw new IllegalArgumentException("apiClient cannot be null.");
        }
    }

    public final void requestOn(Looper looper, ResultCallback3<R> resultCallback3) {
        // A null looper means the calling thread's own Looper.
        final ResultHandler resultHandler = new ResultHandler(looper == null ? Looper.myLooper() : looper);
        ApiClient apiClient = this.transportRef.get();
        if (!isClientConnected(apiClient)) {
            // Without a live connection no transport call is made, and a result with status 1003
            // is posted instead.
            handleTransportResult(1003, null);
            resultHandler.postResult(resultCallback3, this.result);
            return;
        }
        this.transport.submit(apiClient, new LoadListener.ItemCallback() {
            @Override
            public void onItemReady(int i, Header header) {
                ApiRequest.this.handleTransportResult(i, header);
                resultHandler.postResult(resultCallback3, ApiRequest.this.result);
            }
        });
    }

    @Override
    public final void onResult(ResultCallback3<R> resultCallback3) {
        // Callbacks passed here always run on the main thread.
        requestOn(Looper.getMainLooper(), resultCallback3);
    }

    protected boolean isClientConnected(ApiClient apiClient) {
        return apiClient != null && apiClient.isConnected();
    }
}
