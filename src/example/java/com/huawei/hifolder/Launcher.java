/*
 * Sends method calls to HiFolderCoreService the way a binder client would. call wraps the method
 * name, a caller header and the request as a Bundle in a DataBuffer, then writes it with a
 * callback binder into a Parcel. It transacts one-way on the binder the service returned from
 * onBind. The answer arrives on the callback into a one-slot queue, await() pumps the main looper
 * until it shows up, and Answer rebuilds the status and entity from the returned buffer. Each
 * Launcher creates and binds its own service instance when constructed.
 */
package com.huawei.hifolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hifolder.core.service.HiFolderCoreService;
import com.huawei.hifolder.framework.aidl.AIDLCallback;
import com.huawei.hifolder.framework.aidl.DataBuffer;
import com.huawei.hifolder.framework.aidl.Header;
import com.huawei.hifolder.framework.aidl.ResponseHeader;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the launcher: binds HiFolderCoreService and calls it by method name through a real parcel
 * round trip, as a launcher in another process would, and waits for the answer on its callback.
 */
public final class Launcher {
    public static final String PACKAGE = "com.huawei.android.launcher";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final IBinder service;

    private final String packageName;

    public Launcher() {
        this(PACKAGE);
    }

    /**
     * A null packageName leaves the buffer header unset, so calls carry neither packageName nor
     * appId.
     */
    public Launcher(String packageName) {
        this.packageName = packageName;
        this.service = Robolectric.buildService(HiFolderCoreService.class).create().get().onBind(new Intent());
    }

    /**
     * Calls a method with a request given as JSON (fields of the handler's request bean).
     */
    public Answer call(String method, String json) {
        AidlRequest<?> handler = ServiceRegistry.getInstance().getRequest(method);
        // The JSON is parsed into the class of a fresh request from the handler registered for the
        // method; an unregistered method or null JSON sends no body.
        Header request = handler == null || json == null ? null : GSON.fromJson(json, handler.createRequest().getClass());
        return call(method, request);
    }

    public Answer call(String method, Header request) {
        DataBuffer buffer = new DataBuffer(method);
        if (packageName != null) {
            buffer.header = new Bundle();
            buffer.header.putString("packageName", packageName);
            buffer.header.putString("appId", packageName);
        }
        if (request != null) {
            buffer.setBody(new HeaderBundleConverter().toBundle(request, new Bundle()));
        }
        // One slot: offer drops any answer after the first instead of blocking the thread that
        // delivers it.
        BlockingQueue<DataBuffer> answers = new ArrayBlockingQueue<>(1);
        AIDLCallback.AIDLCallbackStub callback = new AIDLCallback.AIDLCallbackStub() {
            @Override
            public void onDataReceived(DataBuffer answer) {
                answers.offer(answer);
            }
        };
        // The parcel is read back in write order (interface token, the int 1 and the buffer, then
        // the callback binder), so this sequence must hold; setDataPosition(0) rewinds it for the
        // reader.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.huawei.hifolder.framework.aidl.IAIDLInvoke");
        data.writeInt(1);
        buffer.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        data.setDataPosition(0);
        try {
            // One-way with no reply parcel, so the result comes only through the callback.
            service.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
        return new Answer(await(answers));
    }

    private static DataBuffer await(BlockingQueue<DataBuffer> answers) {
        // Polls for up to 20 s, idling the main looper before each 20 ms wait so work posted there
        // can run; a timeout or an interrupt ends in IllegalStateException.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                DataBuffer answer = answers.poll(20, TimeUnit.MILLISECONDS);
                if (answer != null) {
                    // Idles once more so whatever was posted along with the answer runs before the
                    // caller reads it.
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                    return answer;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new IllegalStateException("no answer");
    }

    /**
     * One answer: the status code and, when the handler sent one, the entity it answered.
     */
    public static final class Answer {
        public final int statusCode;

        public final Header entity;

        Answer(DataBuffer buffer) {
            HeaderBundleConverter converter = new HeaderBundleConverter();
            // The status comes from the returned header converted into a ResponseHeader.
            statusCode = ((ResponseHeader) converter.fromBundle(buffer.header, new ResponseHeader())).getStatusCode();
            Header body = null;
            // typeName names the entity class, which needs a no-argument constructor; the
            // converter fills its fields from the body.
            if (buffer.typeName != null) {
                try {
                    body = converter.fromBundle(buffer.getBody(),
                            (Header) Class.forName(buffer.typeName).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            entity = body;
        }

        @SuppressWarnings("unchecked")
        public <T extends Header> T entity() {
            return (T) entity;
        }

        @Override
        public String toString() {
            return "status " + statusCode + (entity == null ? "" : " " + entity.getClass().getSimpleName() + " "
                    + GSON.toJson(entity));
        }
    }
}
