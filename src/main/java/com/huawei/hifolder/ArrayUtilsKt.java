/*
 * Array helpers written in the style of Kotlin extensions. Each one first checks its receiver
 * array with NullChecks, then copies the non-null elements, gives the last index, or extracts a
 * lone char.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

class ArrayUtilsKt extends ArrayUtilsBase {
    /**
     * Returns a new ArrayList holding the non-null elements in array order, built by
     * filterNotNullTo.
     */
    public static <T> List<T> filterNotNull(T[] array) {
        NullChecks.checkNotNullParameter(array, "<this>");
        return filterNotNullTo(array, new ArrayList<>());
    }

    /**
     * Appends to the caller's destination and returns that same collection, so anything already in
     * it stays; {"a", null, "b"} adds "a" then "b".
     */
    public static final <C extends Collection<? super T>, T> C filterNotNullTo(T[] array, C destination) {
        NullChecks.checkNotNullParameter(array, "<this>");
        NullChecks.checkNotNullParameter(destination, "destination");
        for (T element : array) {
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    public static final <T> int getLastIndex(T[] array) {
        NullChecks.checkNotNullParameter(array, "<this>");
        // An empty array gives -1.
        return array.length - 1;
    }

    public static char single(char[] array) {
        NullChecks.checkNotNullParameter(array, "<this>");
        int length = array.length;
        // A length of 0 throws NoSuchElementException, and a length of 2 or more throws
        // IllegalArgumentException.
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length == 1) {
            return array[0];
        } else {
            throw new IllegalArgumentException("Array has more than one element.");
        }
    }
}
