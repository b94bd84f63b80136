/*
 * Wraps one private SharedPreferences file opened from the app context, turning a missing file or
 * a type mismatch into the caller's default instead of an error. Each read and write first checks
 * that prefs was opened; if it was not, reads return the default (getAll returns null) and writes
 * do nothing. Secret strings are encrypted with an IV, joined as ciphertext|iv and Base64-encoded
 * before storage, and getSecretString reverses those steps. Analytic event lists are stored under
 * one key as a JSON array of eventId/eventValue objects, where eventValue is itself JSON
 * serialized to text.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesWrapper {
    /**
     * Stays null if the app context was unavailable or opening the file failed.
     */
    protected SharedPreferences prefs;

    public SharedPreferencesWrapper(String fileName) {
        // Without an app context, prefs stays null and the process is left running.
        if (AppContextHolder.getInstance() == null || AppContextHolder.getInstance().getContext() == null) {
            return;
        }

        try {
            prefs = AppContextHolder.getInstance().getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Logger2.error("SharedPreferencesWrapper", "SharedPreferences init error");
            // The process is killed on init failure only while AppState reports not visible.
            // Otherwise the wrapper stays alive as a no-op.
            if (!AppState.getInstance().isVisible()) {
                Logger2.error("SharedPreferencesWrapper", "SharedPreferences error killProcess");
                Process.killProcess(Process.myPid());
            }
        }
    }

    /**
     * Logs a warning on every guarded call made while prefs is null.
     */
    private boolean isPrefsAvailable() {
        if (this.prefs == null) {
            Logger2.warn("SharedPreferencesWrapper", "mSpf object is null");
            return false;
        }
        return true;
    }

    public boolean containsKey(String key) {
        if (!isPrefsAvailable()) {
            return false;
        }
        return this.prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        if (!isPrefsAvailable()) {
            return null;
        }
        return this.prefs.getAll();
    }

    public List<NamedHeaders> getAnalyticInfoList(String key) {
        List<NamedHeaders> analyticInfoList = new ArrayList<>();
        // Reads the raw text through getString, so a missing key or an unopened file yields an
        // empty list.
        String arr = getString(key, "");
        if (!TextUtils.isEmpty(arr)) {
            try {
                JSONArray jArray = new JSONArray(arr);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObj = jArray.getJSONObject(i);
                    String eventId = jsonObj.getString("eventId");
                    String eventValue = jsonObj.getString("eventValue");
                    LinkedHashMap<String, String> customEvent = new LinkedHashMap<>();
                    // eventValue is stored as a string that holds JSON, so it is parsed a second
                    // time here.
                    JSONObject eventJson = new JSONObject(eventValue);
                    Iterator<String> keys = eventJson.keys();
                    while (keys.hasNext()) {
                        String keyInside = keys.next();
                        Object valueInside = eventJson.get(keyInside);
                        // Only string values are kept, trimmed; numbers, booleans and nested
                        // objects in the stored JSON are dropped.
                        if (valueInside instanceof String) {
                            customEvent.put(keyInside, valueInside.toString().trim());
                        }
                    }
                    analyticInfoList.add(new NamedHeaders(eventId, customEvent));
                }
            } catch (JSONException e) {
                Logger2.error("SharedPreferencesWrapper", "getAnalyticInfoList catch a exception");
            }
        }
        return analyticInfoList;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (!isPrefsAvailable()) {
            return defValue;
        }
        try {
            return this.prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            // A value stored under another type makes the typed getter throw; the key is removed
            // so later reads stop failing, and the default is returned.
            this.prefs.edit().remove(key).apply();
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        if (!isPrefsAvailable()) {
            return defValue;
        }
        try {
            return this.prefs.getInt(key, defValue);
        } catch (Exception e) {
            // Same recovery as getBoolean: a mismatched key is deleted and defValue returned.
            this.prefs.edit().remove(key).apply();
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        if (!isPrefsAvailable()) {
            return defValue;
        }
        try {
            return this.prefs.getLong(key, defValue);
        } catch (Exception e) {
            this.prefs.edit().remove(key).apply();
            return defValue;
        }
    }

    public String getSecretString(String key, String defValue) {
        try {
            String saveStr = getString(key, defValue);
            // A stored text equal to defValue is treated the same as a missing key.
            if (saveStr == null || saveStr.equals(defValue)) {
                return defValue;
            }
            // Stored value is base64 of "encryptStr|iv"
            String[] base64Str = new String(Base64Utils.decode(saveStr), StandardCharsets.UTF_8).split("\\|");
            // Without a '|' separator there is no IV; for decoded text "C|V", C is the ciphertext
            // and V the IV.
            if (base64Str.length <= 1) {
                return defValue;
            }
            String encryptStr = base64Str[0];
            String iv = base64Str[1];
            String decryptStr = SecurityEncryptor.getInstance().decrypt(encryptStr, iv);
            // An empty result deletes the key, so the next read returns the default without trying
            // to decrypt again.
            if (TextUtils.isEmpty(decryptStr)) {
                removeKey(key);
                Logger2.info("SharedPreferencesWrapper", "decrypt decryptStr == null.");
                return defValue;
            }
            return decryptStr;
        } catch (Exception ex) {
            Logger2.error("SharedPreferencesWrapper", "getSecretString error");
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        if (!isPrefsAvailable()) {
            return defValue;
        }
        try {
            return this.prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            this.prefs.edit().remove(key).apply();
            return defValue;
        }
    }

    public void addAnalyticInfo(String key, NamedHeaders namedHeaders) {
        // Appends by reading the whole list, adding one entry and rewriting the key, so a list
        // that failed to parse is rewritten with only the events read before the error.
        List<NamedHeaders> infoList = new ArrayList(getAnalyticInfoList(key));
        infoList.add(namedHeaders);
        putAnalyticInfoList(key, infoList);
    }

    public void putAnalyticInfoList(String key, List<NamedHeaders> analyticInfoList) {
        if (!isPrefsAvailable()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < analyticInfoList.size(); i++) {
            NamedHeaders eventNamedHeaders = analyticInfoList.get(i);
            String eventId = eventNamedHeaders.getName();
            Iterator<Map.Entry<String, String>> eventValue =
                    eventNamedHeaders.getHeaders().entrySet().iterator();
            // An entry whose JSON building fails is skipped, and the rest are still written.
            try {
                JSONObject obj = new JSONObject();
                JSONObject jsonValue = new JSONObject();
                while (eventValue.hasNext()) {
                    Map.Entry<String, String> entry = eventValue.next();
                    jsonValue.put(entry.getKey(), entry.getValue());
                }
                obj.put("eventId", eventId);
                // Stored as the inner object's text, to match the second parse in
                // getAnalyticInfoList.
                obj.put("eventValue", jsonValue.toString());
                array.put(obj);
            } catch (JSONException e) {
                Logger2.error("SharedPreferencesWrapper", "putAnalyticInfoList catch a exception");
            }
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        // Replaces the whole key; apply updates memory at once and writes to disk asynchronously.
        edit.putString(key, array.toString());
        edit.apply();
    }

    public void putBoolean(String key, boolean value) {
        if (!isPrefsAvailable()) {
            return;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public void putInt(String key, int value) {
        if (!isPrefsAvailable()) {
            return;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public void putLong(String key, long value) {
        if (!isPrefsAvailable()) {
            return;
        }
        // Failures are logged with the key and the write is dropped.
        try {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putLong(key, value);
            edit.apply();
        } catch (Exception e) {
            Logger2.error("SharedPreferencesWrapper", "putLong error!!" + "key:" + key);
        }
    }

    public void putSecretString(String key, String value) {
        try {
            String iv = SecurityEncryptor.getInstance().generateRandomString();
            String encryptStr = SecurityEncryptor.getInstance().encrypt(value, iv);
            // Layout before Base64 is ciphertext, '|', IV; the split in getSecretString takes the
            // first two parts, so the ciphertext must not contain '|'.
            String putStr = new StringBuilder(256).append(encryptStr).append("|").append(iv).toString();
            String base64Str = Base64Utils.encode(putStr.getBytes(StandardCharsets.UTF_8));
            putEncodedString(key, base64Str);
        } catch (Exception ex) {
            Logger2.error("SharedPreferencesWrapper", "putSecretString error");
        }
    }

    /**
     * Writes the value as given; putSecretString uses it for the already encoded text.
     */
    public void putEncodedString(String key, String value) {
        if (!isPrefsAvailable()) {
            return;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void putString(String key, String value) {
        if (!isPrefsAvailable()) {
            return;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Also called by getSecretString to drop an entry that decrypts to nothing.
     */
    public void removeKey(String key) {
        if (!isPrefsAvailable()) {
            return;
        }
        this.prefs.edit().remove(key).apply();
    }
}
