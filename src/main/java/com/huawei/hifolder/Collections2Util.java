/*
 * Helper methods for collections, plus FilteredCollection, a live view that shows only the backing
 * collection's elements the predicate accepts. Reads filter the backing collection again on every
 * call. Writes go straight to it: adds are checked against the predicate first, and removals only
 * touch elements that pass it.
 */
package com.huawei.hifolder;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class Collections2Util {
    /**
     * Returns a StringBuilder sized for the given number of elements.
     */
    static StringBuilder newStringBuilderWithSize(int size) {
        IntPreconditions.checkNonNegative(size, "size");
        // Allows about 8 characters per element and caps the result at 2^30. The multiplication is
        // done in long so a large size can't overflow int; for example, size 10 gives a capacity
        // of 80.
        return new StringBuilder((int) Math.min(size * 8L, 1L << 30));
    }
    /**
     * Returns false instead of throwing when the collection rejects the object's type or a null.
     */
    static boolean safeContains(Collection<?> collection, @CheckForNull Object object) {
        Preconditions2.checkNotNull(collection);
        try {
            return collection.contains(object);
        } catch (ClassCastException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }
    /**
     * An implementation of {@link Collection#containsAll}.
     */
    static boolean containsAll2(Collection<?> self, Collection<?> c) {
        // Stops at the first missing element. An empty argument always gives true.
        for (Object o : c) {
            if (!self.contains(o)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Nothing is copied, so changes to the backing collection show up in this view at once.
     */
    static class FilteredCollection<E> extends AbstractCollection<E> {
        final Collection<E> unfiltered;
        final Predicate<? super E> predicate;
        FilteredCollection(Collection<E> unfiltered, Predicate<? super E> predicate) {
            this.unfiltered = unfiltered;
            this.predicate = predicate;
        }
        @Override
        public boolean add(E element) {
            // Elements the predicate rejects are refused through checkArgument, before the backing
            // collection is touched.
            Preconditions2.checkArgument(predicate.apply(element));
            return unfiltered.add(element);
        }
        @Override
        public boolean addAll(Collection<? extends E> collection) {
            // Every element is checked before any is added, so one rejected element leaves the
            // backing collection unchanged.
            for (E element : collection) {
                Preconditions2.checkArgument(predicate.apply(element));
            }
            return unfiltered.addAll(collection);
        }
        @Override
        public void clear() {
            // Only elements that pass the predicate are removed, and all others stay in the
            // backing collection.
            Iterables.removeIf(unfiltered, predicate);
        }
        @Override
        public boolean contains(@CheckForNull Object element) {
            // The cast below is reached only after the backing collection has said it contains the
            // element.
            if (safeContains(unfiltered, element)) {
                @SuppressWarnings("unchecked") // element is in unfiltered
                        E e = (E) element;
                return predicate.apply(e);
            }
            return false;
        }
        @Override
        public boolean containsAll(Collection<?> collection) {
            return containsAll2(this, collection);
        }
        @Override
        public boolean isEmpty() {
            return !Iterables.any(unfiltered, predicate);
        }
        @Override
        public Iterator<E> iterator() {
            return Iterators.filter(unfiltered.iterator(), predicate);
        }
        @Override
        public boolean remove(@CheckForNull Object element) {
            // Elements that are hidden by the predicate count as absent, so they are left alone.
            return contains(element) && unfiltered.remove(element);
        }
        @Override
        public boolean removeAll(Collection<?> collection) {
            boolean changed = false;
            Iterator<E> it = unfiltered.iterator();
            while (it.hasNext()) {
                E e = it.next();
                // Both conditions must hold, so backing elements outside the view are never
                // removed.
                if (predicate.apply(e) && collection.contains(e)) {
                    it.remove();
                    changed = true;
                }
            }
            return changed;
        }
        @Override
        public boolean retainAll(Collection<?> collection) {
            boolean changed = false;
            Iterator<E> it = unfiltered.iterator();
            while (it.hasNext()) {
                E e = it.next();
                // Elements outside the view are kept even when the argument does not contain them.
                if (predicate.apply(e) && !collection.contains(e)) {
                    it.remove();
                    changed = true;
                }
            }
            return changed;
        }
        @Override
        public int size() {
            // Counts afresh on every call, which costs one pass over the backing collection.
            int count = 0;
            for (E e : unfiltered) {
                if (predicate.apply(e)) {
                    count++;
                }
            }
            return count;
        }
        @Override
        public Object[] toArray() {
            // creating an ArrayList so filtering happens once
            return Lists.newArrayList(iterator()).toArray();
        }
        @Override
        public <T> T[] toArray(T[] array) {
            return Lists.newArrayList(iterator()).toArray(array);
        }
    }
}
