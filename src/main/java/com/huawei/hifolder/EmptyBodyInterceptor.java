/*
 * Wraps each request passing through the interceptor chain in a call timer and, unless the
 * request's options enable the inner-connect empty body, reports its start and its success or
 * failure to the ConnectionMonitor singleton. The casts assume the chain's request is a
 * Bodies.ConnectRequest and the chain a Bodies.TimedChain; anything else throws
 * ClassCastException.
 */
package com.huawei.hifolder;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;

public class EmptyBodyInterceptor extends Interceptor {
    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        Bodies.ConnectRequest originalRequest = (Bodies.ConnectRequest) chain.request();
        CallTimer callTimer = ((Bodies.TimedChain)chain).getCallTimer();
        // Start call timer for one request
        callTimer.start();
        Response<ResponseBody> response;
        if (originalRequest.getOptions().enableInnerConnectEmptyBody()) {
            response = chain.proceed(chain.request());
        } else {
            ConnectionMonitor.getInstance().onRequestStart();
            try {
                response = chain.proceed(chain.request());
            } catch (Throwable throwable) {
                ConnectionMonitor.getInstance().onRequestEnd(false);
                ConnectionMonitor.getInstance().onCallFinished(chain);
                // Rethrowing a Throwable compiles because only IOException or unchecked exceptions
                // can reach here.
                throw throwable;
            }
            ConnectionMonitor.getInstance().onRequestEnd(true);
        }
        ConnectionMonitor.getInstance().onCallFinished(chain);
        callTimer.stop();
        return response;
    }
}
