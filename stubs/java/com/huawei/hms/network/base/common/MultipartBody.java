// Stand-in for the maker's network kit multipart body (com.huawei.hms.network.base.common.MultipartBody).
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart body (RFC 2046): each part is its headers, a blank line and its body, between
 * boundary lines. The content type carries the boundary.
 */
public final class MultipartBody extends RequestBody {
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    public static final MediaType MIXED = MediaType.parse("multipart/mixed");

    private static final String CRLF = "\r\n";

    private final MediaType type;

    private final String boundary;

    private final List<Headers> partHeaders;

    private final List<RequestBody> partBodies;

    private MultipartBody(Builder builder) {
        this.type = builder.type;
        this.boundary = builder.boundary;
        this.partHeaders = new ArrayList<>(builder.partHeaders);
        this.partBodies = new ArrayList<>(builder.partBodies);
    }

    @Override
    public String contentType() {
        return type + "; boundary=" + boundary;
    }

    /**
     * Unknown (-1) when a part's length is unknown.
     */
    @Override
    public long contentLength() throws IOException {
        long length = 0;
        for (int i = 0; i < partBodies.size(); i++) {
            long partLength = partBodies.get(i).contentLength();
            if (partLength < 0) {
                return -1;
            }
            length += partHead(i).length + partLength + CRLF.length();
        }
        return length + tail().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < partBodies.size(); i++) {
            out.write(partHead(i));
            partBodies.get(i).writeTo(out);
            out.write(CRLF.getBytes(StandardCharsets.US_ASCII));
        }
        out.write(tail());
    }

    private byte[] partHead(int index) {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        StringBuilder text = new StringBuilder();
        text.append("--").append(boundary).append(CRLF);
        Headers headers = partHeaders.get(index);
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                text.append(headers.name(i)).append(": ").append(headers.value(i)).append(CRLF);
            }
        }
        String contentType = partBodies.get(index).contentType();
        if (contentType != null && (headers == null || headers.get("Content-Type") == null)) {
            text.append("Content-Type: ").append(contentType).append(CRLF);
        }
        text.append(CRLF);
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        head.write(bytes, 0, bytes.length);
        return head.toByteArray();
    }

    private byte[] tail() {
        return ("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Collects parts in order; the type defaults to multipart/mixed.
     */
    public static final class Builder {
        private final String boundary;

        private MediaType type = MIXED;

        private final List<Headers> partHeaders = new ArrayList<>();

        private final List<RequestBody> partBodies = new ArrayList<>();

        public Builder() {
            this(UUID.randomUUID().toString());
        }

        public Builder(String boundary) {
            this.boundary = boundary;
        }

        public Builder setType(MediaType type) {
            if (type == null || !type.toString().startsWith("multipart/")) {
                throw new IllegalArgumentException("multipart != " + type);
            }
            this.type = type;
            return this;
        }

        public Builder addPart(Headers headers, RequestBody body) {
            partHeaders.add(headers);
            partBodies.add(body);
            return this;
        }

        public MultipartBody build() {
            if (partBodies.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            return new MultipartBody(this);
        }
    }
}
