/*
 * Binder contract for two calls that each carry a DataBuffer; the second call also passes a
 * callback binder. Stub receives incoming transactions and checks the interface descriptor. It
 * unpacks the arguments from the Parcel in the order the caller writes them, then dispatches to
 * invoke or invokeWithCallback, which a subclass implements.
 */
package com.huawei.hifolder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

public interface AIDLInvoke extends IInterface {
    void invoke(DataBuffer dataBuffer) throws RemoteException;

    void invokeWithCallback(DataBuffer dataBuffer, AIDLCallback aidlCallback) throws RemoteException;

    abstract class Stub extends Binder implements AIDLInvoke {
        public Stub() {
            // Registers this object under the descriptor so that a same-process lookup of that
            // descriptor can return it directly instead of a proxy.
            this.attachInterface(this, "com.huawei.hmf.orb.aidl.IAIDLInvoke");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.huawei.hmf.orb.aidl.IAIDLInvoke");
                    DataBuffer dataBuffer;
                    // A leading int flags whether a DataBuffer follows; zero yields a null
                    // argument, so invoke must accept null.
                    if (data.readInt() != 0) {
                        dataBuffer = DataBuffer.CREATOR.createFromParcel(data);
                    } else {
                        dataBuffer = null;
                    }

                    this.invoke(dataBuffer);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.hmf.orb.aidl.IAIDLInvoke");
                    DataBuffer dataBuffer2;
                    if (data.readInt() != 0) {
                        dataBuffer2 = DataBuffer.CREATOR.createFromParcel(data);
                    } else {
                        dataBuffer2 = null;
                    }

                    // The callback binder is read after the buffer, matching the order in which
                    // the caller writes them.
                    this.invokeWithCallback(dataBuffer2, AIDLCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.hmf.orb.aidl.IAIDLInvoke");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
