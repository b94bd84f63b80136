/*
 * Callback base class whose onStart, onResult and onError do nothing, so subclasses override only
 * what they need. EMPTY ignores every event, and resolverOf wraps one handler in a Resolver that
 * returns it for every request.
 */
package com.huawei.hifolder;

public abstract class ResultHandler {

    public static final ResultHandler EMPTY = new ResultHandler(){};

    /**
     * Resolves the handler for a request.
     */
    public interface Resolver {
        ResultHandler resolve(Request2 request);
    }

    public static Resolver resolverOf(final ResultHandler handler) {
        return new Resolver() {
            @Override
            public ResultHandler resolve(Request2 request) {
                return handler;
            }
        };
    }

    public void onStart() {
    }

    public void onResult(ResultData resultData) {
    }

    public void onError(Exception e) {
    }
}
