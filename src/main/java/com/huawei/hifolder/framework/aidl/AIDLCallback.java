/*
 * Binder plumbing for a one-way callback that carries a single DataBuffer back to a caller. A
 * client wraps a remote binder with asInterface and gets either the local stub or a proxy. Calling
 * onDataReceived on the proxy parcels the buffer and sends transaction 1, and the stub's
 * onTransact unparcels it and calls the implementor's onDataReceived. Both sides share the
 * IAIDLCallback descriptor string, which must match exactly for enforceInterface to accept the
 * call.
 */
package com.huawei.hifolder.framework.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback passed to {@link AIDLInvoke#invokeWithCallback}.
 */
public interface AIDLCallback extends IInterface {

    /**
     * Receives the result data.
     */
    void onDataReceived(DataBuffer buffer) throws RemoteException;

    abstract class AIDLCallbackStub extends Binder implements AIDLCallback {

        public AIDLCallbackStub() {
            // Lets asInterface return this object to callers in the same process.
            this.attachInterface(this, "com.huawei.hifolder.framework.aidl.IAIDLCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int what, Parcel data, Parcel reply, int flag) throws RemoteException {
            // Any code other than 1, including interface queries, goes to Binder's default
            // handling.
            if (what != 1) {
                return super.onTransact(what, data, reply, flag);
            }
            // Code 1 is the proxy's onDataReceived: a leading 1 means a DataBuffer follows.
            data.enforceInterface("com.huawei.hifolder.framework.aidl.IAIDLCallback");
            this.onDataReceived(data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static AIDLCallback getDefaultImpl() {
            return AIDLCallbackProxy.defaultImpl;
        }

        /**
         * Returns the local object when obj lives in this process, so calls skip parceling;
         * otherwise a proxy wraps obj. A null binder yields null.
         */
        public static AIDLCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iface = obj
                        .queryLocalInterface("com.huawei.hifolder.framework.aidl.IAIDLCallback");
                return (AIDLCallback) ((iface != null && iface instanceof AIDLCallback)
                        ? iface : new AIDLCallbackStub.AIDLCallbackProxy(obj));
            }
        }

        private static class AIDLCallbackProxy implements AIDLCallback {

            private IBinder remote;

            public static AIDLCallback defaultImpl;

            AIDLCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onDataReceived(DataBuffer buffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("com.huawei.hifolder.framework.aidl.IAIDLCallback");

                    if (buffer != null) {
                        parcel.writeInt(1);
                        buffer.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                    // does not wait for the receiver; a false result falls back to defaultImpl
                    // when one is set.
                    boolean status = this.remote.transact(1, parcel, null, 1);
                    if (!status && AIDLCallbackStub.getDefaultImpl() != null) {
                        AIDLCallbackStub.getDefaultImpl().onDataReceived(buffer);
                    }
                } finally {
                    // Recycled in finally so the pooled parcel is returned even if transact
                    // throws.
                    parcel.recycle();
                }

            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }

    }

}
