/*
 * Implements DataSource with a source that cannot be opened: open throws IOException, read throws
 * UnsupportedOperationException and getUri returns null. Adding a listener and close do nothing.
 * FACTORY calls the private constructor afresh on each use, apart from the shared INSTANCE.
 */
package com.huawei.hifolder;

import android.net.Uri;

import java.io.IOException;

public final class PlaceholderDataSource implements DataSource {

    public static final DataSource.Factory FACTORY = PlaceholderDataSource::new;

    public static final PlaceholderDataSource INSTANCE = new PlaceholderDataSource();

    private PlaceholderDataSource() {
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("PlaceholderDataSource cannot be opened");
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public void close() {
    }
}
