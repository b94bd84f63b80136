/*
 * Wraps a response body's input stream and, as bytes pass through read(byte[]), copies them to a
 * CacheSink in 8192-byte blocks staged in an internal buffer. The partial block left at the end is
 * flushed when the source reports -1. close closes the source first and then the sink. Without a
 * sink, reads pass straight through.
 */
package com.huawei.hifolder;

import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ResponseCachingInputStream extends InputStream {
    private static final int BUFFER_SIZE = 8192;
    public final CacheSink sink;
    public final InputStream source;
    public byte[] buffer = new byte[BUFFER_SIZE];
    public int bufferLength = 0;
    public int bufferSpace = 0;
    public int totalRead = 0;
    public int lastReadCount;


    public ResponseCachingInputStream(ResponseBody responseBody, CacheSink sink) {
        if (responseBody == null || responseBody.getInputStream() == null) {
            throw new IllegalArgumentException("ResponseBody delegrate == null");
        }
        this.source = responseBody.getInputStream();
        this.sink = sink;
    }

    @Override
    public int read() throws IOException {
        return 0;
    }

    @Override
    public int read(byte[] b) throws IOException {
        if (this.sink != null) {
            this.lastReadCount = this.source.read(b, 0, b.length);
            if (this.lastReadCount == -1) {
                if (this.bufferLength > 0) {
                    writeToSink(ByteArrayUtil.convert(Arrays.copyOfRange(this.buffer, 0, this.bufferLength)));
                    this.bufferLength = 0;
                }
                return this.lastReadCount;
            }

            byte[] bytesRead = Arrays.copyOfRange(b, 0, this.lastReadCount);
            this.totalRead += this.lastReadCount;
            // 16777216 is 16 MiB; going past it aborts the sink and restarts the count.
            if (this.totalRead > 16777216) {
                this.sink.abort();
                this.totalRead = 0;
            }
            this.bufferSpace = 8192 - this.bufferLength;
            // A read strictly smaller than the free space stays in the buffer. A read that exactly
            // fills the space goes to the else branch, which fills and flushes the buffer and
            // leaves nothing over.
            if (this.lastReadCount < this.bufferSpace) {
                System.arraycopy(bytesRead, 0, this.buffer, this.bufferLength, this.lastReadCount);
                this.bufferLength += this.lastReadCount;
            } else {
                System.arraycopy(bytesRead, 0, this.buffer, this.bufferLength, this.bufferSpace);
                writeToSink(ByteArrayUtil.convert(this.buffer));
                // Example: with 6000 bytes buffered and 5000 read, the free space is 2192, so the
                // full buffer is flushed and 2808 bytes remain. No whole block follows, and those
                // 2808 bytes start the next buffer.
                int remaining = this.lastReadCount - this.bufferSpace;
                while (remaining >= BUFFER_SIZE) {
                    int start = this.lastReadCount - remaining;
                    writeToSink(ByteArrayUtil.convert(Arrays.copyOfRange(bytesRead, start, start + BUFFER_SIZE)));
                    remaining -= BUFFER_SIZE;
                }
                System.arraycopy(bytesRead, this.lastReadCount - remaining, this.buffer, 0, remaining);
                this.bufferLength = remaining;
            }
            return this.lastReadCount;
        }
        return this.source.read(b, 0, b.length);
    }

    /**
     * 把数据写入到Sink的缓存中
     *
     * @param buffer 待写入的数据
     * @throws IOException
     */
    private void writeToSink(byte[] buffer) throws IOException {
        if (buffer == null || buffer.length == 0) {
            return;
        }
        try {
            this.sink.write(buffer);
        } catch (IOException e) {
            this.sink.abort();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        this.source.close();
        if (this.sink != null) {
            this.sink.close();
        }
    }
}
