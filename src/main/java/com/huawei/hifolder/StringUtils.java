package com.huawei.hifolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe string checks and small builders.
 */
public final class StringUtils {
    private static final String TAG = "StringUtils2";

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also true for a string of only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The parts joined with nothing between them; null parts are skipped.
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * A folder key: base and name joined, then each suffix; e.g. "hiFolder", "Games", "More" give
     * "hiFolderGamesMore".
     */
    public static String buildKey(String base, String name, String... suffixes) {
        StringBuilder builder = new StringBuilder(concat(base, name));
        for (String suffix : suffixes) {
            if (suffix != null) {
                builder.append(suffix);
            }
        }
        return builder.toString();
    }

    /**
     * The part of key after prefix, e.g. "hiFolderGames" with prefix "hiFolder" gives "Games";
     * defaultValue when key is empty or does not start with prefix.
     */
    public static String resolveKey(String key, String prefix, String defaultValue) {
        if (isEmpty(key) || prefix == null || !key.startsWith(prefix)) {
            return defaultValue;
        }
        return key.substring(prefix.length());
    }

    /**
     * Whether the uri stands for all folders at once (no single tab), as the launcher-wide
     * refresh passes it: a null or empty uri.
     */
    public static boolean isSpecialTab(String uri) {
        return isEmpty(uri);
    }

    /**
     * The name with every character other than letters, digits, '.', '_' and '-' replaced by
     * '_', so it can be used as a file name; "" for null.
     */
    public static String toSafeFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * URL-encodes the value as UTF-8 form data; "" for null.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, "encode error");
            return "";
        }
    }

    /**
     * True for a non-empty string of ASCII digits only.
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the text parses as a JSON object or array.
     */
    public static boolean isJson(String str) {
        if (isBlank(str)) {
            return false;
        }
        String text = str.trim();
        try {
            if (text.startsWith("[")) {
                new JSONArray(text);
            } else {
                new JSONObject(text);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A progress in percent (kept within 0..100) as a percentage text for the current locale.
     */
    public static String formatPercent(int progress) {
        int value = Math.max(0, Math.min(100, progress));
        return java.text.NumberFormat.getPercentInstance().format(value / 100.0);
    }

    /**
     * A form value ready to send: null becomes "", other text is put in Unicode composed form
     * (NFC) so equal-looking text is sent as the same characters.
     */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        return java.text.Normalizer.normalize(value, java.text.Normalizer.Form.NFC);
    }
}
