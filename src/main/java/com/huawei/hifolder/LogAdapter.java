package com.huawei.hifolder;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the app's log lines to android.util.Log at or above the level LogInitializer sets, and
 * appends them to the app's log file (hifolder.log in the log directory, LogZipUtils.getLogDir) once
 * LogInitializer has named it. A file grown past 1 MiB is kept as hifolder.log.bak and a new one
 * started.
 */
public final class LogAdapter {
    private static final LogAdapter INSTANCE = new LogAdapter();

    private static final long MAX_FILE_SIZE = 1024 * 1024;

    private int level = Log.INFO;

    private File logFile;

    private LogAdapter() {
    }

    public static LogAdapter getInstance() {
        return INSTANCE;
    }

    void setLevel(int level) {
        this.level = level;
    }

    synchronized void setLogFile(File logFile) {
        this.logFile = logFile;
    }

    public boolean isLoggable(int level) {
        return level >= this.level;
    }

    /**
     * Records are not kept on this build, so the record text is never built.
     */
    public boolean isRecordEnabled() {
        return false;
    }

    public boolean isThrowableEnabled() {
        return true;
    }

    public void log(String record, int level, String tag, String msg, Throwable throwable) {
        if (!isLoggable(level)) {
            return;
        }
        String text = throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable);
        Log.println(level, tag, text);
        writeToFile(level, tag, text);
    }

    private synchronized void writeToFile(int level, String tag, String text) {
        if (logFile == null) {
            return;
        }
        if (logFile.length() > MAX_FILE_SIZE && !logFile.renameTo(new File(logFile.getPath() + ".bak"))) {
            Log.w("LogAdapter", "log file rename failed");
        }
        // Clearing the app's data (DataCleaner2) deletes the cache folder the log is kept in.
        if (!logFile.getParentFile().isDirectory() && !logFile.getParentFile().mkdirs()) {
            Log.w("LogAdapter", "log folder make failed");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
            writer.write(time + " " + "VDIWEA".charAt(Math.max(0, Math.min(level - Log.VERBOSE, 5))) + "/" + tag
                    + ": " + text + "\n");
        } catch (IOException e) {
            Log.w("LogAdapter", "log file write failed");
        }
    }
}
