package com.huawei.hifolder.core.service;

import com.huawei.hifolder.AppState;
import com.huawei.hifolder.ClientIdentity;
import com.huawei.hifolder.support.entity.core.ConnectInfo;
import com.huawei.hifolder.support.entity.core.DisconnectInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Connection dispatcher
 */
public class ConnectionDispatcher {
    /**
     * A listener added twice is kept once. Notification order is not defined. The set is not
     * synchronized.
     */
    private Set<ConnectionListener> listeners = new HashSet<>();

    /**
     * The package names of the connected clients, so a client that connects again is counted once.
     */
    private final Set<String> connectedClients = new HashSet<>();

    /**
     * Package-private, so instances come only from this package, such as the one held by
     * CoreServiceLookup.
     */
    ConnectionDispatcher() {}

    /**
     * Add connection listener
     *
     * @param listener listener of connection
     */
    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    /**
     * Dispatch and notify client connect event
     *
     * @param client client identity
     * @param pi client connect info
     */
    public void dispatchConnect(ClientIdentity client, ConnectInfo pi) {
        // Counted here so a disconnect can tell whether other clients remain.
        if (client != null && connectedClients.add(client.packageName)) {
            AppState.getInstance().onConnect();
        }
        // Listeners run synchronously on the caller's thread. An exception from one listener stops
        // the rest from being notified.
        for (ConnectionListener listener : listeners) {
            listener.onConnect(client, pi);
        }
    }

    /**
     * Dispatch and notify client disconnect event
     *
     * @param client client identity
     * @param pi client disconnect info
     */
    public void dispatchDisconnect(ClientIdentity client, DisconnectInfo pi) {
        if (client != null) {
            connectedClients.remove(client.packageName);
        }
        for (ConnectionListener listener : listeners) {
            listener.onDisconnect(client, pi);
        }
    }
}
