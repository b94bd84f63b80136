/*
 * Reads only the EXIF orientation from image data for Glide, and both type checks report UNKNOWN
 * without reading any input. Buffer input is turned into a stream and handled by the stream
 * overload, which asks ExifParser for the Orientation tag.
 */
package com.huawei.hifolder;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <p>A class for parsing the exif orientation from an image header.</p>
 */
public final class ExifImageHeaderParser implements ImageHeaderParser {

    @Override
    public ImageType getType(InputStream is) {
        return ImageType.UNKNOWN;
    }

    @Override
    public ImageType getType(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(ByteBuffer data, ArrayPool byteArrayPool) throws IOException {
        return getOrientation(ByteBufferUtils.toStream(data), byteArrayPool);
    }

    @Override
    public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
        ExifParser parser = new ExifParser(is);
        int orientation = parser.getAttributeInt("Orientation", 1);
        // A missing tag gives 1, and a stored 0 becomes -1, which is Glide's unknown-orientation
        // value.
        return orientation == 0 ? -1 : orientation;
    }
}
