/*
 * Loads typefaces from files and caches them by file path, so each file is read once.
 */
package com.huawei.hifolder.support.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.huawei.hifolder.Logger2;

import java.util.Hashtable;

public class TypefaceLoader {
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    /**
     * The check and the insert run under one lock, so two threads cannot both load the same file.
     * A failed load logs a warning, returns null and caches nothing, so the next call for that
     * file tries again.
     */
    public static Typeface loadTypeface(Context context, String filename) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(filename)) {
                try {
                    Typeface typeface = Typeface.createFromFile(filename);
                    typefaceCache.put(filename, typeface);
                } catch (Exception e) {
                    Logger2.warn("Typefaces ", "Could not get typeface '" + filename + "' because " + e.toString());
                    return null;
                }
            }

            return typefaceCache.get(filename);
        }
    }
}
