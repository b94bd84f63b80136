package com.huawei.hifolder.core.service;

import com.huawei.hifolder.ClientIdentity;
import com.huawei.hifolder.support.entity.core.ConnectInfo;
import com.huawei.hifolder.support.entity.core.DisconnectInfo;

/**
 * Connection listener
 */
public interface ConnectionListener {
    /**
     * Event that notify client connect
     *
     * @param client client identity
     * @param pi client connect info
     */
    void onConnect(ClientIdentity client, ConnectInfo pi);

    /**
     * Event that notify client disconnect
     *
     * @param client client identity
     * @param pi client disconnect info
     */
    void onDisconnect(ClientIdentity client, DisconnectInfo pi);
}
