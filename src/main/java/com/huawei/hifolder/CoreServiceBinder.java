package com.huawei.hifolder;

import android.os.IBinder;

import com.huawei.hifolder.framework.aidl.AIDLCallback;
import com.huawei.hifolder.framework.aidl.AIDLInvoke;
import com.huawei.hifolder.framework.aidl.DataBuffer;
import com.huawei.hifolder.framework.aidl.Header;
import com.huawei.hifolder.framework.aidl.HeaderConverter;
import com.huawei.hifolder.framework.aidl.RequestHeader;

/**
 * The binder HiFolderCoreService hands to a launcher. The buffer's title names the method: the
 * handler registered under it in ServiceRegistry gets the caller from the header Bundle, its
 * entity filled from the body Bundle, and answers through the caller's AIDLCallback. An unknown
 * name is answered with 1002.
 */
public class CoreServiceBinder extends AIDLInvoke.AIDLInvokeStub {
    private static final String TAG = "CoreServiceBinder";

    /**
     * Stands in for the callback when the caller used invoke, which has none: the answer is
     * dropped.
     */
    private static final AIDLCallback NO_CALLBACK = new AIDLCallback() {
        @Override
        public void onDataReceived(DataBuffer buffer) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    @Override
    public void invoke(DataBuffer buffer) {
        invokeWithCallback(buffer, NO_CALLBACK);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void invokeWithCallback(DataBuffer buffer, AIDLCallback callback) {
        AidlResponse response = new AidlResponse(callback == null ? NO_CALLBACK : callback);
        if (buffer == null) {
            Logger2.errorWithCode(TAG, 1001L, "empty request");
            response.respondCode(1001);
            return;
        }
        String uri = buffer.title;
        response.setUri(uri);
        AidlRequest request = ServiceRegistry.getInstance().getRequest(uri);
        if (request == null) {
            Logger2.errorWithCode(TAG, 1002L, "NAMING INVALID: " + uri);
            response.respondCode(1002);
            return;
        }
        HeaderConverter converter = new HeaderBundleConverter();
        RequestHeader header = (RequestHeader) converter.fromBundle(buffer.header, new RequestHeader());
        request.gate = new ClientIdentity(header);
        request.responder = response;
        Header entity = request.createRequest();
        if (entity == null) {
            response.respondCode(1001);
            return;
        }
        converter.fromBundle(buffer.getBody(), entity);
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "Request uri: " + uri + " clientIdentity: " + request.gate + " entity: " + entity);
        }
        request.dispatch(entity);
    }
}
