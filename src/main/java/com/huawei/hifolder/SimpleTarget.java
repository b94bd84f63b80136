package com.huawei.hifolder;

import android.graphics.drawable.Drawable;

public abstract class SimpleTarget<T> implements Target2<T> {
    private final int width;
    private final int height;
    private Request2 request;

    /**
     * Creates a target that uses the original size ({@link Integer#MIN_VALUE}) as the width
     * and height.
     */
    public SimpleTarget() {
        // Integer.MIN_VALUE for both sides requests the original size.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SimpleTarget(int width, int height) {
        // Invalid sizes fail here, so getSize only ever reports a pair accepted at construction.
        if (!BitmapUtil.isValidSize(width, height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or " + "Target#SIZE_ORIGINAL, but given width: "
                            + width
                            + " and height: " + height);
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(SizeReadyCallback2 cb) {
        // The callback runs at once on the calling thread with the fixed size, so nothing is kept
        // for later.
        cb.onSizeReady(width, height);
    }

    @Override
    public final void removeCallback(SizeReadyCallback2 cb) {
        // Do nothing, we never retain a reference to the callback.
    }

    @Override
    public final Request2 getRequest() {
        return request;
    }

    @Override
    public final void setRequest(Request2 request) {
        // Only stored; getRequest returns whatever was last set, and null before the first call.
        this.request = request;
    }

    @Override
    public void onStart() {
        // Default empty impl, does nothing.
    }

    @Override
    public void onStop() {
        // Default empty impl, does nothing.
    }

    @Override
    public void onDestroy() {
        // Default empty impl, does nothing.
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Default empty impl, does nothing.
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Default empty impl, does nothing.
    }
}
