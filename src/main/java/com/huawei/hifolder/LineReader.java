/*
 * Reads lines from an InputStream through a fixed buffer. Each line ends at LF, with one CR before
 * it dropped, and is decoded with the given charset, which must equal
 * CharsetConstants.LINE_CHARSET. pos and end mark the unread bytes in buffer. readLine and close
 * both lock on the stream, and close nulls the buffer, which marks the reader closed.
 */
package com.huawei.hifolder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 按行读取输入流
 */
public class LineReader implements Closeable {
    public final InputStream stream;

    public final Charset charset;

    public byte[] buffer;

    /**
     * Index of the next unread byte; the bytes from pos up to end are unread.
     */
    public int pos;

    /**
     * Count of valid bytes in buffer, or -1 while a refill is under way, which isEof reports once
     * that refill has hit the end of the stream.
     */
    public int end;

    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (charset.equals(CharsetConstants.LINE_CHARSET)) {
            this.stream = inputStream;
            this.charset = charset;
            this.buffer = new byte[capacity];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    /**
     * Replaces the buffer contents with the next read. At end of stream it throws EOFException, so
     * readLine signals the end with that exception rather than by returning null.
     */
    private void fillBuffer() throws IOException {
        InputStream inputStream = this.stream;
        byte[] bytes = this.buffer;
        int read = inputStream.read(bytes, 0, bytes.length);
        if (read != -1) {
            this.pos = 0;
            this.end = read;
            return;
        }
        throw new EOFException();
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public boolean isEof() {
        return this.end == -1;
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                fillBuffer();
            }
            int index = this.pos;
            while (index != this.end) {
                byte[] bytes = this.buffer;
                if (bytes[index] == 10) {
                    int lineStart = this.pos;
                    int lineEnd = index;
                    // Drops a CR just before the LF when both are in the buffer, so "ab\r\n" gives
                    // "ab".
                    if (index != lineStart) {
                        int beforeNewline = index - 1;
                        if (bytes[beforeNewline] == 13) {
                            lineEnd = beforeNewline;
                        }
                    }
                    String line = new String(bytes, lineStart, lineEnd - lineStart, this.charset.name());
                    this.pos = index + 1;
                    return line;
                }
                index++;
            }
            // No LF is among the buffered bytes, so they are collected here across refills until
            // an LF turns up. toString drops one trailing CR, which also covers a CR at the end of
            // one buffer with its LF at the start of the next.
            ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public String toString() {
                    String line;
                    int length = this.count;
                    if (length > 0) {
                        byte[] bytes = this.buf;
                        if (bytes[length - 1] == 13) {
                            length--;
                        }
                    }
                    try {
                        line = new String(this.buf, 0, length, LineReader.getCharset(LineReader.this).name());
                        return line;
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byte[] bytes = this.buffer;
                int start = this.pos;
                lineBuffer.write(bytes, start, this.end - start);
                // end is set to -1 before the refill, so that if fillBuffer throws EOFException,
                // isEof returns true.
                this.end = -1;
                fillBuffer();
                int newlineIndex = this.pos;
                while (newlineIndex != this.end) {
                    byte[] nextBytes = this.buffer;
                    if (nextBytes[newlineIndex] == 10) {
                        int lineStart = this.pos;
                        if (newlineIndex != lineStart) {
                            lineBuffer.write(nextBytes, lineStart, newlineIndex - lineStart);
                        }
                        this.pos = newlineIndex + 1;
                        return lineBuffer.toString();
                    }
                    newlineIndex++;
                }
            }
        }
    }
}
