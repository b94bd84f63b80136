// Stand-in for the maker's network kit body factory (com.huawei.hms.network.base.common.RequestBodyProviders).
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Request bodies from bytes, text or a file.
 */
public final class RequestBodyProviders {
    private RequestBodyProviders() {
    }

    public static RequestBody create(String contentType, byte[] content) {
        return create(MediaType.parse(contentType), content);
    }

    public static RequestBody create(final MediaType mediaType, final byte[] content) {
        final byte[] data = content == null ? new byte[0] : content;
        return new RequestBody() {
            @Override
            public String contentType() {
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public long contentLength() {
                return data.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(data);
            }
        };
    }

    /**
     * Text is encoded in the media type's charset, UTF-8 by default.
     */
    public static RequestBody create(MediaType mediaType, String content) {
        String text = content == null ? "" : content;
        byte[] data = text.getBytes(mediaType == null ? StandardCharsets.UTF_8 : mediaType.charset(StandardCharsets.UTF_8));
        return create(mediaType, data);
    }

    public static RequestBody create(final MediaType mediaType, final File file) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        };
    }
}
