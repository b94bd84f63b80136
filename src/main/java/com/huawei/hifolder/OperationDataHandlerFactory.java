/*
 * Maps each registered CrashDataHandler class, by simple name, to the class itself, and builds a
 * new instance of it on every lookup. registerHandler must run before getHandlerInstance for a
 * type, or the lookup returns null.
 */
package com.huawei.hifolder;

import java.util.HashMap;

public class OperationDataHandlerFactory {
    private static final String TAG = "OperationDataHandlerFactory";
    /**
     * Keys are simple names, so two classes with the same simple name in different packages
     * overwrite each other, and the last one registered wins.
     */
    private static HashMap<String, Class> handlerClasses = new HashMap<>();

    public static <T extends CrashDataHandler> CrashDataHandler getHandlerInstance(Class<T> cls) {
        Class cls2 = handlerClasses.get(cls.getSimpleName());
        if (cls2 == null) {
            return null;
        }
        try {
            // Uses the no-argument constructor; instantiation and access failures are logged and
            // return null.
            return (CrashDataHandler) cls2.newInstance();
        } catch (InstantiationException e) {
            Logger2.warn(TAG, "getHandlerInstance InstantiationException : " + e.toString());
            return null;
        } catch (IllegalAccessException e2) {
            Logger2.warn(TAG, "getHandlerInstance IllegalAccessException : " + e2.toString());
            return null;
        }
    }

    public static <T extends CrashDataHandler> void registerHandler(Class<T> cls) {
        handlerClasses.put(cls.getSimpleName(), cls);
    }
}
