/*
 * Serves cached icon images to callers in fixed-size chunks, each wrapped in a one-row
 * MatrixCursor. getImageDataOrLoad works out the cache key and calls getImageData. If nothing is
 * found and a URL is given, it either accepts a preconfigured image or downloads the file, then
 * looks it up again. getImageData finds the file through getImageFile. For the single built-in
 * default key, a missing file is rebuilt from a bundled drawable by writeDefaultIcon. The static
 * defaultIconKey is filled in by getDefaultIconKeys, and writeDefaultIcon reads it, so the key
 * list must be built before the default icon is written.
 */
package com.huawei.hifolder.support.storage.cp;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.appmarket.support.imagecache.glide.GlideIconCache;
import com.huawei.appmarket.support.imagecache.glide.GlideIconLoader;
import com.huawei.hifolder.R;
import com.huawei.hifolder.ImageUtils;
import com.huawei.hifolder.UserAgentHelper;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.ImageDownloadRecorder;
import com.huawei.hifolder.DatabaseHelper2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class IconImageCache {
    private static final String TAG = "a";
    /**
     * Public content URI string made from the app package name plus a fixed suffix.
     */
    public static final String contentUri = (UserAgentHelper.getAppPackageName() + ".imageservice.CONTENT_URI");
    /**
     * Stays null until getDefaultIconKeys runs. writeDefaultIcon compares against it, so it must
     * be set first.
     */
    private static String defaultIconKey = null;
    private static IconImageCache instance = null;

    /**
     * Writes the bundled icon as a full-quality PNG to the app files directory under the key as
     * file name. Returns that file, or null on an IOException. The stream is closed on every exit
     * path.
     */
    private File writeDefaultIcon(Context context, String key) {
        File file;
        String defaultIconKeyTemp = key;
        Bitmap iconMap = BitmapFactory.decodeResource(context.getResources(), defaultIconKeyTemp.equals(defaultIconKey) ? R.drawable.ic_nowifi_icon_one : 0);
        FileOutputStream out = null;
        try {
            file = new File(context.getFilesDir().getCanonicalPath() + File.separator + defaultIconKeyTemp);
            out = new FileOutputStream(file);
            iconMap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return file;
        } catch (IOException e) {
            Logger2.w(TAG, "get file path fail");
            if (out != null) {
                try {
                    out.close();
                    return null;
                } catch (IOException e2) {
                    Logger2.w(TAG, "close file fail");
                    return null;
                }
            } else {
                return null;
            }
        } catch (Throwable th) {
            // Closes the stream before other throwables are passed on, so no file handle is left
            // open.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e3) {
                    Logger2.w(TAG, "close file fail");
                }
            }
            throw th;
        }
    }

    /**
     * Recomputes the key on every call and stores it in the static field as a side effect. The
     * list always holds exactly one key.
     */
    private static ArrayList<String> getDefaultIconKeys() {
        ArrayList<String> defaultIconList = new ArrayList<>();
        defaultIconKey = GlideIconCache.getKey("HWContinuityNoConnectDefaultIconAdaptMaskLauncherDisplayLeft");
        defaultIconList.add(defaultIconKey);
        return defaultIconList;
    }

    /**
     * The synchronized method and the inner block both lock the class monitor, so the instance is
     * created once.
     */
    public static synchronized IconImageCache getInstance() {
        IconImageCache iconImageCache;
        synchronized (IconImageCache.class) {
            if (instance == null) {
                instance = new IconImageCache();
            }
            iconImageCache = instance;
        }
        return iconImageCache;
    }

    /**
     * Reads at most 5000 bytes of the file, starting at byte offset position. Example: for a
     * 12000-byte file at position 10000, the row is (10000, 2000, 12000, buffer). Only the first
     * blocklength bytes of the 5000-byte buffer hold data. Callers page through the file by adding
     * blocklength to position until it reaches length.
     */
    public synchronized MatrixCursor getImageData(String iconToken, int position) {
        File file = getImageFile(iconToken);
        FileInputStream fis = null;
        if (file == null || !file.exists()) {
            // Only the default key can be rebuilt locally. Any other missing image gives null.
            if (!getDefaultIconKeys().contains(iconToken)) {
                return null;
            }
            file = writeDefaultIcon(LauncherConfig.getInstance().getContext(), iconToken);
        }
        if (file == null) {
            return null;
        }
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"position", "blocklength", "length", "data"}, 1);
        MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
        rowBuilder.add(Integer.valueOf(position));
        long imageLength = file.length();
        try {
            byte[] buffer = new byte[5000];
            fis = new FileInputStream(file);
            if (fis.skip((long) position) != -1) {
                int readLength = fis.read(buffer, 0, buffer.length);
                // The file length is narrowed to int for the length column.
                int imageLen = (int) imageLength;
                if (readLength != -1) {
                    rowBuilder.add(Integer.valueOf(readLength));
                    rowBuilder.add(Integer.valueOf(imageLen));
                    rowBuilder.add(buffer);
                } else {
                    // At or past the end of the file, read returns -1, so the row gets blocklength
                    // 0 and null data.
                    rowBuilder.add(Integer.valueOf(0));
                    rowBuilder.add(Integer.valueOf(imageLen));
                    rowBuilder.add(null);
                }
            }
        } catch (Exception e2) {
            Logger2.e(TAG, "read imagefile error: " + e2.toString());
            // A failed read closes the cursor and returns null rather than a partly filled row.
            matrixCursor.close();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger2.e(TAG, "getImageData(String iconToken, int position) " + e.toString());
                }
            }
        }
        return matrixCursor;
    }

    public MatrixCursor getImageDataOrLoad(String iconToken, int position, String iconUrl) {
        if (Logger2.isDebug()) {
            Logger2.d(TAG, "launcher begin get Image Data key=" + iconToken + " pos=" + position);
        }
        String iconKey = iconToken;
        // A supplied token always wins. The URL is hashed into a key only when the token is null.
        if (iconKey == null && iconUrl != null) {
            iconKey = GlideIconCache.getKey(iconUrl);
        }
        MatrixCursor cur = getImageData(iconKey, position);
        // Without a URL nothing can be fetched, so the first lookup's result is final, even if it
        // is null.
        if (iconUrl == null || cur != null) {
            return cur;
        }
        Logger2.i(TAG, "image not find, must download Image Data key=" + iconKey);
        Context mContext = LauncherConfig.getInstance().getContext();
        if (DatabaseHelper2.isPreConfigImage(iconUrl, iconKey)) {
            Logger2.i(TAG, "getImageData getPreConfigImageData Data iconUrl=" + iconUrl);
        } else if (ImageUtils.loadImageFile(mContext, iconUrl) == null) {
            Logger2.i(TAG, "load fail iconUrl=" + iconUrl);
            // The download failed, so the failure is recorded. cur is null here.
            ImageDownloadRecorder.recordFailure(iconUrl);
            return cur;
        } else {
            Logger2.i(TAG, "getImageData loadImageFile Data iconUrl=" + iconUrl);
        }
        // Second lookup, after the preconfigured check passed or the download succeeded.
        return getImageData(iconKey, position);
    }

    public File getImageFile(String iconToken) {
        if (iconToken == null) {
            Logger2.e(TAG, "iconToken is null");
            return null;
        }
        return GlideIconCache.getFile(iconToken);
    }

    /**
     * Prefetches through Glide every time, then makes sure a local file exists. report gets "1"
     * when the file was already present and "0" when it had to be loaded now. Returns false if
     * there is no URL or the load fails, and no report is sent in that case.
     */
    public boolean preloadImage(String iconToken, String iconUrl) {
        GlideIconLoader.getInstance().prefetch(iconUrl);
        File file = getImageFile(iconToken);
        if (file == null || !file.exists()) {
            if (StringUtils.isEmpty(iconUrl)) {
                return false;
            }
            Logger2.d(TAG, "getImageLocalFile not exsit, iconUrl not null, will loadImageFile by Glide again,");
            if (ImageUtils.loadImageFile(LauncherConfig.getInstance().getContext(), iconUrl) == null) {
                return false;
            }
            GlideIconLoader.getInstance().report(iconUrl, "2", "0");
            return true;
        }
        GlideIconLoader.getInstance().report(iconUrl, "2", "1");
        return true;
    }
}
