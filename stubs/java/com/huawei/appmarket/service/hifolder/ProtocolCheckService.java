// Stand-in for the app market's agreement-sign service (action
// com.huawei.appmarket.hifolder.agreementSign, interface
// com.huawei.appmarket.service.hifolder.IProtocolCheckService) that connect binds: a market on
// which no agreement was signed, neither for the locale nor during device setup.
package com.huawei.appmarket.service.hifolder;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers registerCallback (code 1) at once by calling the callback's onCheckResult (code 1 of
 * IProtocolCheckCallback) with the sign status map.
 */
public class ProtocolCheckService extends Service {
    private static final String DESCRIPTOR = "com.huawei.appmarket.service.hifolder.IProtocolCheckService";

    private static final String CALLBACK_DESCRIPTOR = "com.huawei.appmarket.service.hifolder.IProtocolCheckCallback";

    private final IBinder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IBinder callback = data.readStrongBinder();
            if (callback != null) {
                answer(callback);
            }
            reply.writeNoException();
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static void answer(IBinder callback) throws RemoteException {
        Map<String, Object> status = new HashMap<>();
        status.put("agreement_locale_sign_status", false);
        status.put("agreement_oobe_sign_status", false);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
            data.writeMap(status);
            callback.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
