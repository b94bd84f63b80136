/*
 * Base for typed request handlers: dispatch answers code 1000 and stops unless gate is set with a
 * package name, else passes the request to onRequest; createRequest instantiates the type the
 * subclass binds to R.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.framework.aidl.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AidlRequest<R extends Header> {
    public ClientIdentity gate;

    public AidlResponse responder;

    public final void dispatch(R request) {
        if (gate == null || !gate.hasPackageName()) {
            responder.respondCode(1000);
            return;
        }

        onRequest(request);
    }

    /**
     * Climbs superclasses to the first parameterized one and takes the raw class of its first type
     * argument: for Sub extends Handler and Handler extends AidlRequest<Foo>, the result is Foo.
     */
    @SuppressWarnings("unchecked")
    private Class<R> getRequestClass() {
        Class<?> topClass = getClass();
        Type superClass;
        while (true) {
            superClass = topClass.getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                break;
            }
            topClass = topClass.getSuperclass();
        }
        return (Class<R>) TypeUtils.getRawClass(((ParameterizedType) superClass).getActualTypeArguments()[0]);
    }

    protected abstract void onRequest(R request);

    /**
     * Uses the class's no-argument constructor; on failure it reports error 1001 and returns null,
     * so callers must check the result.
     */
    @SuppressWarnings("deprecation")
    public R createRequest() {
        Class<R> paramClass = getRequestClass();
        String message = "Illegal Access  exception.";
        try {
            return paramClass.newInstance();
        } catch (InstantiationException exception) {
            message = "Instancing param exception.";
        } catch (IllegalAccessException exception) {
            //Ignore exception.
        }
        Logger2.reportError("AIDLRequest", 1001L, message);
        return null;
    }
}
