/*
 * Maps int keys to values in two parallel arrays kept sorted by key and searched by binary search.
 * Slots holding a shared deleted marker count as absent; while gcPending is set, size, keyAt and
 * valueAt compact first, and put and insert compact only when the arrays are full. put appends
 * directly when the key exceeds the last stored key and otherwise falls back to insert, which
 * overwrites, reuses a marker slot or shifts entries right.
 */
package com.huawei.hifolder;

public class IntSparseArray<E> implements Cloneable {
    /**
     * Identity sentinel for an emptied slot; get treats it as absent and gc drops it.
     */
    private static final Object deletedMarker = new Object();
    private boolean gcPending = false;
    private int[] keys;
    /**
     * Count of used leading slots in keys and values, marker slots included until gc runs.
     */
    private int size;
    private Object[] values;

    public IntSparseArray() {
        this(10);
    }

    public IntSparseArray(int initialCapacity) {
        // Zero capacity starts from the empty arrays in ArrayUtils2; the first put grows them.
        if (initialCapacity == 0) {
            this.keys = ArrayUtils2.EMPTY_INTS;
            this.values = ArrayUtils2.EMPTY_OBJECTS;
            return;
        }
        int capacity = ArrayUtils2.idealIntArraySize(initialCapacity);
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    /**
     * Compacts in place: d is the next write slot, each live entry at i moves down to d and its
     * old value slot is nulled. Example: values [a, X, b] with X the marker become [a, b, null]
     * and size 2.
     */
    private void gc() {
        int n = this.size;
        int d = 0;
        int[] keys2 = this.keys;
        Object[] values2 = this.values;
        for (int i = 0; i < n; i++) {
            Object val = values2[i];
            if (val != deletedMarker) {
                if (i != d) {
                    keys2[d] = keys2[i];
                    values2[d] = val;
                    values2[i] = null;
                }
                d++;
            }
        }
        this.gcPending = false;
        this.size = d;
    }

    public void put(int key, E value) {
        int i = this.size;
        // An empty array or a key above the last stored key can be appended without breaking sort
        // order; any other key goes through insert.
        if (i == 0 || key > this.keys[i - 1]) {
            // Compacting when full may free room so the arrays need not grow.
            if (this.gcPending && i >= this.keys.length) {
                gc();
            }
            // size is read again because gc may have shrunk it.
            int i2 = this.size;
            if (i2 >= this.keys.length) {
                int capacity = ArrayUtils2.idealIntArraySize(i2 + 1);
                int[] nkeys = new int[capacity];
                Object[] nvalues = new Object[capacity];
                int[] iArr = this.keys;
                System.arraycopy(iArr, 0, nkeys, 0, iArr.length);
                Object[] objArr = this.values;
                System.arraycopy(objArr, 0, nvalues, 0, objArr.length);
                this.keys = nkeys;
                this.values = nvalues;
            }
            this.keys[i2] = key;
            this.values[i2] = value;
            this.size = i2 + 1;
            return;
        }
        insert(key, value);
    }

    /**
     * Nulls only the used value slots so they can be collected; keys and capacity stay as they
     * are.
     */
    public void clear() {
        int n = this.size;
        Object[] values2 = this.values;
        for (int i = 0; i < n; i++) {
            values2[i] = null;
        }
        this.size = 0;
        this.gcPending = false;
    }


    @Override // java.lang.Object
    public IntSparseArray<E> clone() {
        try {
            // The key and value arrays are duplicated so the copies change independently, while
            // the value objects themselves are shared.
            IntSparseArray<E> clone = (IntSparseArray) super.clone();
            clone.keys = (int[]) this.keys.clone();
            clone.values = (Object[]) this.values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            // Cannot be reached because the class implements Cloneable.
            throw new AssertionError(cnse);
        }
    }

    public E get(int key) {
        return get(key, null);
    }

    public E get(int key, E valueIfKeyNotFound) {
        // get needs no compaction: marker slots keep their keys in sorted position, and a hit on
        // one returns the default.
        int i = ArrayUtils2.binarySearch(this.keys, this.size, key);
        if (i < 0) {
            return valueIfKeyNotFound;
        }
        Object obj = this.values[i];
        Object obj2 = deletedMarker;
        return obj == obj2 ? valueIfKeyNotFound : (E) obj;
    }

    public int keyAt(int index) {
        if (this.gcPending) {
            gc();
        }
        return this.keys[index];
    }

    public void insert(int key, E value) {
        int i = ArrayUtils2.binarySearch(this.keys, this.size, key);
        // Existing key: the value is replaced in place and size is unchanged.
        if (i >= 0) {
            this.values[i] = value;
            return;
        }
        // ~i turns a negative search result into the insertion point. Example: keys [2, 5, 9] and
        // key 6 give -3, and ~(-3) is 2.
        int i2 = ~i;
        int i3 = this.size;
        // Unless the insertion point is a marker slot, the entry is placed by growing and
        // shifting; a marker slot is reused directly below.
        if (i2 >= i3 || this.values[i2] != deletedMarker) {
            if (this.gcPending && i3 >= this.keys.length) {
                gc();
                // gc moves entries, so the insertion point is searched again.
                i2 = ~ArrayUtils2.binarySearch(this.keys, this.size, key);
            }
            int i4 = this.size;
            if (i4 >= this.keys.length) {
                int n = ArrayUtils2.idealIntArraySize(i4 + 1);
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                int[] iArr = this.keys;
                System.arraycopy(iArr, 0, nkeys, 0, iArr.length);
                Object[] objArr = this.values;
                System.arraycopy(objArr, 0, nvalues, 0, objArr.length);
                this.keys = nkeys;
                this.values = nvalues;
            }
            int i5 = this.size;
            // Shifts entries from the insertion point one slot right to open a gap for the new
            // key.
            if (i5 - i2 != 0) {
                int[] iArr2 = this.keys;
                System.arraycopy(iArr2, i2, iArr2, i2 + 1, i5 - i2);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, i2, objArr2, i2 + 1, this.size - i2);
            }
            this.keys[i2] = key;
            this.values[i2] = value;
            this.size++;
            return;
        }
        // Reusing the marker slot keeps order, since its neighbours still bracket the new key, and
        // size does not change.
        this.keys[i2] = key;
        this.values[i2] = value;
    }

    public int size() {
        if (this.gcPending) {
            gc();
        }
        return this.size;
    }

    public E valueAt(int index) {
        if (this.gcPending) {
            gc();
        }
        return (E) this.values[index];
    }

    @Override // java.lang.Object
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            E value = valueAt(i);
            // A value that is this array is printed as text rather than appended, which would
            // recurse into this toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
