/*
 * Pairs a string session id with an android LogSessionId, held in a private holder, on API 31 and
 * higher. UNSET picks the form that fits the running SDK. The string-only constructor is meant
 * only for SDK levels below 31, and getLogSessionId needs a holder to be present. Each instance
 * also owns a private lock object, which takes part in equals and hashCode.
 */
package com.huawei.hifolder;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class MetricsSessionId {
    /**
     * Has an empty string id; on API 31 and up it also holds LOG_SESSION_ID_NONE.
     */
    public static final MetricsSessionId UNSET;
    private final SessionIdHolder sessionHolder;
    public final String stringId;
    private final Object lock;

    private static final class SessionIdHolder {
        public static final SessionIdHolder NONE = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId logSessionId;

        public SessionIdHolder(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }
    }

    // Below API 31 only the string form is used; from 31 on a LogSessionId is held.
    static {
        if (ArraySearch.SDK_INT < 31) {
            UNSET = new MetricsSessionId("");
        } else {
            UNSET = new MetricsSessionId(SessionIdHolder.NONE, "");
        }
    }

    public MetricsSessionId(LogSessionId logSessionId, String stringId) {
        this(new SessionIdHolder(logSessionId), stringId);
    }

    public MetricsSessionId(String stringId) {
        // Guarded by Preconditions3.checkState with the condition SDK_INT below 31, so from 31 on
        // callers use the LogSessionId constructor.
        Preconditions3.checkState(ArraySearch.SDK_INT < 31);
        this.stringId = stringId;
        this.sessionHolder = null;
        this.lock = new Object();
    }

    private MetricsSessionId(SessionIdHolder sessionIdHolder, String stringId) {
        this.sessionHolder = sessionIdHolder;
        this.stringId = stringId;
        this.lock = new Object();
    }

    public LogSessionId getLogSessionId() {
        // Needs an instance built with a holder, that is the API 31 path; string-only instances
        // have a null holder here.
        return Preconditions3.checkNotNull(this.sessionHolder).logSessionId;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetricsSessionId)) {
            return false;
        }
        MetricsSessionId metricsSessionId = (MetricsSessionId) obj;
        if (!(Objects.equals(this.stringId, metricsSessionId.stringId) && Objects.equals(this.sessionHolder, metricsSessionId.sessionHolder) && Objects.equals(this.lock, metricsSessionId.lock))) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.stringId, this.sessionHolder, this.lock});
    }
}
