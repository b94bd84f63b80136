/*
 * Serves cached icon images as MatrixCursor rows, reading each image file in blocks of at most
 * 5000 bytes. queryImageData resolves a token from the URL when needed, tries the local file
 * through getImageData, and on a miss saves a pre-configured icon or downloads the URL, then reads
 * again. One built-in default icon is written from an app drawable when its file is missing.
 * ensureLocalImage only checks for or fetches the file and records the outcome with CacheManager.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @description 图片存储处理类
 */
public final class IconImageProvider {
    private static final String TAG = "lb0";
    private static IconImageProvider instance = null;
    private static String defaultIconToken = null;
    /**
     * Built from the app package name when the class is first loaded.
     */
    public static final String CONTENT_URI = UserAgentHelper.getAppPackageName() + ".imageservice.CONTENT_URI";

    /**
     * Lazily created single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized IconImageProvider getInstance() {
        if (null == instance) {
            instance = new IconImageProvider();
        }
        return instance;
    }

    public boolean ensureLocalImage(String iconToken, String iconUrl) {
        CacheManager.getInstance().recordRequest(iconUrl);

        File file = getImageFile(iconToken);
        // The recorded codes differ between a file already present and one fetched below.
        if ((null != file) && (file.exists())) {
            CacheManager.getInstance().recordResult(iconUrl, "2", "1");
            return true;
        }

        // A blank URL with no local file returns false without recording a result.
        if (!StringUtils.isBlank(iconUrl)) {
            Logger2.debug(TAG, "getImageLocalFile not exsit, iconUrl not null, will loadImageFile by Glide again,");
            final File imgFile = ImageUtils.loadImageFile(AppContextHolder.getInstance().getContext(), iconUrl);
            if (null != imgFile) {
                CacheManager.getInstance().recordResult(iconUrl, "2", "0");
                return true;
            }
        }
        return false;
    }

    public synchronized MatrixCursor getImageData(String iconToken, int position) {
        File imgFile = getImageFile(iconToken);

        if ((null == imgFile) || (!imgFile.exists())) {
            // Only the built-in default token is recreated from resources; any other missing token
            // returns null.
            if (!getPreConfigTokens().contains(iconToken)) {
                return null;
            }
            imgFile = createImageFile(AppContextHolder.getInstance().getContext(), iconToken);
        }

        if (null == imgFile) {
            return null;
        }

        MatrixCursor cursor = new MatrixCursor(new String[]{"position", "blocklength", "length", "data"}, 1);
        MatrixCursor.RowBuilder row = cursor.newRow();
        row.add(position);

        // Blocks are paged by position: a 12000-byte file read at position 10000 gives the row
        // (10000, 2000, 12000, data); the data array is always 5000 long and only blocklength
        // bytes of it are valid.
        int length = (int) imgFile.length();
        FileInputStream input = null;
        try {
            byte[] data = new byte[5000];
            input = new FileInputStream(imgFile);
            long skipSize = input.skip(position);
            if (skipSize == -1) {
                return cursor;
            }
            int blockLen = input.read(data, 0, 5000);
            // A position at or past the end gives blocklength 0 and null data, with the full
            // length still reported.
            if (blockLen == -1) {
                row.add(0);
                row.add(length);
                row.add(null);
                return cursor;
            }
            row.add(blockLen);
            row.add(length);
            row.add(data);
            return cursor;
        } catch (Exception e) {
            // On any read error the partly filled cursor is closed and null is returned.
            Logger2.warn(TAG, "read imagefile error: " + e.toString());
            cursor.close();
            return null;
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException ioExc) {
                    Logger2.warn(TAG, "getImageData(String iconToken, int position) " + ioExc.toString());
                }
            }
        }
    }

    public MatrixCursor queryImageData(String iconToken, int position, String iconUrl) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "launcher begin get Image Data key=" + iconToken + " pos=" + position);
        }

        // A null token is derived from the URL; with both null, getImageData returns null and no
        // download is tried.
        if ((null == iconToken) && (null != iconUrl)) {
            iconToken = IconFileUtils.getIconToken(iconUrl);
        }

        MatrixCursor cursor = getImageData(iconToken, position);
        // Fallback order on a miss: save a pre-configured icon for this URL, else download it;
        // either success re-reads from the same position, and a failed download is reported.
        if ((null != iconUrl) && (null == cursor)) {
            Logger2.info(TAG, "image not find, must download Image Data key=" + iconToken);
            Context context = AppContextHolder.getInstance().getContext();
            if (PreConfigAppHelper.savePreConfigIcon(iconUrl, iconToken)) {
                Logger2.info(TAG, "getImageData getPreConfigImageData Data iconUrl=" + iconUrl);
                cursor = getImageData(iconToken, position);
            } else {
                final File imgFile = ImageUtils.loadImageFile(context, iconUrl);
                if (null != imgFile) {
                    Logger2.info(TAG, "getImageData loadImageFile Data iconUrl=" + iconUrl);
                    cursor = getImageData(iconToken, position);
                } else {
                    Logger2.info(TAG, "load fail iconUrl=" + iconUrl);
                    ResponseCodes.reportLoadFail(iconUrl);
                }
            }
        }

        return cursor;
    }

    public File getImageFile(String iconToken) {
        if (null == iconToken) {
            Logger2.warn(TAG, "iconToken is null");
            return null;
        }
        return IconFileUtils.getIconFile(iconToken);
    }

    /**
     * Rebuilds the one-entry list on each call and refreshes the static defaultIconToken that
     * createImageFile compares against.
     */
    private static ArrayList<String> getPreConfigTokens() {
        ArrayList<String> tokens = new ArrayList<>();
        defaultIconToken = IconFileUtils.getIconToken("HWContinuityNoConnectDefaultIconAdaptMaskLauncherDisplayLeft");
        tokens.add(defaultIconToken);
        return tokens;
    }

    /**
     * Called only after getPreConfigTokens has matched the token, so the comparison below succeeds
     * and the drawable id is set.
     */
    private File createImageFile(Context context, String defaultIconToken) {
        File imgFile;
        int defaultIconResId = 0;
        if (defaultIconToken.equals(IconImageProvider.defaultIconToken)) {
            defaultIconResId = R.drawable.ic_nowifi_icon_one;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), defaultIconResId);
        FileOutputStream fos = null;
        try {
            // Writes the decoded bitmap as PNG into the app's files directory under the token name
            // and returns that file.
            imgFile = new File(context.getFilesDir().getCanonicalPath() + File.separator + defaultIconToken);
            fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return imgFile;
        } catch (IOException e) {
            Logger2.error(TAG, "get file path fail");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger2.error(TAG, "close file fail");
                }
            }
        }
        return null;
    }
}
