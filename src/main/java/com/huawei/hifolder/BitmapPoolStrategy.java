/*
 * Pools bitmaps keyed by exact width, height and config. put files a bitmap under a key built from
 * its own dimensions, get looks up a key built from the requested values, and removeLast leaves
 * the choice of which bitmap to drop to the grouped map. Keys come from a small object pool, so
 * lookups reuse key objects instead of allocating one per call, and each key keeps a link back to
 * that pool. The describe helpers produce the bracketed size-and-config text used by the log
 * methods and by key toString.
 */
package com.huawei.hifolder;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

class BitmapPoolStrategy implements BitmapStrategy {
    private final BitmapKeyPool keyPool = new BitmapKeyPool();
    private final GroupedLinkedMap<BitmapKey, Bitmap> pool = new GroupedLinkedMap<>();

    static String describeDimensions(int width, int height, Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    private static String describeBitmap(Bitmap bitmap) {
        return describeDimensions(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public Bitmap removeLast() {
        return pool.removeLast();
    }

    @Override
    public Bitmap get(int width, int height, Config config) {
        // Keys are compared by value, so a request for 100x100 ARGB_8888 matches only bitmaps put
        // with exactly 100, 100 and ARGB_8888; a 100x120 bitmap is never returned for it.
        BitmapKey key = keyPool.getKeyFor(width, height, config);
        return pool.get(key);
    }

    @Override
    public void put(Bitmap bitmap) {
        BitmapKey key = keyPool.getKeyFor(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        pool.put(key, bitmap);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return BitmapUtil.getBitmapByteSize(bitmap);
    }

    @Override
    public String logKey(int width, int height, Config config) {
        return describeDimensions(width, height, config);
    }

    @Override
    public String logBitmap(Bitmap bitmap) {
        return describeBitmap(bitmap);
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + pool;
    }

    static class BitmapKey implements Poolable {
        private final BitmapKeyPool pool;
        private int width;
        private int height;
        private Config config;

        public BitmapKey(BitmapKeyPool pool) {
            this.pool = pool;
        }

        @Override
        public void offer() {
            pool.release(this);
        }

        public void init(int width, int height, Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof BitmapKey) {
                BitmapKey other = (BitmapKey) o;
                return width == other.width
                        && height == other.height
                        && config == other.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal keys hash alike; a
            // null config adds 0.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return describeDimensions(width, height, config);
        }
    }

    static class BitmapKeyPool extends ObjectPool<BitmapKey> {
        BitmapKey getKeyFor(int width, int height, Config config) {
            BitmapKey result = get();
            result.init(width, height, config);
            return result;
        }

        @Override
        protected BitmapKey create() {
            return new BitmapKey(this);
        }
    }
}
