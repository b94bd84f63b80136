/*
 * Defines a source of bandwidth samples that listeners can subscribe to, and a dispatcher that
 * sends each sample to every registered listener. Each listener is registered with an Android
 * Handler, and addSample posts one callback per live holder onto that Handler, so onSample runs on
 * the Handler's thread rather than the caller's. Holders live in a copy-on-write list, so adding,
 * removing and dispatching can overlap without locking.
 */
package com.huawei.hifolder;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthSampler {

    public interface SampleListener {
        void onSample(int elapsedMe, long bytes, long bitrate);

        public final class ListenerDispatcher {
            private final CopyOnWriteArrayList<ListenerHolder> listeners = new CopyOnWriteArrayList<>();

            private static final class ListenerHolder {
                private final Handler handler;
                private final SampleListener listener;
                /**
                 * Set once on removal and read by addSample before posting. dispatchSample does
                 * not check it, so a callback that is already posted is still delivered after
                 * removal.
                 */
                private boolean released;

                public ListenerHolder(Handler eventHandler, SampleListener eventListener) {
                    this.handler = eventHandler;
                    this.listener = eventListener;
                }

                public void release() {
                    this.released = true;
                }
            }

            private static void dispatchSample(ListenerHolder listenerHolder,
                                               int elapsedMs,
                                               long bytes,
                                               long bitrate) {
                listenerHolder.listener.onSample(elapsedMs, bytes, bitrate);
            }

            public void addListener(Handler eventHandler, SampleListener eventListener) {
                Preconditions3.checkNotNull(eventHandler);
                Preconditions3.checkNotNull(eventListener);
                // Removing first keeps at most one holder per listener instance, so re-adding a
                // listener with a new Handler replaces the old registration.
                removeListener(eventListener);
                listeners.add(new ListenerHolder(eventHandler, eventListener));
            }

            /**
             * Values are passed on unchanged: windowDuration becomes onSample's elapsedMe and send
             * becomes its bitrate.
             */
            public void addSample(int windowDuration, long bytes, long send) {
                Iterator<ListenerHolder> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ListenerHolder next = iterator.next();
                    if (!next.released) {
                        next.handler.post(() -> dispatchSample(next, windowDuration, bytes, send));
                    }
                }
            }

            public void removeListener(SampleListener sampleListener) {
                for (ListenerHolder listenerHolder : listeners) {
                    // Listeners are matched by reference, not equals(). Removing inside the loop
                    // is allowed because the copy-on-write iterator walks a snapshot.
                    if (listenerHolder.listener == sampleListener) {
                        listenerHolder.release();
                        listeners.remove(listenerHolder);
                    }
                }
            }
        }
    }

    void removeEventListener(SampleListener sampleListener);

    void addEventListener(Handler eventHandler, SampleListener listener);

    TransferListener getTransferListener();
}
