/*
 * Extracts a zip archive, read from app assets, a file: URI or a content URI, into a freshly
 * emptied target directory. unzip opens the source, deletes and recreates the target, then passes
 * the ZipInputStream to extractEntries. That method checks each entry's canonical path, creates
 * parents and the entry with createEntry, and copies bytes while counting entries and total size
 * across the whole archive. Any failure becomes a null result from unzip.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩工具类
 */
public class ZipUtils {

    private static final String TAG = "UnzipsUtils";

    /**
     * Used for both reads and output buffering. The size loop may read at most one buffer past the
     * total cap before the size check fails.
     */
    private static final int BUFFER = 4096;

    /**
     * Entry limit: extractEntries throws once more than 8192 entries, directories included, have
     * been processed.
     */
    private static final int MAX_ZIP_FILE_COUNT = 8192;

    // 200M，单位Byte
    private static final int MAX_ZIP_FILE_SIZE = 200 * 1024 * 1024;

    /**
     * 精简版的closeQuietly
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, and a close failure is only logged, so it cannot escape unzip's finally
        // block.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.error(TAG, "An exception occurred while closing the 'Closeable' object.");
            }
        }
    }

    /**
     * 创建zip file的目录
     *
     * @param file        文件
     * @param isDirectory 是否为文件夹
     * @throws IOException io异常
     */
    private static void createEntry(File file, boolean isDirectory) throws IOException {
        // An existing path is left alone; an existing file is later truncated by the
        // FileOutputStream in extractEntries.
        if (!file.exists()) {
            // Parents are made first because an archive may list a file without, or before, an
            // entry for its directory.
            File parentDir = file.getParentFile();
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    throw new IOException("create dir failed.");
                }
            }
            if (isDirectory) {
                if (!file.mkdir()) {
                    throw new IOException("create dir failed.");
                }
            } else {
                if (!file.createNewFile()) {
                    throw new IOException("create file failed.");
                }
                Logger2.info(TAG, "Other cases.");
            }
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param file 文件句柄
     * @return 删除结果, true - 删除成功，false - 删除失败
     */
    public static boolean deleteRecursively(File file) {
        // A missing file counts as success, and failed deletes are only logged; false comes only
        // when listFiles returns null, and child results are ignored.
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) {
                if (!file.delete()) {
                    Logger2.error(TAG, "delete file error");
                }
            } else if (file.isDirectory()) { // 检查子目录
                File[] files = file.listFiles();
                if (files == null) {
                    return false;
                }
                for (File value : files) { // 遍历目录下所有的文件
                    deleteRecursively(value);
                }
                if (!file.delete()) { // 删除文件
                    Logger2.error(TAG, "delete file dir error");
                }
            } else {
                Logger2.info(TAG, "Other cases.");
            }
            return true;
        }
        return true;
    }

    /**
     * 解压zip文件
     *
     * @param rpkName      要解压的文件名
     * @param targetPath   解压到的文件路径
     * @param context      context
     * @param isRpkFromApk 是否从assets读取
     * @return 文件夹的句柄
     */
    public static File unzip(String rpkName, String targetPath, Context context, boolean isRpkFromApk) {
        File decompressedFile = null;
        InputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            if (rpkName.startsWith("rpks/") || isRpkFromApk) {
                fileInputStream = context.getAssets().open(rpkName);
            } else if (rpkName.startsWith("file:")) {
                Uri fileUri = Uri.parse(rpkName);
                String path = fileUri.getPath();
                File file = new File(path);
                fileInputStream = new FileInputStream(file);
            } else {
                fileInputStream = context.getContentResolver().openInputStream(Uri.parse(rpkName));
            }
            if (fileInputStream == null) {
                return null;
            }
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            decompressedFile = new File(targetPath);
            // This deletes the existing target including the directory itself, then recreates it
            // empty before extraction.
            if (decompressedFile.exists()) {
                deleteRecursively(decompressedFile);
            }
            // mkdirs returns false for an existing directory, so isDirectory accepts a target that
            // deleteRecursively could not remove.
            if (!decompressedFile.mkdirs() && !decompressedFile.isDirectory()) {
                decompressedFile = null;
                return decompressedFile;
            }
            extractEntries(zipInputStream, targetPath);
            return decompressedFile;
        } catch (Exception e) {
            Logger2.error(TAG, "open file input stream failed.");
            decompressedFile = null;
            return decompressedFile;
        } finally {
            // Closing the ZipInputStream also closes the wrapped stream; the second call covers a
            // failure before the ZipInputStream was built.
            closeQuietly(zipInputStream);
            closeQuietly(fileInputStream);
        }
    }

    /**
     * With target /d/out, entry "a/b.txt" becomes /d/out/a/b.txt and passes, while "../x" resolves
     * to /d/x and throws. The appended separator stops a sibling such as /d/outside from matching
     * the /d/out prefix.
     */
    private static String canonicalEntryPath(String filename, String targetPath) throws IOException {
        File extractedFile = new File(targetPath, filename);
        String suspectPath = extractedFile.getCanonicalPath();
        File target = new File(targetPath);
        String targetDirPath = target.getCanonicalPath();
        // 条目必须位于目标目录之内
        if (!suspectPath.equals(targetDirPath) && !suspectPath.startsWith(targetDirPath + File.separator)) {
            throw new IOException("file path invalid.");
        }
        return suspectPath;
    }

    private static void extractEntries(ZipInputStream inputStream, String targetPath) throws IOException {
        ZipEntry zipEntry;
        String filename;
        int totalSizeOfExtractedFiles = 0;
        int extractedCount = 0;
        FileOutputStream fos;
        BufferedOutputStream bos = null;
        int count;
        byte[] data = new byte[BUFFER];
        while ((zipEntry = inputStream.getNextEntry()) != null) {
            filename = canonicalEntryPath(zipEntry.getName(), targetPath);
            if (filename == null) {
                throw new IOException("File name invalid.");
            }
            File file = new File(filename);
            if (zipEntry.isDirectory()) {
                createEntry(file, true);
            } else {
                createEntry(file, false);
                try {
                    // 输入流的每一条实体(zipEntry)构建文件输出流
                    fos = new FileOutputStream(filename);
                    bos = new BufferedOutputStream(fos, BUFFER);
                    // A read starts only while total <= 209715200 bytes. The cap therefore
                    // covers all entries together, not each file.
                    while ((totalSizeOfExtractedFiles <= MAX_ZIP_FILE_SIZE)
                            && (count = inputStream.read(data, 0, BUFFER)) != -1) {
                        bos.write(data, 0, count);
                        totalSizeOfExtractedFiles += count;
                    }
                    bos.flush();
                } finally {
                    closeQuietly(bos);
                }
            }
            // closeEntry skips any unread rest of the entry so that getNextEntry starts at the
            // next header.
            inputStream.closeEntry();
            extractedCount++;
            // The check follows the write, so entry 8193 is extracted before the exception.
            if (extractedCount > MAX_ZIP_FILE_COUNT) {
                throw new IOException("Too many files to unzip.");
            }
            if (totalSizeOfExtractedFiles > MAX_ZIP_FILE_SIZE) {
                throw new IOException("File being unzipped is too big.");
            }
        }
    }
}
