/*
 * Converts between lists of Android Bundles and typed objects, using a Mapper supplied by the
 * caller for each direction.
 */
package com.huawei.hifolder;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BundleUtils {

    public static <T> ReadOnlyList<T> fromBundles(Mapper<Bundle, T> mapper,
                                                  List<Bundle> list) {
        // Raw builder type. Elements are added in list order, so the read-only result keeps the
        // input order.
        ReadOnlyList.Builder builder = ReadOnlyList.builder();
        for (int i = 0; i < list.size(); i++) {
            builder.add(mapper.apply(Preconditions3.checkNotNull(list.get(i))));
        }
        return builder.build();
    }

    public static <T> ArrayList<Bundle> toBundles(Collection<T> collection,
                                                                         Mapper<T, Bundle> mapper) {
        // Sized to the collection up front. The output follows the collection's iteration order.
        ArrayList<Bundle> arrayList = new ArrayList<>(collection.size());
        for (T item : collection) {
            arrayList.add(mapper.apply(item));
        }
        return arrayList;
    }
}
