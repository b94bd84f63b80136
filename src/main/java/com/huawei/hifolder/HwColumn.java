/*
 * Mutable holder of four int layout values with getters, setters and a toString. No method checks
 * ranges or keeps the column count within the maximum.
 */
package com.huawei.hifolder;

/**
 * Column layout settings: margin, gutter and column counts.
 */
class HwColumn {
    private int mMargin;

    private int mGutter;

    private int mColumnCount;

    private int mMaxColumnCount;

    HwColumn() {
        // Every value starts at 0, so a default instance reports zero columns until a setter runs.
        this(0, 0, 0, 0);
    }

    /**
     * Values are stored exactly as given, so negative numbers or a column count above the maximum
     * are accepted.
     */
    HwColumn(int margin, int gutter, int columnCount, int maxColumnCount) {
        this.mMargin = margin;
        this.mGutter = gutter;
        this.mColumnCount = columnCount;
        this.mMaxColumnCount = maxColumnCount;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(int columnCount) {
        this.mColumnCount = columnCount;
    }

    public int getGutter() {
        return mGutter;
    }

    public void setGutter(int gutter) {
        this.mGutter = gutter;
    }

    public int getMargin() {
        return mMargin;
    }

    public void setMargin(int margin) {
        this.mMargin = margin;
    }

    public int getMaxColumnCount() {
        return mMaxColumnCount;
    }

    public void setMaxColumnCount(int maxColumnCount) {
        this.mMaxColumnCount = maxColumnCount;
    }

    @Override
    public String toString() {
        // For example, the output is "HwColumn{mMargin=16, mGutter=8, mColumnCount=4,
        // mMaxColumnCount=12}" for those values.
        return "HwColumn{" + "mMargin=" + mMargin + ", mGutter=" + mGutter + ", mColumnCount=" + mColumnCount + ", mMaxColumnCount=" + mMaxColumnCount + '}';
    }
}
