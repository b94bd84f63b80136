/*
 * Binder stub for a provider that receives DataBuffer requests, either alone (transaction 1) or
 * together with an AIDLCallback binder (transaction 2) through which it can send results back.
 * Incoming parcels use the same layout as the callback proxy: interface token, then an int that is
 * nonzero when a DataBuffer follows, then the buffer.
 */
package com.huawei.hifolder.framework.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AIDLInvoke extends IInterface {

    /**
     * Invokes the provider with the given buffer.
     */
    void invoke(DataBuffer buffer) throws RemoteException;

    void invokeWithCallback(DataBuffer buffer, AIDLCallback callback)
            throws RemoteException;

    abstract class AIDLInvokeStub extends Binder implements AIDLInvoke {

        @Override
        public IBinder asBinder() {
            return this;
        }

        public AIDLInvokeStub() {
            this.attachInterface(this,
                    "com.huawei.hifolder.framework.aidl.IAIDLInvoke");
        }

        @Override
        public boolean onTransact(int what, Parcel data, Parcel reply, int flag) throws RemoteException {
            boolean result = false;

            switch (what) {
                // interface descriptor query
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.hifolder.framework.aidl.IAIDLInvoke");
                    result = true;
                    break;

                case 1:
                    data.enforceInterface("com.huawei.hifolder.framework.aidl.IAIDLInvoke");
                    this.invoke(data.readInt() != 0
                            ? DataBuffer.CREATOR.createFromParcel(data) : null);
                    // Writes the success status that a caller's readException expects at the start
                    // of the reply.
                    reply.writeNoException();
                    result = true;
                    break;

                case 2:
                    data.enforceInterface("com.huawei.hifolder.framework.aidl.IAIDLInvoke");
                    DataBuffer _buffer = data.readInt() != 0
                            ? DataBuffer.CREATOR.createFromParcel(data) : null;

                    // The callback binder follows the buffer; asInterface turns it into a local
                    // object or a proxy, or null if the caller sent none.
                    AIDLCallback callback = AIDLCallback.AIDLCallbackStub.asInterface(data.readStrongBinder());

                    this.invokeWithCallback(_buffer, callback);
                    result = true;
                    break;

                default:
                    result = super.onTransact(what, data, reply, flag);
                    break;
            }

            return result;
        }

    }

}
