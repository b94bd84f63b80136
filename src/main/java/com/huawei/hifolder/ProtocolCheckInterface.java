/*
 * Binder interface with one call, registerCallback, which hands an IProtocolCheckCallback's binder
 * to a remote service. Stub.asInterface returns the local object when the binder already
 * implements the interface under the descriptor; otherwise it wraps the binder in Proxy, which
 * marshals the call as transaction code 1. Proxy.defaultImpl, read through Stub.getDefault, takes
 * over the call when the remote side does not handle the transaction.
 */
package com.huawei.hifolder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ProtocolCheckInterface extends IInterface {
    void registerCallback(IProtocolCheckCallback callBack) throws RemoteException;
    abstract class Stub extends Binder implements ProtocolCheckInterface {
        public static ProtocolCheckInterface getDefault() {
            return Proxy.defaultImpl;
        }

        public static ProtocolCheckInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This descriptor must match the interface token that Proxy writes, or the remote side
            // will not accept the call.
            IInterface iin = obj.queryLocalInterface("com.huawei.appmarket.service.hifolder.IProtocolCheckService");
            if (iin != null && iin instanceof ProtocolCheckInterface) {
                return (ProtocolCheckInterface) iin;
            }
            return new Proxy(obj);
        }
        private static class Proxy implements ProtocolCheckInterface {
            /**
             * Read through Stub.getDefault when a transaction is not handled; null means there is
             * no fallback.
             */
            public static ProtocolCheckInterface defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the token and then the callback's binder, with null sent as a null binder.
             * Flags 0 make this a two-way call that waits for the reply.
             */
            public void registerCallback(IProtocolCheckCallback callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.appmarket.service.hifolder.IProtocolCheckService");
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    // If transact returns false and a default implementation exists, the call is
                    // forwarded to it. Otherwise readException rethrows any exception the remote
                    // side wrote.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefault() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefault().registerCallback(callBack);
                    }
                } finally {
                    // The parcels are recycled in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
