/*
 * Builds Typefaces and picks fonts. createFromResources copies a font resource into a temporary
 * cache file, loads it with Typeface.createFromFile and deletes the file afterwards. getBestFont
 * scores FontFile candidates against a style's weight and italic bits through a FontScorer
 * adapter.
 */
package com.huawei.hifolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

class TypefaceLoader2 {
    @SuppressLint("BanConcurrentHashMap")
    private ConcurrentHashMap<Long, FontResources.FontInfo> entries = new ConcurrentHashMap<>();


    public Typeface createFromResources(Context context, Resources resources, int resId, String path, int style) {
        File tmpFile = TypefaceFileUtil.getCacheFile(context);
        // Returns null when no temporary file can be obtained.
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!TypefaceFileUtil.copyResource(tmpFile, resources, resId)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Once the file was obtained, it is deleted on every exit: success, copy failure, or a
            // RuntimeException while loading.
            tmpFile.delete();
        }
    }

    public Typeface createFromFontInfo(Context context, FontResources.FontInfo entry, Resources resources, int style) {
        throw null;
    }

    protected FontContract.FontFile getBestFont(FontContract.FontFile[] fonts, int style) {
        return findBestMatch(fonts, style, new FontScorer<FontContract.FontFile>() {
            @Override
            public int getWeight(FontContract.FontFile font) {
                return font.getWeight();
            }

            @Override
            public boolean isItalic(FontContract.FontFile font) {
                return font.isItalic();
            }
        });
    }

    // 按字重与斜体的差距打分，返回分数最低的候选项
    private static <T> T findBestMatch(T[] array, int style, FontScorer<T> scorer) {
        // Bit 1 asks for weight 700 instead of 400, and bit 2 for italic. For style 3, a 600
        // italic font scores 200 and a 700 upright one scores 1, so the latter wins.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        T bestMatch = null;
        int bestScore = Integer.MAX_VALUE;
        for (T candidate : array) {
            int score = (Math.abs(scorer.getWeight(candidate) - targetWeight) * 2)
                    + (scorer.isItalic(candidate) == targetItalic ? 0 : 1);
            // Weight distance is doubled, so any weight mismatch outweighs an italic mismatch. The
            // strict comparison keeps the earlier candidate on ties, and an empty array returns
            // null.
            if (bestMatch == null || bestScore > score) {
                bestMatch = candidate;
                bestScore = score;
            }
        }
        return bestMatch;
    }

    public Typeface createFromFontFamilyFiles(Context context, CancellationSignal signal,
            FontContract.FontFile[] fontFiles, int style) {
        throw null;
    }

    private interface FontScorer<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }
}
