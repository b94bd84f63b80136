/*
 * Reverses an Ordering by passing the wrapped ordering's arguments in swapped order.
 */
package com.huawei.hifolder;

import java.io.Serializable;

import javax.annotation.CheckForNull;

final class ReverseOrdering<T> extends Ordering<T> implements Serializable {
  private static final long serialVersionUID = 0;

  final Ordering<? super T> ordering;

  ReverseOrdering(Ordering<? super T> forwardOrder) {
    this.ordering = Preconditions2.checkNotNull(forwardOrder);
  }

  @Override
  public int compare(T a, T b) {
    // If the forward order puts 1 before 2, compare(1, 2) asks forward compare(2, 1) and gets a
    // positive result.
    return ordering.compare(b, a);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <S extends T> Ordering<S> reverse() {
    // Reversing again returns the wrapped ordering itself rather than nesting another wrapper.
    return (Ordering<S>) ordering;
  }

  @Override
  public boolean equals(@CheckForNull Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ReverseOrdering) {
      ReverseOrdering<?> that = (ReverseOrdering<?>) object;
      return this.ordering.equals(that.ordering);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Negating keeps the hash consistent with equals while setting it apart from the forward
    // order's hash.
    return -ordering.hashCode();
  }

  @Override
  public String toString() {
    return ordering + ".reverse()";
  }
}
