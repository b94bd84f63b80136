/*
 * Shows the files of the log directory one file at a time in a pull-up list. The constructor only
 * lists the directory, so a caller must call loadNextFile to start reading. LogReadTask reads each
 * file on one background thread, and its onPostExecute either hands the lines to showLogLines or,
 * when a file gave no lines, moves straight on to the next file. The first batch builds the
 * adapter and registers this object as the list's load-more listener, so later pulls call
 * loadNextFile again and append. Once every file has been used, the list footer is hidden.
 */
package com.huawei.hifolder.feedback;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.PullUpListView;
import com.huawei.hifolder.IoUtils;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.R;
import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class LogView implements PullUpListView.LoadMoreListener {
    private static final String TAG = "ShowLogView";

    private Context context;
    private LinearLayout logContainer;
    private View emptyView;
    private LogAdapter adapter;
    private PullUpListView listView;
    /**
     * Index of the next file to read; hasMoreFiles is true while fileCount is greater than this.
     */
    private int fileIndex = 0;
    private int fileCount = 0;
    /**
     * Kept in the order listFiles returns. If listFiles returns null, fileCount stays 0 and no
     * read starts.
     */
    private File[] logFiles;
    private LogReadTask readTask;

    /**
     * One worker thread, so tasks from repeated loads run one at a time in submission order.
     */
    protected static final Executor executor = Executors.newFixedThreadPool(1);

    public LogView(Context context, LinearLayout logContainer, View emptyView) {
        this.context = context;
        this.logContainer = logContainer;
        this.emptyView = emptyView;
        loadLogFiles();
    }

    private void loadLogFiles() {
        // Runs once per instance; an array already set is never replaced.
        if (logFiles == null) {
            String dir = LogZipUtils.getLogDir();
            if (dir != null && !dir.isEmpty()) {
                File logDir = new File(dir);
                logFiles = logDir.listFiles();
                if (logFiles != null) {
                    fileCount = logFiles.length;
                }
                Logger2.info(TAG, "read files:" + fileCount);
            } else {
                Logger2.info(TAG, "path empty");
                // An empty array keeps fileCount at 0, so hasMoreFiles is false from the start.
                logFiles = new File[0];
            }
        }
    }

    private void refreshListView() {
        if (listView == null) {
            listView = logContainer.findViewById(R.id.log_content_listview);
        }
        // Reached when no files remain, to stop showing the loading footer.
        listView.hideFooterView();
    }

    private void showLogLines(ArrayList<String> lines) {
        // Returns without showing anything if any view reference is missing.
        if (context == null || logContainer == null || emptyView == null) {
            return;
        }
        Logger2.info(TAG, "read log finish,line size:" + lines.size());
        logContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // After the first batch, lines are only appended to the existing adapter.
        if (this.adapter != null && this.listView != null) {
            adapter.addLines(lines);
            return;
        }

        // The adapter's more flag is read here, after fileIndex has already moved past the file
        // just read.
        this.adapter = new LogAdapter(context, lines, hasMoreFiles());
        this.listView = logContainer.findViewById(R.id.log_content_listview);
        TextView head = new TextView(context);
        head.setHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_8));
        // An empty text view of dp_8 height sits above the first row as spacing, added before the
        // adapter is set.
        listView.addHeaderView(head);
        // Registers this object so that pulling up the list calls onLoadMore.
        this.listView.setLoadingListener(this);
        listView.setAdapter(adapter);
    }

    // Invoked by the list when more entries should be loaded.
    @Override
    public void onLoadMore() {
        Logger2.info(TAG, "onLoadingMore index " + fileIndex);
        loadNextFile();
    }

    @Override
    public void onRetry() {
    }

    public void cancelLoading() {
        if (readTask != null) {
            // Passing true lets a running read be interrupted; a cancelled AsyncTask does not
            // reach onPostExecute, so no further file is chained.
            readTask.cancel(true);
        }
    }

    public LogReadTask getReadTask() {
        if (readTask == null) {
            return null;
        }
        return readTask;
    }

    public boolean hasMoreFiles() {
        return fileCount > fileIndex;
    }

    public void loadNextFile() {
        // Starts a task for the current file and advances the index at once, so a second call
        // before the task ends targets the following file. With none left, it hides the footer
        // instead.
        if (fileCount > fileIndex) {
            readTask = new LogReadTask();
            readTask.executeOnExecutor(executor, logFiles[fileIndex]);
            fileIndex++;
            Logger2.info(TAG, "load log:" + fileIndex);
        } else {
            refreshListView();
        }
    }

    public class LogReadTask extends AsyncTask<File, Void, ArrayList<String>> {
        private ArrayList<String> lines;

        LogReadTask() {
            this.lines = new ArrayList<>();
        }

        @Override
        protected ArrayList<String> doInBackground(File... params) {
            // A missing argument or a file that does not exist returns null without reading.
            if (params == null || params[0] == null || !params[0].exists()) {
                return null;
            }
            String fileName = params[0].getName();
            long length = params[0].length();
            Logger2.info("ReadLogTask", "file length:" + length);
            // Only names ending in .log, .bak or .zip are read, and any file longer than 3145728
            // bytes is skipped whole.
            if (!(fileName.endsWith(".log") || fileName.endsWith(".bak") || fileName.endsWith(".zip"))
                    || length > 3145728L) {
                return null;
            }
            Logger2.info("ReadLogTask", "read log:" + fileName);
            // Zip files go through the entry reader with its character cap; plain files are read
            // to the end.
            if (fileName.endsWith(".zip")) {
                readZipFile(params[0], this.lines);
            } else {
                readTxtFile(params[0], this.lines);
            }
            return this.lines;
        }

        private void readTxtFile(File file, ArrayList<String> lines) {
            FileInputStream is = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                // Both catch blocks only log, so lines read before a failure stay in the list and
                // are returned.
                try {
                    is = new FileInputStream(file);
                    reader = new InputStreamReader(is, "UTF-8");
                    br = new BufferedReader(reader);
                    while (true) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        // Lines longer than 300 characters become several rows.
                        if (line.length() > 300) {
                            splitLongLine(lines, line);
                        } else {
                            lines.add(line);
                        }
                    }
                } catch (IOException ex) {
                    Logger2.error("ReadLogTask", "read file IOException:");
                } catch (Exception ex) {
                    Logger2.warn("ReadLogTask", "read file Exception! ");
                }
            } finally {
                IoUtils.closeQuietly(br);
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(is);
            }
        }

        private void splitLongLine(ArrayList<String> lines, String line) {
            int outIndex = 0;
            while (true) {
                // Example: a 650-character line gives 650 / 300 = 2, so outIndex runs 0 to 2 and
                // yields 0–300, 300–600 and 600–650. For a 600-character line, outIndex 2 hits the
                // check 599 < 600 and stops after two chunks, so no empty piece is added.
                if (outIndex <= line.length() / 300) {
                    if ((line.length() - 1) < (outIndex * 300)) {
                        return;
                    }
                    int startIndex = outIndex * 300;
                    // The last chunk is clamped to the end of the line.
                    int endIndex = (outIndex + 1) * 300 > line.length()
                            ? line.length()
                            : (outIndex + 1) * 300;
                    lines.add(SafeString.substring(line, startIndex, endIndex));
                    outIndex++;
                } else {
                    return;
                }
            }
        }

        private void readZipFile(File file, ArrayList<String> lines) {
            ZipFile zipFile = null;
            FileInputStream fileStream = null;
            BufferedInputStream bufferedInputStream = null;
            ZipInputStream zis = null;
            InputStream is = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            int num = 0;
            try {
                fileStream = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(fileStream, 1048576);
                zis = new ZipInputStream(bufferedInputStream);
                ZipEntry zipEntry;
                // Entries are walked through the stream, but an entry's text is read through a
                // ZipFile opened on the same file.
                while ((zipEntry = zis.getNextEntry()) != null) {
                    if (!zipEntry.isDirectory()) {
                        // Only the first non-directory entry is read; meeting a second one logs
                        // and stops the walk.
                        if (num >= 1) {
                            Logger2.warn("ReadLogTask", "File being unzipped file is TOO MANY.");
                            break;
                        }
                        num++;
                        zipFile = new ZipFile(file);
                        is = zipFile.getInputStream(zipEntry);
                        reader = new InputStreamReader(is, Charset.forName("UTF-8"));
                        br = new BufferedReader(reader);
                        readLimitedLines(br, lines);
                    }
                }
            } catch (FileNotFoundException ex) {
                Logger2.warn("ReadLogTask", "readTxtFromZip FileNotFoundException! file not found!");
            } catch (ZipException ex) {
                Logger2.warn("ReadLogTask", "readTxtFromZip ZipException! file not found!");
            } catch (IOException ex) {
                Logger2.warn("ReadLogTask", "readTxtFromZip IOException! ");
            } catch (Exception ex) {
                Logger2.warn("ReadLogTask", "readTxtFromZip Exception! ");
            } finally {
                IoUtils.closeQuietly(br);
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(is);
                closeZip(zipFile);
                IoUtils.closeQuietly(zis);
                IoUtils.closeQuietly(bufferedInputStream);
                IoUtils.closeQuietly(fileStream);
            }
        }

        private void closeZip(ZipFile zipFile) {
            IoUtils.closeQuietly(zipFile);
        }

        private void readLimitedLines(BufferedReader reader, ArrayList<String> lines) throws IOException {
            long charCount = 0;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return;
                }
                // Characters are summed over all lines. The line that pushes the total past
                // 3145728 is dropped, and reading stops.
                charCount += line.length();
                if (charCount > 3145728L) {
                    break;
                }
                if (line.length() > 300) {
                    splitLongLine(lines, line);
                } else {
                    lines.add(line);
                }
            }
            // Reached only through the break, not at the end of input.
            Logger2.warn("ReadLogTask", "File being unzipped is too big.");
        }

        @Override
        protected void onPostExecute(ArrayList<String> lines) {
            super.onPostExecute(lines);
            // The adapter's flag was fixed when it was built, so this hides the footer only if no
            // files were left at that point.
            if (adapter != null && !adapter.hasMore()) {
                refreshListView();
            }
            // A file that produced no lines shows nothing, and the next file loads right away.
            // Empty or skipped files therefore chain until lines arrive or the files run out.
            if (ListUtils.isListEmpty(lines)) {
                loadNextFile();
                return;
            }
            LogView.this.showLogLines(lines);
        }
    }
}
