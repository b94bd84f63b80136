/*
 * Implements the PixelBufferFactory callbacks by forwarding bitmap requests and returns to a
 * BitmapPool2, and byte and int array requests and returns to an ArrayPool. The array pool is
 * optional: without it, allocations create fresh arrays and returned arrays are dropped. The
 * bitmap pool is used unconditionally.
 */
package com.huawei.hifolder;

import android.graphics.Bitmap;

public final class BitmapArrayPoolAdapter implements BitmapPool.PixelBufferFactory {
    private final BitmapPool2 bitmapPool;
    private final ArrayPool arrayPool;

    public BitmapArrayPoolAdapter(BitmapPool2 bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return this.bitmapPool.get(width, height, config);
    }

    @Override
    public void putBytes(byte[] bytes) {
        // Without an array pool, the returned array is not kept for reuse.
        ArrayPool pool = this.arrayPool;
        if (pool == null) {
            return;
        }
        pool.put(bytes);
    }

    @Override
    public byte[] allocateBytes(int size) {
        ArrayPool pool = this.arrayPool;
        if (pool == null) {
            // With no pool, an exact-size array is allocated on each call.
            return new byte[size];
        }
        return pool.get(size, byte[].class);
    }

    @Override
    public void putInts(int[] bytes) {
        ArrayPool pool = this.arrayPool;
        if (pool == null) {
            return;
        }
        pool.put(bytes);
    }

    @Override
    public int[] allocateInts(int size) {
        ArrayPool pool = this.arrayPool;
        if (pool == null) {
            return new int[size];
        }
        return pool.get(size, int[].class);
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }
}
