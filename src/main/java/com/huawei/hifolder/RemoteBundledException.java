/*
 * Exception that carries an error code and a boot-relative timestamp, and that can be rebuilt from
 * a Bundle through CREATOR. The Bundle constructor reads the message, error code and timestamp,
 * and rebuilds a cause from a stored class name and message. It does so through reflection on a
 * public constructor that takes a String. If the named class cannot be loaded, is not a Throwable,
 * or cannot be built, the cause becomes a RemoteException with the stored message. A missing class
 * name yields no cause.
 */
package com.huawei.hifolder;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

/**
 * Exception that can be restored from a Bundle.
 */
public class RemoteBundledException extends Exception implements Bundleable {
    /**
     * Keys are the strings MathUtils.intToString makes from 0 to 4. The Bundle constructor and
     * deserializeCause read with exactly these keys.
     */
    private static final String errorCodeKey = MathUtils.intToString(0);
    private static final String timestampKey = MathUtils.intToString(1);
    private static final String messageKey = MathUtils.intToString(2);
    private static final String causeClassNameKey = MathUtils.intToString(3);
    private static final String causeMessageKey = MathUtils.intToString(4);

    /** Timestamp in ms since the device booted. */
    public final long timestampMs;

    /** Application-defined error code */
    public final int errorCode;

    protected RemoteBundledException(String message, Throwable cause, int errorCode, long timestampMs) {
        super(message, cause);
        this.errorCode = errorCode;
        this.timestampMs = timestampMs;
    }

    /**
     * A missing error code restores as 1000. A missing timestamp restores as the time of
     * restoring, not the time of the original failure.
     */
    protected RemoteBundledException(Bundle bundle) {
        this(
                bundle.getString(messageKey),
                deserializeCause(bundle),
                bundle.getInt(errorCodeKey, 1000),
                bundle.getLong(timestampKey, SystemClock.elapsedRealtime()));
    }

    private static RemoteException createRemoteException(String message) {
        return new RemoteException(message);
    }

    private static Throwable deserializeCause(Bundle bundle) {
        String name = bundle.getString(causeClassNameKey);
        String message = bundle.getString(causeMessageKey);
        Throwable cause = null;
        // An absent or empty class name leaves the cause null, even when a cause message is
        // present.
        if (!TextUtils.isEmpty(name)) {
            try {
                // Loads the class with static initialization, using this class's loader. Any error
                // from loading or construction is swallowed, and the fallback below applies.
                Class<?> klass = Class.forName(name, true, RemoteBundledException.class.getClassLoader());
                if (Throwable.class.isAssignableFrom(klass)) {
                    cause = instantiateCause(klass, message);
                }
            } catch (Throwable ignored) {
                // ignore error
            }
            // Reached whenever a name was given but no Throwable was built, so a named cause
            // always restores as some Throwable.
            if (cause == null) {
                cause = createRemoteException(message);
            }
        }
        return cause;
    }

    @SuppressWarnings("unchecked")
    private static Throwable instantiateCause(Class<?> klass, String message) throws Exception {
        // getConstructor finds only public constructors, so a Throwable class whose String
        // constructor is not public falls back to RemoteException.
        return ((Constructor<Throwable>) klass.getConstructor(String.class)).newInstance(message);
    }


    /**
     * Always rebuilds the base class, so a Bundle written for a subclass restores as a plain
     * RemoteBundledException.
     */
    public static final Creator<RemoteBundledException> CREATOR = RemoteBundledException::new;
}
