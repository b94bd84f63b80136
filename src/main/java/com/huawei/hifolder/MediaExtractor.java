/*
 * Declares the operations of a media extractor. getFormats defaults to an empty list and unwrap
 * defaults to the extractor itself, which the SideEffectFree annotation marks as changing no
 * state.
 */
package com.huawei.hifolder;

import java.io.IOException;
import java.util.List;

import org.checkerframework.dataflow.qual.SideEffectFree;

public interface MediaExtractor {

    boolean sniff(DataInput dataInput) throws IOException;

    default List<TrackFormat> getFormats() {
        return ReadOnlyList.empty();
    }

    void init(ActionHandler output);

    int read(DataInput input, SeekPosition seek) throws IOException;

    void release();

    void seek(long position, long timeUs);

    @SideEffectFree
    default MediaExtractor unwrap() {
        return this;
    }
}
