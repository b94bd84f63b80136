/*
 * Encodes a BitmapDrawable by unwrapping its Bitmap and handing it to a Bitmap encoder, which also
 * decides the encode strategy.
 */
package com.huawei.hifolder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
    private final BitmapPool bitmapPool;
    private final ResourceEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(EncodeOptions options) {
        return bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(Resource<BitmapDrawable> data, File file, EncodeOptions options) {
        // The drawable's bitmap is wrapped in a BitmapResource tied to bitmapPool, so the Bitmap
        // encoder receives the resource type it expects.
        return bitmapEncoder.encode(new BitmapResource(data.get().getBitmap(), bitmapPool),
                file,options);
    }
}
