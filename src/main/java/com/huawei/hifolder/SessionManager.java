/*
 * Singleton that keeps one SessionEntry per string key, in a map guarded by the instance lock.
 * getSession creates the entry on first use, then uses the incoming timestamp and any pending
 * rating refresh to decide whether the entry's record is fully updated or only has its timestamp
 * moved.
 */
package com.huawei.hifolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class SessionManager {
    public static volatile SessionManager mSessionManager;
    public final Map<String, SessionEntry> mSessionMap = new HashMap<>();

    /**
     * Double-checked locking on a volatile field, so only one instance is published.
     */
    public static SessionManager getInstance() {
        if (mSessionManager == null) {
            synchronized (SessionManager.class) {
                if (mSessionManager == null) {
                    mSessionManager = new SessionManager();
                }
            }
        }
        return mSessionManager;
    }

    /**
     * Creation and lookup happen under the lock, so one key never gets two entries.
     */
    public final SessionEntry getOrCreateEntry(String str) {
        synchronized (this) {
            if (!this.mSessionMap.containsKey(str)) {
                this.mSessionMap.put(str, new SessionEntry());
            }
            return this.mSessionMap.get(str);
        }
    }

    public SessionEntry getSession(String str, long timestamp) {
        SessionEntry entry = getOrCreateEntry(str);
        if (entry == null) {
            return new SessionEntry();
        }
        SessionEntry.Record record = entry.record;
        // On the first call for a key, a record is created from the timestamp and no update runs.
        if (record == null) {
            Logger.info("SessionWrapper", "Session is first flush");
            entry.record = entry.new Record(timestamp);
        } else {
            Rating rating = ReportUtils.getRating(str);
            // A pending refresh for the key forces a full update, and the pending flag is cleared
            // so the next call returns to the timing rules.
            if (rating == null || !rating.refreshPending) {
                boolean needUpdate = true;
                // For a time-based owner whose flush interval has elapsed, the owner is flushed
                // and its flush time reset to 0, and the record is then updated.
                if (record.owner.timeBased && timestamp - record.owner.lastFlushTime > record.owner.flushInterval) {
                    SessionEntry.flush(record.owner, false);
                    record.owner.lastFlushTime = 0;
                } else if (timestamp - record.lastTimestamp < record.owner.minInterval) {
                    // Within the interval on the same day the session is kept
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTimeInMillis(record.lastTimestamp);
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTimeInMillis(timestamp);
                    // Year and day of year are compared in the default time zone. A last use at
                    // 23:59 and a call at 00:01 fall within the interval but on different days, so
                    // the record is fully updated.
                    if (lastCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                            && lastCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                        needUpdate = false;
                    }
                }
                if (needUpdate) {
                    record.update(timestamp);
                } else {
                    // Touch only: the timestamp moves forward and pending is cleared without a
                    // full update.
                    record.lastTimestamp = timestamp;
                    record.pending = false;
                }
            } else {
                rating.refreshPending = false;
                record.update(timestamp);
            }
        }
        return entry;
    }
}
