/*
 * Defines a single method that returns a Cursor for a Uri.
 */
package com.huawei.hifolder;

import android.database.Cursor;
import android.net.Uri;

interface CursorProvider {
    Cursor query(Uri uri);
}
