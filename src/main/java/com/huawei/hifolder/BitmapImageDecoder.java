/*
 * Decodes an ImageDecoder source into a Bitmap with the platform ImageDecoder, handing the
 * requested width, height and options over through DecodeOptions. The bitmap is then wrapped in a
 * BitmapResource tied to this decoder's own LruBitmapPool.
 */
package com.huawei.hifolder;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapImageDecoder implements ResourceDecoder<ImageDecoder.Source, Bitmap> {
    private final BitmapPool2 bitmapPool = new LruBitmapPool();

    @Override
    public Resource<Bitmap> decode(ImageDecoder.Source source, int width, int height, EncodeOptions encodeOptions) throws IOException {
        Bitmap decodeBitmap = ImageDecoder.decodeBitmap(source, new DecodeOptions(width, height, encodeOptions));
        // Level 2 is Log.VERBOSE, so the size line is only built when verbose logging is enabled
        // for this tag.
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            Log.v("BitmapImageDecoder", "Decoded [" + decodeBitmap.getWidth() + "x" + decodeBitmap.getHeight() + "] for [" + width + "x" + height + "]");
        }
        return new BitmapResource(decodeBitmap, this.bitmapPool);
    }

    @Override
    public boolean handles(ImageDecoder.Source source, EncodeOptions encodeOptions) throws IOException {
        // Claims every source without inspecting it.
        return true;
    }
}
