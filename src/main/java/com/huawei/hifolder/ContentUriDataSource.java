/*
 * Opens the content behind a Uri through the ContentResolver and serves it as a byte stream with a
 * tracked remaining length. open() normalizes the Uri, opens an AssetFileDescriptor (typed for
 * "content" Uris, read mode otherwise), skips to the requested position and works out how many
 * bytes may still be read. read2() serves bytes while counting remaining down, and close()
 * releases the stream and the descriptor. The listener calls run in order: an event before
 * opening, bind after a successful open, progress after each read, and complete once on close.
 */
package com.huawei.hifolder;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 根据 Uri 指向的内容读取数据。
 */
public final class ContentUriDataSource extends AbstractListenerHolder {
    //此类的Uri。
    private Uri uri;
    //FileInputStream。
    private FileInputStream stream;
    //AssetFileDescriptor。
    private AssetFileDescriptor descriptor;
    //open标识。
    private boolean opened;
    //剩余的最大长度。
    private long remaining;
    //内容解析器。
    private final ContentResolver resolver;

    /**
     * 构造函数
     *
     * @param context context
     */
    public ContentUriDataSource(Context context) {
        super(false);
        resolver = context.getContentResolver();
    }

    @Override
    public long open(DataSpec dataSpec) throws ContentDataSourceException {
        try {
            // 规范化 Uri 的 Scheme
            uri = dataSpec.uri.normalizeScheme();

            // This runs before any descriptor is opened, so listeners get the event even when open
            // then fails; bind(dataSpec) is only reached after success.
            dispatchEvent(dataSpec);

            if ("content".equals(uri.getScheme())) {
                Bundle bundle = new Bundle();
                // For content Uris the provider is asked for any MIME type and, through this
                // extra, for the original media format.
                bundle.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
                descriptor = resolver.openTypedAssetFileDescriptor(uri, "*/*", bundle);
            } else {
                descriptor = resolver.openAssetFileDescriptor(uri, "r");
            }
            //打开媒资文件描述符并返回结果输入流
            if (descriptor == null) {
                throw new ContentDataSourceException(new IOException("Could not open file descriptor for: " + uri),
                        2000);
            }
            // A value of -1 (AssetFileDescriptor.UNKNOWN_LENGTH) means the length is unknown, and
            // remaining is then taken from the file channel.
            long declaredLength = descriptor.getLength();

            stream = new FileInputStream(descriptor.getFileDescriptor());
            if (declaredLength != -1L && dataSpec.position > declaredLength) {
                throw new ContentDataSourceException(null, 2008);
            }

            long startOffset = descriptor.getStartOffset();
            // The descriptor may cover a slice starting at startOffset, so the skip is made from
            // the file start and the offset is taken back off. With offset 100 and position 50,
            // skip(150) gives 50 and passes; a short skip of 120 gives 20 and fails with 2008.
            long skipped = stream.skip(startOffset + dataSpec.position) - startOffset;
            if (skipped != dataSpec.position) {
                throw new ContentDataSourceException(null, 2008);
            }
            if (declaredLength == -1L) {
                //长度未知时通过 FileChannel 计算剩余长度。
                FileChannel channel = stream.getChannel();
                long channelSize = channel.size();
                // An empty or unsizable channel leaves remaining at -1, which read2 treats as
                // unbounded and reads until end of stream. Otherwise, a size of 1000 with the
                // channel at 150 gives 850.
                if (channelSize == 0) {
                    remaining = -1L;
                } else {
                    remaining = channelSize - channel.position();
                    if (remaining < 0) {
                        throw new ContentDataSourceException(null, 2008);
                    }
                }
            } else {
                // A declared length of 500 with 50 skipped leaves 450.
                remaining = declaredLength - skipped;
                if (remaining < 0) {
                    throw new ContentDataSourceException(null, 2008);
                }
            }
        } catch (ContentDataSourceException e) {
            // An exception that already carries a code passes through unchanged; other
            // IOExceptions are wrapped with 2005 for a missing file and 2000 otherwise.
            throw e;
        } catch (IOException e) {
            throw new ContentDataSourceException(e, e instanceof FileNotFoundException ? 2005 : 2000);
        }

        if (dataSpec.length != -1L) {
            // A requested length caps the result: with remaining 450 and length 100 it becomes
            // 100, and with remaining -1 it becomes 100 outright.
            remaining = remaining == -1L ? dataSpec.length : Math.min(remaining, dataSpec.length);
        }

        opened = true;
        bind(dataSpec);

        // Returns the requested length when given, otherwise remaining, which can be -1 when the
        // size is unknown.
        return dataSpec.length != -1L ? dataSpec.length : remaining;
    }

    @Override
    public int read2(byte[] buffer, int offset, int readLength) throws ContentDataSourceException {
        // A zero-length request returns 0 even at end of data; only after that does remaining 0
        // report end of data as -1.
        if (readLength == 0) {
            return 0;
        } else if (remaining == 0) {
            return -1;
        }

        int bytesRead;
        try {
            // Casting to int cannot overflow here because the minimum is never larger than
            // readLength.
            int bytesToRead = remaining == -1L ? readLength : (int) Math.min(remaining, readLength);
            bytesRead = ArraySearch.wrap(stream).read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new ContentDataSourceException(e, 2000);
        }

        if (bytesRead == -1) {
            return -1;
        }

        // An unbounded source (-1) is never counted down.
        if (remaining != -1L) {
            remaining -= bytesRead;
        }
        //更新监听器。
        dispatchProgress(bytesRead);
        return bytesRead;
    }

    @Override
    public void close() throws ContentDataSourceException {
        // Clearing the Uri first means getUri returns null after close, even if closing then
        // fails.
        uri = null;

        //关闭流。
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            throw new ContentDataSourceException(e, 2000);
        } finally {
            stream = null;

            // 关闭描述符。
            try {
                if (descriptor != null) {
                    descriptor.close();
                }
            } catch (IOException e) {
                throw new ContentDataSourceException(e, 2000);
            } finally {
                descriptor = null;

                // The opened flag makes dispatchComplete fire once per successful open, and never
                // for a close without an open.
                if (opened) {
                    opened = false;
                    dispatchComplete();
                }
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * 读取内容异常
     */
    public static class ContentDataSourceException extends ErrorCodeIOException {

        public ContentDataSourceException(IOException cause, int errorCode) {
            super(cause, errorCode);
        }
    }
}
