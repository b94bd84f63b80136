/*
 * Holds the response result as a ParentNode once a call completes, while onRequest does nothing.
 * Its Factory records each model it creates in the shared models map, keyed by the call.
 */
package com.huawei.hifolder;

import java.lang.ref.WeakReference;

public class CachedModel extends BaseModel {
    public ParentNode loadedModel;

    @Override
    public void onResponse(HttpCall httpCall) {
        super.onResponse(httpCall);
        loadedModel = (ParentNode) getResult();
    }

    public ParentNode getLoadedModel() {
        return loadedModel;
    }

    @Override
    public void onRequest(HttpCall httpCall) {
    }

    public static final Factory FACTORY = new Factory();

    public static Factory getFactory() {
        return FACTORY;
    }

    public static class Factory extends BaseModel.BaseFactory {

        @Override
        public CachedModel create(HttpCall httpCall) {
            CachedModel model = new CachedModel();
            synchronized (lock) {
                // The weak reference keeps this map entry from holding the model alive, and the
                // lock serializes concurrent creates.
                models.put(httpCall, new WeakReference<>(model));
            }
            return model;
        }
    }
}
