/*
 * Implements ApiClient by handing connect, disconnect and the state queries to one
 * ConnectionHandler, which is built from the caller's context and ConnectConfig. The connection
 * callbacks are copied once at construction and passed to the handler on each connect.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.appgallery.coreservice.api.ApiClient;
import com.huawei.appgallery.coreservice.api.ConnectConfig;

import java.util.HashSet;
import java.util.Set;

public class CoreApiClient implements ApiClient
{
    private Context appContext;

    private ConnectionHandler coreClient;

    private final Set<ApiClient.ConnectionCallback> callbacks = new HashSet<ApiClient.ConnectionCallback>();


    public CoreApiClient(Context context, Set<ApiClient.ConnectionCallback> callbackSet, ConnectConfig connectConfig)
    {
        // Keeps the application context and not the caller's context; getContext returns it.
        this.appContext = context.getApplicationContext();

        // The set is copied into this client's own HashSet, so later changes to the caller's set
        // have no effect.
        this.callbacks.addAll(callbackSet);

        this.coreClient = new ConnectionHandler(context);
        this.coreClient.setConnectConfig(connectConfig);

    }

    public CoreClient getCoreClient()
    {
        return coreClient;
    }


    @Override
    public void connect()
    {
        this.coreClient.connect(this.callbacks);
    }


    @Override
    public void disconnect()
    {
        this.coreClient.disconnect();
    }


    @Override
    public Context getContext()
    {
        return this.appContext;
    }


    @Override
    public ApiClient getDelegate()
    {
        // No delegate is provided, so callers always get null.
        return null;
    }


    @Override
    public boolean isConnected()
    {
        return this.coreClient.isConnected();
    }


    @Override
    public boolean isConnecting()
    {
        return this.coreClient.isConnecting();
    }

}
