/*
 * Delivers a font request's outcome to a TypefaceCallback on the given Handler. dispatchResult
 * checks isSuccess and posts either onTypefaceRetrieved with the typeface or onFailed with the
 * result code. Both go through Handler.post, so the callback runs later on the handler's thread,
 * not inside dispatchResult.
 */
package com.huawei.hifolder;

import android.graphics.Typeface;
import android.os.Handler;

class TypefaceResultDispatcher {
    private final FontContract.TypefaceCallback callback;
    private final Handler handler;

    TypefaceResultDispatcher(FontContract.TypefaceCallback callback2, Handler handler2) {
        this.callback = callback2;
        this.handler = handler2;
    }

    private void dispatchFailure(final int reason) {
        final FontContract.TypefaceCallback callback2 = this.callback;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback2.onFailed(reason);
            }
        });
    }

    private void dispatchSuccess(final Typeface typeface) {
        final FontContract.TypefaceCallback callback2 = this.callback;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback2.onTypefaceRetrieved(typeface);
            }
        });
    }

    void dispatchResult(FontRequestLoader.FontRequestResult result) {
        if (result.isSuccess()) {
            dispatchSuccess(result.typeface);
        } else {
            dispatchFailure(result.resultCode);
        }
    }
}
