/*
 * Wraps a platform InputContentInfo behind a small interface, so callers can pass it around as a
 * plain Object and still read its content URI, description and link URI, request permission, or
 * unwrap it. Every public call delegates to the API 25 implementation.
 */
package com.huawei.hifolder;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    private final InputContentInfoCompatImpl mImpl;

    private InputContentInfoCompat(final InputContentInfoCompatImpl impl) {
        mImpl = impl;
    }

    /**
     * Null in gives null out; any other object must be an InputContentInfo or the cast in the
     * implementation throws ClassCastException.
     */
    public static InputContentInfoCompat wrap(final Object inputContentInfo) {
        return inputContentInfo == null ? null :
                new InputContentInfoCompat(new InputContentInfoCompatApi25Impl(inputContentInfo));
    }

    public Uri getContentUri() {
        return mImpl.getContentUri();
    }

    public ClipDescription getDescription() {
        return mImpl.getDescription();
    }

    public Uri getLinkUri() {
        return mImpl.getLinkUri();
    }

    public void requestPermission() {
        mImpl.requestPermission();
    }

    public Object unwrap() {
        return mImpl.unwrap();
    }

    /**
     * Private seam between the public methods and the platform object; the API 25 class is its
     * only implementation.
     */
    private interface InputContentInfoCompatImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();

        Object unwrap();
    }

    private static final class InputContentInfoCompatApi25Impl implements InputContentInfoCompatImpl {
        final InputContentInfo mObject;

        InputContentInfoCompatApi25Impl(final Object inputContentInfo) {
            mObject = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return mObject.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return mObject.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return mObject.getLinkUri();
        }

        @Override
        public void requestPermission() {
            mObject.requestPermission();
        }

        @Override
        public Object unwrap() {
            // Returns the same platform object that was passed to wrap.
            return mObject;
        }
    }
}
