/*
 * Fixed-capacity, array-backed stack that implements ObjectPool. release pushes onto the top,
 * acquire pops from the top, and size counts the filled slots from index 0. When the array is
 * full, further releases are dropped rather than grown. No method checks for duplicates or null,
 * so the same object can be pooled twice.
 */
package com.huawei.hifolder;

class BoundedPool<T> implements ObjectPool<T> {
    private final Object[] items;
    private int size;

    /**
     * A size of 0 or less is rejected, so the array always has at least one slot.
     */
    BoundedPool(int maxPoolSize) {
        if (maxPoolSize > 0) {
            this.items = new Object[maxPoolSize];
            return;
        }
        throw new IllegalArgumentException("The max pool size must be > 0");
    }

    /**
     * When the pool is full this returns false and keeps no reference to the item; otherwise the
     * item goes into slot size. For example, with capacity 2 and size 1, the item lands in slot 1
     * and size becomes 2.
     */
    @Override
    public boolean release(T t) {
        Object[] objArr = this.items;
        int length = this.size;
        if (length >= objArr.length) {
            return false;
        }
        objArr[length] = t;
        this.size = length + 1;
        return true;
    }

    @Override
    public T acquire() {
        // Objects come back last in, first out. The emptied slot is set to null so the pool no
        // longer holds the handed-out object; on an empty pool this returns null.
        Object[] objArr = this.items;
        int i = this.size;
        if (i <= 0) {
            return null;
        }
        int i2 = i - 1;
        Object obj = objArr[i2];
        objArr[i2] = null;
        this.size = i - 1;
        return (T) obj;
    }

    @Override
    public void releaseAll(T[] tArr, int size2) {
        // The count is clamped to the array length, and a count of zero or less skips the loop.
        // Items that arrive after the pool fills are skipped without any signal, unlike release,
        // which returns false.
        if (size2 > tArr.length) {
            size2 = tArr.length;
        }
        for (int i = 0; i < size2; i++) {
            T t = tArr[i];
            Object[] objArr = this.items;
            int i2 = this.size;
            if (i2 < objArr.length) {
                objArr[i2] = t;
                this.size = i2 + 1;
            }
        }
    }
}
