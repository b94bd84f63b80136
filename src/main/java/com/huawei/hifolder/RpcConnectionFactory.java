/*
 * Interface for opening a connection task from an object and a communicator.
 */
package com.huawei.hifolder;

public interface RpcConnectionFactory {
    ConnectionTask<? extends ConnectionResult> openConnection(Object obj, com.huawei.hmf.orb.aidl.communicate.c communicator);
}
