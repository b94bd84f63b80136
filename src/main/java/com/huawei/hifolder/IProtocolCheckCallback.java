/*
 * Binder interface through which another process hands back a protocol check result as a Map. The
 * nested stub sits on the receiving side: it checks each incoming transaction, decodes the map and
 * calls onCheckResult.
 */
package com.huawei.hifolder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IProtocolCheckCallback extends IInterface {
    void onCheckResult(Map map) throws RemoteException;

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
            // User transactions must carry the matching interface token, and enforceInterface
            // throws SecurityException when it differs.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.huawei.appmarket.service.hifolder.IProtocolCheckCallback");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.huawei.appmarket.service.hifolder.IProtocolCheckCallback");
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The map is read with this class's loader, so its values must be types that
                // loader can resolve.
                onCheckResult(data.readHashMap(getClass().getClassLoader()));
                reply.writeNoException();
                return true;
            }
        }
    }
}
