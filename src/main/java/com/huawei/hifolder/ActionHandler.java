/*
 * Interface for handlers that apply a SeekIndex, clear their state and build a ViewHandle from two
 * ints.
 */
package com.huawei.hifolder;

public interface ActionHandler {
    /**
     * Shared instance whose every method throws UnsupportedOperationException.
     */
    public static final ActionHandler UNSUPPORTED = new ActionHandler() {
        @Override
        public void apply(SeekIndex seekIndex) {
            throw new UnsupportedOperationException();

        }

        @Override
        public void clear() {
            throw new UnsupportedOperationException();

        }

        @Override
        public ViewHandle createView(int containsKey, int parentId) {
            throw new UnsupportedOperationException();
        }
    };

    public void apply(SeekIndex seekIndex);

    public void clear();

    public ViewHandle createView(int i, int i2);
}
