package com.huawei.hifolder;

import java.util.Collection;
import java.util.Set;

/**
 * Set collection interface.
 */
public interface SetCollection<E> extends Collection<E> {

    /**
     * Returns the unique elements of this {@code SetCollection} as a set.
     *
     * @return the set of elements
     */
    Set<E> toSet();
}
