// Stand-in for the app market's agreement-sign service (action
// com.huawei.appmarket.hifolder.agreementSign, interface
// com.huawei.appmarket.service.hifolder.IProtocolCheckService) that connect binds. It answers from
// the market's state: the country its agreement was signed in during device setup (nothing signed
// while unset), which counts as signed for the locale when it is the device's country (the build
// property ro.product.locale.region).
package com.huawei.appmarket.service.hifolder;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers registerCallback (code 1) at once by calling the callback's onCheckResult (code 1 of
 * IProtocolCheckCallback) with the sign status map.
 */
public class ProtocolCheckService extends Service {
    private static final String DESCRIPTOR = "com.huawei.appmarket.service.hifolder.IProtocolCheckService";

    private static final String CALLBACK_DESCRIPTOR = "com.huawei.appmarket.service.hifolder.IProtocolCheckCallback";

    private static String signedCountry;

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

    /**
     * The market's state: its agreement signed in country during device setup; null signs nothing.
     */
    public static void setSignedCountry(String country) {
        signedCountry = country;
    }

    public static String getSignedCountry() {
        return signedCountry;
    }

    /**
     * Whether the market's agreement is signed for the device's country.
     */
    static boolean isSignedForDevice() {
        return signedCountry != null && signedCountry.equalsIgnoreCase(deviceCountry());
    }

    /**
     * The map onCheckResult gets.
     */
    Map<String, Object> status() {
        Map<String, Object> status = new HashMap<>();
        status.put("agreement_locale_sign_status", isSignedForDevice());
        status.put("agreement_oobe_sign_status", signedCountry != null);
        if (signedCountry != null) {
            status.put("agreement_sign_country", signedCountry);
        }
        return status;
    }

    private static String deviceCountry() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, "ro.product.locale.region");
        } catch (ReflectiveOperationException | LinkageError e) {
            return "";
        }
    }

    private void answer(IBinder callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
            data.writeMap(status());
            callback.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
