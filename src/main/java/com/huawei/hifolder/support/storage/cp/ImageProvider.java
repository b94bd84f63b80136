/*
 * Serves image data to other apps through a read-only content provider. query checks the calling
 * package and accepts only URIs matching item/<path>. It reads an icon size and a key from
 * selectionArgs and passes the path after the item prefix to IconImageProvider.queryImageData.
 * insert, update, delete and getType do nothing and return 0 or null.
 */
package com.huawei.hifolder.support.storage.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.IconImageProvider;
import com.huawei.hifolder.ArrayUtils;
import com.huawei.hifolder.PackageHelper;
import com.huawei.secure.android.common.util.SafeString;

/**
 * Image ContentProvider
 */
public class ImageProvider extends ContentProvider {
    /**
     * -1 is UriMatcher.NO_MATCH, so any URI not registered below matches -1.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    /**
     * Use to check the calling access permissions
     */
    private PackageHelper accessChecker;

    static {
        uriMatcher.addURI(IconImageProvider.CONTENT_URI, "item/*", 1);
    }

    private boolean isCallingPackageAllowed() {
        if (accessChecker == null) {
            // Until onCreate has built the checker, every query is refused.
            return false;
        }

        return accessChecker.isCallingPackage(getCallingPackage());
    }

    /**
     * get Image url
     *
     * @param uri uri
     * @return String
     */
    protected String getImageUrl(Uri uri) {
        try {
            // A matched URI has a path like /item/abc, and dropping its first six characters (the
            // length of /item/) leaves abc. If the substring call throws
            // IndexOutOfBoundsException, an empty string comes back.
            return SafeString.substring(uri.getPath(), 6);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        accessChecker = new PackageHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!isCallingPackageAllowed()) {
            return null;
        }

        if (uriMatcher.match(uri) != 1 || ArrayUtils.isEmpty(selectionArgs)) {
            return null;
        }
        String imgUrl = getImageUrl(uri);
        try {
            // selectionArgs[0] must be a decimal integer such as 48. Anything else goes to the
            // NumberFormatException branch and a null cursor.
            int iconSize = Integer.parseInt(selectionArgs[0]);
            String key = null;
            if (selectionArgs.length >= 2) {
                key = selectionArgs[1];
            }
            if (key == null) {
                Logger2.warn("ImageProvider", "ImageProvider, query request args iamgeUrl is null.");
                return null;
            }
            return IconImageProvider.getInstance().queryImageData(imgUrl, iconSize, key);
        } catch (NumberFormatException e) {
            Logger2.warn("ImageProvider", "parseInt, Int parse is fail");
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
