/*
 * Turns one store step into a request bean. newRequest picks the bean class by method name, the
 * content type is applied, and set copies each parameter into a field by reflection. The bean goes
 * to RequestSender.send with a callback that offers the response into a one-slot queue. Meanwhile
 * the calling thread runs the main looper and polls that queue until an answer arrives or 30
 * seconds pass. Only the first answer is taken, and the parsed response's codes, class and data
 * are printed.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.appmarket.support.operlog.OperReportRequest;
import com.huawei.hifolder.detail.DetailRequest;
import com.huawei.hifolder.detail.PreConfigAppDetailRequest;
import com.huawei.hifolder.exposure.ExposureRequest;
import com.huawei.hifolder.feedback.UploadLogRequest;
import com.huawei.hifolder.general.GeneralRequest;
import com.huawei.hifolder.logic.checkcreatefolder.HiFolderConfigRequest;
import com.huawei.hifolder.privacy.PrivacyRequest;
import com.huawei.hifolder.support.net.appconfig.StartupRequest;
import com.huawei.hifolder.tag.AppTagsRequest;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A store step of the start example: {"store": METHOD, "request": {parameters}, "contentType":
 * "FORM"} builds the app's request bean for a client.* method, sets the given parameters (a key
 * names a request field without its "_"; "file" uploads that file as multipart), sends it through
 * RequestSender to the server in the server.store setting and prints the parsed response bean.
 */
final class StoreStep {
    private StoreStep() {
    }

    static void run(JsonObject step) throws IOException {
        String method = step.get("store").getAsString();
        // Without "request", the bean keeps its defaults.
        JsonElement params = step.get("request");
        System.out.println("> " + method + (params == null ? "" : " " + params) + " to "
                + ConfigProvider.getServerUrl("server.store"));
        RequestBean request = newRequest(method);
        // Parameters are set after this, so a "file" parameter replaces the content type with
        // FILE. The name must match a ReqContentType constant exactly, or valueOf throws.
        if (step.has("contentType")) {
            request.setReqContentType(RequestBean.ReqContentType.valueOf(step.get("contentType").getAsString()));
        }
        if (params != null) {
            for (Map.Entry<String, JsonElement> param : params.getAsJsonObject().entrySet()) {
                set(request, param.getKey(), param.getValue());
            }
        }
        // One slot: offer drops any answer after the first instead of blocking the callback
        // thread.
        BlockingQueue<ResponseBean> answers = new ArrayBlockingQueue<>(1);
        RequestSender.send(request, new StoreCallback() {
            @Override
            public void onResponse(RequestBean req, ResponseBean response) {
                answers.offer(response);
            }

            @Override
            public void onProgress(RequestBean req, ResponseBean response) {
            }
        });
        ResponseBean response = null;
        // The main looper is idled between polls so that callbacks posted to the main thread can
        // run. Each round waits at most 20 ms for an answer.
        for (long end = System.currentTimeMillis() + 30000; response == null && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                response = answers.poll(20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Restores the interrupt flag and ends the wait as if no answer came.
                break;
            }
        }
        if (response == null) {
            System.out.println("< no answer");
            return;
        }
        System.out.println("< responseCode " + response.getResponseCode() + " (" + response.getErrCause() + "), rtnCode "
                + response.getRtnCode() + ", " + response.getClass().getSimpleName() + " " + response.getSafeData());
    }

    private static RequestBean newRequest(String method) {
        Context context = AppContextHolder.getInstance().getContext();
        // Each case is one bean class's APIMETHOD constant; a name not listed throws.
        switch (method) {
            case StartupRequest.APIMETHOD:
                return new StartupRequest();
            case DetailRequest.APIMETHOD:
                return new DetailRequest(context);
            case PreConfigAppDetailRequest.APIMETHOD:
                return new PreConfigAppDetailRequest();
            case ExposureRequest.APIMETHOD:
                return new ExposureRequest();
            case GeneralRequest.APIMETHOD:
                return new GeneralRequest();
            case PrivacyRequest.APIMETHOD:
                return new PrivacyRequest();
            case HiFolderConfigRequest.APIMETHOD:
                return new HiFolderConfigRequest();
            case AppTagsRequest.APIMETHOD:
                return new AppTagsRequest();
            case UploadLogRequest.APIMETHOD:
                return new UploadLogRequest();
            case OperReportRequest.APIMETHOD:
                return OperReportRequest.newInstance(null, null);
            default:
                throw new IllegalArgumentException("no request bean for " + method);
        }
    }

    private static void set(RequestBean request, String key, JsonElement value) throws IOException {
        // The path is made canonical against the working directory, and the request becomes a FILE
        // upload under the part name "file".
        if ("file".equals(key)) {
            request.setFile(new File(value.getAsString()).getCanonicalPath());
            request.setFileParamName("file");
            request.setReqContentType(RequestBean.ReqContentType.FILE);
            return;
        }
        // Walks from the bean's own class up through its superclasses. The first class that
        // declares key + "_" wins, so key "pageNum" sets the nearest pageNum_ field.
        for (Class<?> type = request.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(key + "_");
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                // A numeric field takes the JSON value as a number. A numeric string such as "12"
                // also works, because Gson parses it.
                if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(request, value.getAsInt());
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(request, value.getAsLong());
                } else {
                    // Any other field gets text: a primitive as its string, and an object or array
                    // as its JSON, so {"a":1} is stored as the text {"a":1}. The field must accept
                    // a String.
                    field.set(request, value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
                return;
            } catch (NoSuchFieldException e) {
                // Moves on to the superclass.
                continue;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // No class in the chain declares the field.
        throw new IllegalArgumentException(request.getClass().getSimpleName() + " has no field " + key + "_");
    }
}
