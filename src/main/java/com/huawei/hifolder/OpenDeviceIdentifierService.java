/*
 * Declares a Binder interface for reading an OAID string and its tracking-limit flag. It also
 * declares a client-side proxy that turns each call into a transaction on the wrapped IBinder.
 */
package com.huawei.hifolder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface {
    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    public static abstract class Stub {
        /**
         * Always wraps the binder in a new Proxy, with no check for a local implementation.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            return new Proxy(binder);
        }

        private static class Proxy implements OpenDeviceIdentifierService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
            }

            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Each call writes the interface token first and sends a transaction code, 2
                    // here and 1 for getOaid. It then rethrows any remote exception via
                    // readException and reads the result; any nonzero int means limited.
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    boolean limited = reply.readInt() != 0;
                    return limited;
                } finally {
                    // Both parcels come from the pool, so they are recycled in finally even when
                    // the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
