/*
 * Decodes GIF animations from an InputStream by reading the whole stream into memory and handing
 * the wrapped bytes to a ByteBuffer-based GIF decoder. handles() accepts a stream only when
 * animation is not disabled in the options and the header parsers report a GIF. decode() then
 * buffers the stream and returns null if reading fails.
 */
package com.huawei.hifolder;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.huawei.hifolder.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes GIFs from an {@link InputStream} by reading it fully into a ByteBuffer and
 * delegating to a ByteBuffer decoder.
 */

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private final List<ImageHeaderParser> parsers;

    private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;

    private final ArrayPool arrayPool;

    public StreamGifDecoder(
            List<ImageHeaderParser> parsers,
            ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder,
            ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public Resource<GifDrawable> decode(
            InputStream source,
            int width,
            int height,
            Options options)
            throws IOException {
        byte[] data = readStream(source);
        // A read error yields null, which decode returns as no resource.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return byteBufferDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // The option check comes first, so the stream is inspected only when animation is allowed.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils.getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    private static byte[] readStream(InputStream is) {
        // The output stream and the copy buffer both start at 16384 bytes; the output grows as
        // needed, so the whole stream ends up in one array.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);

        try {
            byte[] buffer = new byte[16384];
            int len;
            while ((len = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Error reading data from stream", e);
            }
            return null;
        }

        return byteArrayOutputStream.toByteArray();
    }

    private static final String TAG = "StreamGifDecoder";
}
