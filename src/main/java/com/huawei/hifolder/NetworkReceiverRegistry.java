/*
 * Holds a process-wide list of NetworkReceiver objects in a CopyOnWriteArrayList, so the list can
 * be iterated while others add to it. Null receivers are skipped, duplicates are kept, and
 * getReceivers returns the live list.
 */
package com.huawei.hifolder;

import com.huawei.hms.network.inner.api.NetworkReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkReceiverRegistry {
    public static final NetworkReceiverRegistry INSTANCE = new NetworkReceiverRegistry();

    public List<NetworkReceiver> receivers = new CopyOnWriteArrayList();

    public static NetworkReceiverRegistry getInstance() {
        return INSTANCE;
    }

    public List<NetworkReceiver> getReceivers() {
        return this.receivers;
    }

    public void addReceiver(NetworkReceiver networkReceiver) {
        if (networkReceiver != null) {
            this.receivers.add(networkReceiver);
        }
    }
}
