/*
 * Turns a Bitmap decoder into a BitmapDrawable decoder. decode passes the same data, size and
 * options to the wrapped decoder and wraps its result with the held Resources through
 * BitmapDrawableResource.of. handles returns the wrapped decoder's answer unchanged.
 */
package com.huawei.hifolder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final ResourceDecoder<DataType, Bitmap> decoder;
    private final Resources resources;

    public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> decoder) {
        this.resources = Preconditions.checkNotNull(resources);
        this.decoder = Preconditions.checkNotNull(decoder);
    }

    public Resource<BitmapDrawable> decode(DataType data, int width, int height, EncodeOptions options) throws IOException {
        return BitmapDrawableResource.of(this.resources, this.decoder.decode(data, width, height, options));
    }

    public boolean handles(DataType data, EncodeOptions options) throws IOException {
        return this.decoder.handles(data, options);
    }
}
