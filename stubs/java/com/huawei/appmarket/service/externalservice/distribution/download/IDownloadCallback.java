// Stand-in for the app market's download progress callback interface
// (com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback).
package com.huawei.appmarket.service.externalservice.distribution.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The download service calls refreshAppStatus for every change of a task: appType 2 is the
 * download step, 1 the install step.
 */
public interface IDownloadCallback extends IInterface {
    void refreshAppStatus(String packageName, int appType, int status, int progress) throws RemoteException;

    String getDownloadRegisterKey() throws RemoteException;

    /**
     * Local side of the callback.
     */
    abstract class Stub extends Binder implements IDownloadCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
