package com.huawei.hifolder;

import java.util.AbstractList;
import java.util.List;

/**
 * Subclasses supply size, elements and removal. get(int) is still abstract from AbstractList.
 */
public abstract class AbstractIndexedList<E> extends AbstractList<E> implements List<E> {
    public abstract int computeSize();

    public abstract E removeAt(int index);

    protected AbstractIndexedList() {
    }

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        // Size is never cached; each call asks computeSize.
        return computeSize();
    }
}
