package com.huawei.hifolder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IProtocolCheckCallback extends IInterface {
    void onCheckResult(Map map) throws RemoteException;

    /**
     * This is the receiving side of the callback. Its descriptor string must match the caller's
     * exactly.
     */
    abstract class ProtocolCheckCallbackStub extends Binder implements IProtocolCheckCallback {
        public ProtocolCheckCallbackStub() {
            attachInterface(this, "com.huawei.appmarket.service.hifolder.IProtocolCheckCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Calls in this code range must carry this interface's token, or enforceInterface
            // throws.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.huawei.appmarket.service.hifolder.IProtocolCheckCallback");
            }
            // Answers a descriptor query by writing the interface name.
            if (code == 1598968902) {
                reply.writeString("com.huawei.appmarket.service.hifolder.IProtocolCheckCallback");
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Code 1 dispatches onCheckResult. The map is read with this class's loader.
                onCheckResult(data.readHashMap(getClass().getClassLoader()));
                reply.writeNoException();
                return true;
            }
        }
    }
}
