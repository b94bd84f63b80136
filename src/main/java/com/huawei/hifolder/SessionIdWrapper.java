/*
 * Holds an optional LogSessionId. Below API level 31 the public no-argument constructor builds an
 * instance with no holder, and getSessionId then fails its not-null check; otherwise an instance
 * wraps the given id in a holder.
 */
package com.huawei.hifolder;

import android.media.metrics.LogSessionId;

public final class SessionIdWrapper {
    private final SessionIdHolder sessionHolder;

    private static final class SessionIdHolder {
        /**
         * Shared holder for LogSessionId.LOG_SESSION_ID_NONE.
         */
        public static final SessionIdHolder EMPTY = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId sessionId;

        public SessionIdHolder(LogSessionId logSessionId) {
            this.sessionId = logSessionId;
        }
    }

    static {
        if (MathUtils.sdkInt < 31) {
            new SessionIdWrapper();
        } else {
            new SessionIdWrapper(SessionIdHolder.EMPTY);
        }
    }

    public SessionIdWrapper() {
        this((SessionIdHolder) null);
        // The check runs after delegating, so on API 31 or later building an instance this way
        // fails.
        Assertions.checkState(MathUtils.sdkInt < 31);
    }

    public SessionIdWrapper(LogSessionId logSessionId) {
        this(new SessionIdHolder(logSessionId));
    }

    private SessionIdWrapper(SessionIdHolder sessionIdHolder) {
        this.sessionHolder = sessionIdHolder;
    }

    public LogSessionId getSessionId() {
        SessionIdHolder sessionIdHolder = this.sessionHolder;
        Assertions.checkNotNull(sessionIdHolder);
        return sessionIdHolder.sessionId;
    }
}
