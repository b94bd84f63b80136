/*
 * Tracks playback sessions, one per content window and one per ad, and reports their creation,
 * activation, ad starts and endings to a listener. Sessions live in a map keyed by random ids.
 * getOrAddSession finds or makes one, updateSessions announces it, and the timeline-change and
 * discontinuity methods drop sessions that no longer resolve or have finished before refreshing
 * the current one. setListener must come first, since each update method checks the listener, and
 * most public methods are synchronized over the shared map and scratch objects.
 */
package com.huawei.hifolder;

import android.util.Base64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class SessionTracker implements SessionManager {

    /**
     * Produces ids from 12 random bytes, which encode to 16 Base64 characters.
     */
    public static final ValueSupplier<String> DEFAULT_SESSION_ID_GENERATOR = () -> generateSessionId();
    private static final Random RANDOM = new Random();
    private final ValueSupplier<String> sessionIdGenerator;
    /**
     * Scratch objects that getWindow and getPeriod fill in place; they are shared by all sessions,
     * so their contents hold only until the next lookup.
     */
    private final Timeline.Window window;
    private final Timeline.Period period;
    private final HashMap<String, Session> sessions;
    private Timeline currentTimeline;
    /**
     * Sequence number of the last current session cleared; it starts at -1 so the lowest accepted
     * number is 0.
     */
    private long lastRemovedWindowSequenceNumber;
    private String currentSessionId;
    private SessionManager.Listener listener;

    private final class Session {
        private final String sessionId;
        private int windowIndex;
        private long windowSequenceNumber;
        /**
         * Set only when the session was created for an ad id; null marks a content session.
         */
        private jm0.b adMediaPeriodId;
        private boolean isCreated;
        private boolean isActive;

        public Session(String str, int i, jm0.b mediaPeriodId) {
            this.sessionId = str;
            this.windowIndex = i;
            // -1 means the sequence number is not yet known; maybeSetWindowSequenceNumber may fill
            // it in later.
            this.windowSequenceNumber = mediaPeriodId == null ? -1 : mediaPeriodId.windowSequenceNumber;
            if (mediaPeriodId != null && mediaPeriodId.isAd()) {
                this.adMediaPeriodId = mediaPeriodId;
            }
        }

        // Maps a window index of the old timeline to the new one, or -1 if none of its periods remain.
        private int resolveWindowIndex(Timeline oldTimeline, Timeline newTimeline, int i) {
            if (i >= oldTimeline.getWindowCount()) {
                // A window the old timeline lacked keeps its index if the new timeline is long
                // enough: with 2 old windows and 5 new ones, index 3 stays 3, but with 3 new ones
                // it becomes -1.
                return i < newTimeline.getWindowCount() ? i : -1;
            }
            oldTimeline.getWindow(i, SessionTracker.this.window);
            for (int i2 = SessionTracker.this.window.firstPeriodIndex; i2 <= SessionTracker.this.window.lastPeriodIndex; i2++) {
                // The first of the window's periods whose uid still exists decides the new window
                // index.
                int periodIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(i2));
                if (periodIndex != -1) {
                    return newTimeline.getPeriod(periodIndex, SessionTracker.this.period).windowIndex;
                }
            }
            return -1;
        }

        /**
         * Without a period id only the window index is compared. A content session matches non-ad
         * ids with its sequence number, and an ad session needs the same sequence number, ad group
         * and ad index.
         */
        public boolean belongsToSession(int i, jm0.b mediaPeriodId) {
            if (mediaPeriodId == null) {
                return i == this.windowIndex;
            }
            jm0.b adPeriodId = this.adMediaPeriodId;
            if (adPeriodId == null) {
                return !mediaPeriodId.isAd() && mediaPeriodId.windowSequenceNumber == this.windowSequenceNumber;
            }
            if (mediaPeriodId.windowSequenceNumber != adPeriodId.windowSequenceNumber || mediaPeriodId.adGroupIndex != adPeriodId.adGroupIndex || mediaPeriodId.adIndexInAdGroup != adPeriodId.adIndexInAdGroup) {
                return false;
            }
            return true;
        }

        public boolean tryResolvingToNewTimeline(Timeline oldTimeline, Timeline newTimeline) {
            this.windowIndex = resolveWindowIndex(oldTimeline, newTimeline, this.windowIndex);
            if (this.windowIndex == -1) {
                return false;
            }
            jm0.b adPeriodId = this.adMediaPeriodId;
            // An ad session also needs its ad's period uid to remain in the new timeline.
            if (adPeriodId == null || newTimeline.getIndexOfPeriod(adPeriodId.periodUid) != -1) {
                return true;
            }
            return false;
        }

        /**
         * A session with an unknown sequence number never finishes here, and an event from a later
         * sequence number always finishes it. Otherwise a content session stays alive, while an ad
         * session compares the event's period and ad order against its own ad.
         */
        public boolean isFinishedAtEventTime(AnalyticsListener.EventTime eventTime) {
            jm0.b eventPeriodId = eventTime.mediaPeriodId;
            if (eventPeriodId == null) {
                // Without a period id, the event ends only sessions of other windows.
                return this.windowIndex != eventTime.windowIndex;
            }
            long sequenceNumber = this.windowSequenceNumber;
            if (sequenceNumber == -1) {
                return false;
            }
            if (eventPeriodId.windowSequenceNumber > sequenceNumber) {
                return true;
            }
            jm0.b adPeriodId = this.adMediaPeriodId;
            if (adPeriodId == null) {
                return false;
            }
            int eventPeriodIndex = eventTime.timeline.getIndexOfPeriod(eventPeriodId.periodUid);
            int adPeriodIndex = eventTime.timeline.getIndexOfPeriod(this.adMediaPeriodId.periodUid);
            jm0.b eventPeriodId2 = eventTime.mediaPeriodId;
            // Events from an earlier sequence number or an earlier period leave the ad session
            // open; a later period ends it.
            if (eventPeriodId2.windowSequenceNumber < adPeriodId.windowSequenceNumber || eventPeriodIndex < adPeriodIndex) {
                return false;
            }
            if (eventPeriodIndex > adPeriodIndex) {
                return true;
            }
            if (eventPeriodId2.isAd()) {
                jm0.b eventAdPeriodId = eventTime.mediaPeriodId;
                int eventAdGroupIndex = eventAdPeriodId.adGroupIndex;
                int eventAdIndex = eventAdPeriodId.adIndexInAdGroup;
                jm0.b sessionAdPeriodId = this.adMediaPeriodId;
                int sessionAdGroupIndex = sessionAdPeriodId.adGroupIndex;
                // Ads are ordered by group, then index. With the session at group 1 index 0, an
                // event at group 1 index 1 or at group 2 ends it, while group 1 index 0 or group 0
                // does not.
                if (eventAdGroupIndex <= sessionAdGroupIndex && (eventAdGroupIndex != sessionAdGroupIndex || eventAdIndex <= sessionAdPeriodId.adIndexInAdGroup)) {
                    return false;
                }
                return true;
            }
            // A content event ends the ad session unless its next ad group is set and at or before
            // the session's group; a value of -1 ends it.
            int nextAdGroupIndex = eventTime.mediaPeriodId.nextAdGroupIndex;
            if (nextAdGroupIndex != -1 && nextAdGroupIndex <= this.adMediaPeriodId.adGroupIndex) {
                return false;
            }
            return true;
        }

        public void maybeSetWindowSequenceNumber(int i, jm0.b mediaPeriodId) {
            // Fills an unknown sequence number only for the session's own window, and only from an
            // id not below the current minimum.
            if (this.windowSequenceNumber == -1 && i == this.windowIndex && mediaPeriodId != null && mediaPeriodId.windowSequenceNumber >= SessionTracker.this.getMinWindowSequenceNumber()) {
                this.windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
            }
        }
    }

    public SessionTracker() {
        this(DEFAULT_SESSION_ID_GENERATOR);
    }

    private void clearCurrentSession(Session session) {
        if (session.windowSequenceNumber != -1) {
            // Remembering the number raises the minimum, so updateSessions later ignores events
            // with this or any lower sequence number.
            this.lastRemovedWindowSequenceNumber = session.windowSequenceNumber;
        }
        this.currentSessionId = null;
    }

    private static String generateSessionId() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, 10);
    }

    private long getMinWindowSequenceNumber() {
        Session session = this.sessions.get(this.currentSessionId);
        if (session == null || session.windowSequenceNumber == -1) {
            // Example: with no current session and lastRemovedWindowSequenceNumber 4, the minimum
            // is 5; while the current session has number 7, it is 7.
            return this.lastRemovedWindowSequenceNumber + 1;
        }
        return session.windowSequenceNumber;
    }

    @RequiresNonNull("listener")
    private void updateCurrentSession(AnalyticsListener.EventTime eventTime) {
        // An empty timeline only clears the current session; stored sessions stay until a later
        // change resolves or removes them.
        if (eventTime.timeline.isEmpty()) {
            String str = this.currentSessionId;
            if (str != null) {
                clearCurrentSession(NullChecks.checkNotNull(this.sessions.get(str)));
            }
            return;
        }
        Session previousSession = this.sessions.get(this.currentSessionId);
        // The event's session becomes current before updateSessions runs, so updateSessions can
        // mark it active.
        Session currentSession = getOrAddSession(eventTime.windowIndex, eventTime.mediaPeriodId);
        this.currentSessionId = currentSession.sessionId;
        updateSessions(eventTime);
        jm0.b mediaPeriodId = eventTime.mediaPeriodId;
        // Reports an ad start only for an ad event whose sequence number, group or index differs
        // from the previous current session's ad, or when there was no previous ad session.
        if (mediaPeriodId != null && mediaPeriodId.isAd() && (previousSession == null || previousSession.windowSequenceNumber != eventTime.mediaPeriodId.windowSequenceNumber || previousSession.adMediaPeriodId == null || previousSession.adMediaPeriodId.adGroupIndex != eventTime.mediaPeriodId.adGroupIndex || previousSession.adMediaPeriodId.adIndexInAdGroup != eventTime.mediaPeriodId.adIndexInAdGroup)) {
            jm0.b adPeriodId = eventTime.mediaPeriodId;
            // The content session is looked up with an id built from just the ad's period uid and
            // sequence number.
            Session contentSession = getOrAddSession(eventTime.windowIndex, new jm0.b(adPeriodId.periodUid, adPeriodId.windowSequenceNumber));
            this.listener.onAdPlaybackStarted(eventTime, contentSession.sessionId, currentSession.sessionId);
        }
    }

    @Override
    public synchronized String getSessionForMediaPeriodId(Timeline timeline, jm0.b mediaPeriodId) {
        return getOrAddSession(timeline.getPeriodByUid(mediaPeriodId.periodUid, this.period).windowIndex, mediaPeriodId).sessionId;
    }

    @Override
    public synchronized void updateSessionsWithTimelineChange(AnalyticsListener.EventTime eventTime) {
        NullChecks.checkNotNull(this.listener);
        Timeline timeline = this.currentTimeline;
        this.currentTimeline = eventTime.timeline;
        Iterator<Session> it = this.sessions.values().iterator();
        while (it.hasNext()) {
            Session next = it.next();
            // A session is dropped when it no longer maps into the new timeline or the event shows
            // it has ended. Only sessions already created are reported, and never as an automatic
            // transition.
            if (!next.tryResolvingToNewTimeline(timeline, this.currentTimeline) || next.isFinishedAtEventTime(eventTime)) {
                it.remove();
                if (next.isCreated) {
                    if (next.sessionId.equals(this.currentSessionId)) {
                        clearCurrentSession(next);
                    }
                    this.listener.onSessionFinished(eventTime, next.sessionId, false);
                }
            }
        }
        updateCurrentSession(eventTime);
    }

    @Override
    public synchronized String getActiveSessionId() {
        return this.currentSessionId;
    }

    // Picks the matching session with the lowest window sequence number, creating one if none matches.
    private Session getOrAddSession(int i, jm0.b mediaPeriodId) {
        Session bestMatch = null;
        long bestSequenceNumber = Long.MAX_VALUE;
        for (Session session : this.sessions.values()) {
            // Runs before the match test, so a session with an unknown sequence number can pick
            // one up from this id and then match by it.
            session.maybeSetWindowSequenceNumber(i, mediaPeriodId);
            if (session.belongsToSession(i, mediaPeriodId)) {
                long sequenceNumber = session.windowSequenceNumber;
                // A session whose sequence number is still -1 always takes over, since -1 fails
                // this test; among several such sessions, the last one met in map iteration wins.
                if (sequenceNumber != -1 && sequenceNumber >= bestSequenceNumber) {
                    // On a tie between two ad sessions the later one wins.
                    if (sequenceNumber == bestSequenceNumber && MediaUtils.castNonNull(bestMatch).adMediaPeriodId != null && session.adMediaPeriodId != null) {
                        bestMatch = session;
                    }
                    continue;
                }
                bestMatch = session;
                bestSequenceNumber = sequenceNumber;
            }
        }
        if (bestMatch == null) {
            String sessionId = this.sessionIdGenerator.get();
            bestMatch = new Session(sessionId, i, mediaPeriodId);
            // A new session is only stored here; it is announced when updateSessions marks it
            // created.
            this.sessions.put(sessionId, bestMatch);
        }
        return bestMatch;
    }

    @Override
    public synchronized void finishAllSessions(AnalyticsListener.EventTime eventTime) {
        String str = this.currentSessionId;
        if (str != null) {
            clearCurrentSession(NullChecks.checkNotNull(this.sessions.get(str)));
        }
        Iterator<Session> it = this.sessions.values().iterator();
        while (it.hasNext()) {
            Session next = it.next();
            it.remove();
            if (next.isCreated && this.listener != null) {
                this.listener.onSessionFinished(eventTime, next.sessionId, false);
            }
        }
    }

    @Override
    public synchronized void updateSessions(AnalyticsListener.EventTime eventTime) {
        NullChecks.checkNotNull(this.listener);
        if (eventTime.timeline.isEmpty()) {
            return;
        }
        jm0.b mediaPeriodId = eventTime.mediaPeriodId;
        if (mediaPeriodId != null) {
            // Events with sequence numbers below the minimum belong to sessions already ended and
            // are ignored.
            if (mediaPeriodId.windowSequenceNumber < getMinWindowSequenceNumber()) {
                return;
            }
            Session session = this.sessions.get(this.currentSessionId);
            // Ignore other windows while the current session has no sequence number yet.
            if (session != null && session.windowSequenceNumber == -1 && session.windowIndex != eventTime.windowIndex) {
                return;
            }
        }
        Session eventSession = getOrAddSession(eventTime.windowIndex, eventTime.mediaPeriodId);
        if (this.currentSessionId == null) {
            this.currentSessionId = eventSession.sessionId;
        }
        jm0.b mediaPeriodId2 = eventTime.mediaPeriodId;
        if (mediaPeriodId2 != null && mediaPeriodId2.isAd()) {
            jm0.b adPeriodId = eventTime.mediaPeriodId;
            // The content session for this ad is keyed by the ad's period uid, sequence number and
            // group index, and it is announced before the ad's own session.
            jm0.b contentPeriodId = new jm0.b(adPeriodId.periodUid, adPeriodId.windowSequenceNumber, adPeriodId.adGroupIndex);
            Session contentSession = getOrAddSession(eventTime.windowIndex, contentPeriodId);
            if (!contentSession.isCreated) {
                contentSession.isCreated = true;
                eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, this.period);
                // Start position of the content session: the ad group time passed through usToMs,
                // plus the period's position in its window, floored at zero.
                long positionMs = Math.max(0L, MediaUtils.usToMs(this.period.getAdGroupTimeUs(eventTime.mediaPeriodId.adGroupIndex)) + this.period.getPositionInWindowMs());
                AnalyticsListener.EventTime contentEventTime = new AnalyticsListener.EventTime(eventTime.realtimeMs, eventTime.timeline, eventTime.windowIndex, contentPeriodId, positionMs, eventTime.currentTimeline, eventTime.currentWindowIndex, eventTime.currentMediaPeriodId, eventTime.currentPlaybackPositionMs, eventTime.totalBufferedDurationMs);
                this.listener.onSessionCreated(contentEventTime, contentSession.sessionId);
            }
        }
        if (!eventSession.isCreated) {
            eventSession.isCreated = true;
            this.listener.onSessionCreated(eventTime, eventSession.sessionId);
        }
        if (eventSession.sessionId.equals(this.currentSessionId) && !eventSession.isActive) {
            eventSession.isActive = true;
            this.listener.onSessionActive(eventTime, eventSession.sessionId);
        }
    }

    @Override
    public void setListener(SessionManager.Listener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void updateSessionsWithDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
        NullChecks.checkNotNull(this.listener);
        // Only reason 0 can produce an automatic transition, and then only for the current session
        // once it had become active.
        boolean autoTransitionReason = reason == 0;
        Iterator<Session> it = this.sessions.values().iterator();
        while (it.hasNext()) {
            Session next = it.next();
            if (next.isFinishedAtEventTime(eventTime)) {
                it.remove();
                if (next.isCreated) {
                    boolean equals = next.sessionId.equals(this.currentSessionId);
                    boolean automaticTransition = autoTransitionReason && equals && next.isActive;
                    if (equals) {
                        clearCurrentSession(next);
                    }
                    this.listener.onSessionFinished(eventTime, next.sessionId, automaticTransition);
                }
            }
        }
        updateCurrentSession(eventTime);
    }

    public SessionTracker(ValueSupplier<String> sessionIdGenerator) {
        this.sessionIdGenerator = sessionIdGenerator;
        this.window = new Timeline.Window();
        this.period = new Timeline.Period();
        this.sessions = new HashMap<>();
        this.currentTimeline = Timeline.EMPTY;
        this.lastRemovedWindowSequenceNumber = -1;
    }
}
