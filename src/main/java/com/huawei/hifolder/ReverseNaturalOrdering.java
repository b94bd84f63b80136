/*
 * Singleton Ordering that sorts comparables in descending natural order by swapping the operands
 * of compareTo. Its reverse is the natural ordering, and readResolve keeps deserialization
 * returning the single INSTANCE.
 */
package com.huawei.hifolder;

import java.io.Serializable;

/**
 * REVERSE NATURAL ORDERING.
 *
 */
final class ReverseNaturalOrdering extends Ordering<Comparable<?>> implements Serializable {
    static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    private static final long serialVersionUID = 0;

    @Override
    public int compare(Comparable<?> left, Comparable<?> right) {
        Preconditions2.checkNotNull(left); // right null is caught later
        if (left == right) {
            return 0;
        }

        // For example, compare(1, 2) evaluates 2.compareTo(1), which is positive, so 2 sorts
        // before 1.
        return ((Comparable) right).compareTo(left);
    }

    @Override
    public <S extends Comparable<?>> Ordering<S> reverse() {
        return Ordering.natural();
    }

    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "Ordering.natural().reverse()";
    }

    private ReverseNaturalOrdering() {
    }
}
