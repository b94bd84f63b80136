package com.huawei.hifolder;

import java.util.AbstractList;
import java.util.List;

/**
 * Subclasses supply size and elements. get(int) is still abstract from AbstractList.
 */
public abstract class AbstractIndexedList<E> extends AbstractList<E> implements List<E> {
    public abstract int computeSize();

    public abstract E getElement(int sorterType);

    protected AbstractIndexedList() {
    }

    @Override
    public final E remove(int index) {
        return getElement(index);
    }

    @Override
    public final int size() {
        // Size is never cached; each call asks computeSize.
        return computeSize();
    }
}
