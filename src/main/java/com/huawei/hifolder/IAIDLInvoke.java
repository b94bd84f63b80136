/*
 * Binder interface with two remote calls that carry a DataBuffer: invokeSync, and invokeAsync,
 * which also passes an IAIDLCallback. Stub is the receiving side. onTransact checks the interface
 * token, unpacks the DataBuffer and calls the abstract method chosen by the transaction code.
 */
package com.huawei.hifolder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.hifolder.framework.aidl.DataBuffer;

public interface IAIDLInvoke extends IInterface {

    String DESCRIPTOR = "com.huawei.hifolder.framework.aidl.IAIDLInvoke";

    void invokeSync(DataBuffer dataBuffer) throws RemoteException;
    void invokeAsync(DataBuffer dataBuffer, IAIDLCallback iAIDLCallback) throws RemoteException;

    abstract class Stub extends Binder implements IAIDLInvoke {


        public Stub() {
            this.attachInterface(this, IAIDLInvoke.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // 1 to 16777215 is Binder's range for user call codes. For these codes the sender must
            // have written DESCRIPTOR first, or enforceInterface throws a SecurityException.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(IAIDLInvoke.DESCRIPTOR);
            }
            // This is Binder's INTERFACE_TRANSACTION query, answered with the descriptor string.
            if (i == 1598968902) {
                parcel2.writeString(IAIDLInvoke.DESCRIPTOR);
                return true;
            } else if (i == 1) {
                this.invokeSync(ParcelUtils.readTypedObject(parcel,
                        DataBuffer.CREATOR));
                parcel2.writeNoException();
                return true;
            } else if (i != 2) {
                // Codes other than 1 and 2 fall back to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                this.invokeAsync(ParcelUtils.readTypedObject(parcel,
                        DataBuffer.CREATOR), IAIDLCallback.Stub.asInterface(parcel.readStrongBinder()));
                // The reply parcel gets nothing here. Results go back through the callback binder
                // read from the parcel.
                return true;
            }
        }

        static class ParcelUtils {
            static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
                // A leading int marks presence: zero means the sender wrote null, so no object is
                // read.
                if (parcel.readInt() != 0) {
                    return creator.createFromParcel(parcel);
                }
                return null;
            }
        }
    }

}
