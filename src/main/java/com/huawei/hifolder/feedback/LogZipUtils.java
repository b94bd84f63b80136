/*
 * Zips the regular files found directly in the app's "log" cache directory into appstoreLog.zip,
 * which is written into that same directory. createZipFile builds the path via getZipPath and
 * getLogDir, then addFileToZip walks the directory one level deep, skipping subdirectories and the
 * zip itself, and writes one entry per file under its bare name. Any failure yields null instead
 * of a file, and deleteZipFile removes the archive later.
 */
package com.huawei.hifolder.feedback;

import android.text.TextUtils;

import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.IoUtils;
import com.huawei.hifolder.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志压缩文件工具类
 */
public class LogZipUtils {
    private static final String TAG = "LogUploadUtils";
    /**
     * One MiB, used both as the read chunk and as the buffer size of the input and output streams.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * 删除日志压缩文件
     */
    public static void deleteZipFile() {
        File zipFile = new File(getZipPath());
        if (zipFile.exists()) {
            if (!zipFile.delete()) {
                AppLogger.warn(TAG, "zipFile delete error.");
            }
        }
    }

    /**
     * zipFileName is the name to leave out when listing a directory, which stops the archive being
     * zipped into itself; files are passed an empty name because it is only checked for
     * directories.
     */
    private static void addFileToZip(File file, ZipOutputStream zipOutputStream,
        String zipFileName) throws IOException
    {
        if (file.isDirectory()) {
            File[] fileArray = file.listFiles();
            if (fileArray == null) {
                return;
            }
            for (File value : fileArray) {
                if (value.exists() && !value.isDirectory()
                    && !value.getName().equals(zipFileName))
                {
                    addFileToZip(value, zipOutputStream, "");
                }
            }
        } else {
            FileInputStream inputStream = null;
            BufferedInputStream bufferedInputStream = null;
            byte data[] = new byte[BUFFER_SIZE];
            int length;
            try {
                inputStream = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(inputStream, BUFFER_SIZE);
                // Entries take only the file name, so the archive is flat; two files sharing a
                // name would clash.
                zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                while ((length = bufferedInputStream.read(data)) != -1) {
                    zipOutputStream.write(data, 0, length);
                }
                zipOutputStream.flush();
                zipOutputStream.closeEntry();
            } catch (Exception e) {
                AppLogger.warn(TAG, "zipFile, Exception: " + e.toString());
                // Every failure, including a missing input file, is rethrown as a plain
                // IOException, so createZipFile reports it through its IOException branch.
                throw new IOException(e);
            } finally {
                IoUtils.closeQuietly(bufferedInputStream);
                IoUtils.closeQuietly(inputStream);
            }
        }
    }

    /**
     * 获得日志保存路径
     * @return 日志保存路径
     */
    public static String getLogDir() {
        return IoUtils.getCacheDirPath(AppContextHolder.getInstance().getContext(), "log");
    }

    private static String getZipPath() {
        String logPath = getLogDir();
        if (TextUtils.isEmpty(logPath)) {
            logPath = "";
        }
        // The file name is appended with no separator, so any separator has to come from the
        // returned directory string; with an empty directory the path is just "appstoreLog.zip".
        logPath += "appstoreLog.zip";
        return logPath;
    }

    /**
     * 创建压缩文件
     * @return 压缩文件
     */
    public static File createZipFile() {
        ZipOutputStream zipOutputStream = null;
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        File zipFile = null;
        try {
            String logDir = getLogDir();
            if (TextUtils.isEmpty(logDir)) {
                // Without a log directory no archive is attempted and null is returned.
                return null;
            }
            File logDirFile = new File(logDir);
            zipFile = new File(getZipPath());
            outputStream = new FileOutputStream(zipFile);
            bufferedOutputStream = new BufferedOutputStream(outputStream, BUFFER_SIZE);
            zipOutputStream = new ZipOutputStream(bufferedOutputStream);
            addFileToZip(logDirFile, zipOutputStream, zipFile.getName());
            // Closing here writes the zip's closing records, so an error at this point still sends
            // the method to the IOException branch and returns null.
            zipOutputStream.close();
        } catch (FileNotFoundException e) {
            AppLogger.error(TAG, "getZipFile, FileNotFoundException ");
            zipFile = null;
        } catch (IOException e) {
            AppLogger.error(TAG, "getZipFile, IOException: " + e.toString());
            zipFile = null;
        } finally {
            IoUtils.closeQuietly(zipOutputStream);
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(outputStream);
        }
        return zipFile;
    }
}
