/*
 * Keeps a list of transfer listeners for a data source and sends transfer lifecycle events to each
 * of them, passing this source, a DataSpec and the sticky flag. bind records the spec being
 * transferred and reports the start. dispatchProgress and dispatchComplete read that recorded
 * spec, so they rely on bind having run first. Completion clears the spec again. dispatchEvent
 * takes its spec as an argument instead of using the stored one.
 */
package com.huawei.hifolder;

import java.util.ArrayList;

public abstract class AbstractListenerHolder implements DataSource {
    private int listenerCount;
    private final ArrayList<TransferListener> listeners;
    private DataSpec target;
    private final boolean sticky;

    protected AbstractListenerHolder(boolean sticky) {
        this.sticky = sticky;
        this.listeners = new ArrayList<>(1);
    }

    @Override
    public final void addListener(TransferListener transferListener) {
        Preconditions3.checkNotNull(transferListener);
        // A listener that is already registered is ignored, so listenerCount always equals the
        // list size and each listener gets every event once.
        if (!this.listeners.contains(transferListener)) {
            this.listeners.add(transferListener);
            this.listenerCount++;
        }
    }

    protected final void dispatchProgress(int bytesTransferred) {
        DataSpec dataSpec = ArraySearch.castNonNull(this.target);
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).onBytesTransferred(this, dataSpec, this.sticky, bytesTransferred);
        }
    }

    protected final void dispatchComplete() {
        DataSpec dataSpec = ArraySearch.castNonNull(this.target);
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).onTransferEnd(this, dataSpec, this.sticky);
        }
        // The spec is cleared after notifying, so progress or completion for a later transfer
        // needs a fresh bind.
        this.target = null;
    }

    protected final void dispatchEvent(DataSpec dataSpec) {
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).onTransferInitializing(this, dataSpec, this.sticky);
        }
    }

    protected final void bind(DataSpec dataSpec) {
        this.target = dataSpec;
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).onTransferStart(this, dataSpec, this.sticky);
        }
    }
}
