/*
 * Mapping step that hands each value to its RecordSink and returns the same value; a value that is
 * not a ResultBean makes the cast throw ClassCastException before recording.
 */
package com.huawei.hifolder;

public final class ResultRecorder implements ValueMapper {
    private final RecordSink recorder;

    public ResultRecorder(RecordSink recordSink) {
        this.recorder = recordSink;
    }

    @Override
    public final Object apply(Object obj) {
        RecordSink sink = this.recorder;
        ResultBean result = (ResultBean) obj;
        sink.record(result);
        return result;
    }
}
