/*
 * Holds an immutable label and count and converts them to and from an Android Bundle. The two keys
 * come from ArraySearch.toKeyString, so fromBundle applied to the output of toBundle rebuilds the
 * same label and count.
 */
package com.huawei.hifolder;

import android.os.Bundle;

public final class StringIntBundle {
    private static final String LABEL_KEY = ArraySearch.toKeyString(0);
    private static final String COUNT_KEY = ArraySearch.toKeyString(1);
    public final int count;
    public final String label;

    public StringIntBundle(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public static StringIntBundle fromBundle(Bundle bundle) {
        // A missing count reads as 0 through Bundle.getInt, while the label passes through
        // Preconditions3.checkNotNull.
        return new StringIntBundle(Preconditions3.checkNotNull(bundle.getString(LABEL_KEY)), bundle.getInt(COUNT_KEY));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(LABEL_KEY, this.label);
        bundle.putInt(COUNT_KEY, this.count);
        return bundle;
    }
}
