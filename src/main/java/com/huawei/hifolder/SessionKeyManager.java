/*
 * Supplies a 16-byte random key as a hex string, kept in memory after the first request. The
 * preferences named in the superclass hold only the hex of CryptoUtil's encryption of the key
 * under a fixed alias. Later loads decode and decrypt that value, so every call returns the same
 * string.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

public final class SessionKeyManager
  extends SharedPreferencesWrapper
{
  private static SessionKeyManager instance;
  private static final Object lock = new Object();
  private String cachedKey = null;
  
  private SessionKeyManager() {
    super("DeviceSessionV4");
  }
  
  public static synchronized SessionKeyManager getInstance()
  {
    synchronized (lock) {
      if (instance == null) {
        instance = new SessionKeyManager();
      }
      return instance;
    }
  }
  
  public String getSessionKey() {
    synchronized (lock) {
      // Loaded lazily under lock, so concurrent first callers all get one key.
      if (cachedKey == null) {
        cachedKey = loadOrCreateKey();
      }
      return cachedKey;
    }
  }
  
  private String loadOrCreateKey() {
    String ks = getString("appstore.work.secret.key.param.ks", null);
    
    // A missing or empty entry creates a new key; 16 bytes give 32 hex characters.
    if (TextUtils.isEmpty(ks)) {
      byte[] key = RandomStrings.generateBytes(16);
      byte[] record = CryptoUtil.encrypt("com.huawei.hifolder_workkey_aes_alias", key);
      putString("appstore.work.secret.key.param.ks", com.huawei.secure.android.common.util.HexUtil.byteArray2HexStr(record));
      // The plain key is returned in the same hex form that the decrypt path produces.
      return com.huawei.secure.android.common.util.HexUtil.byteArray2HexStr(key);
    }
    
    byte[] dencipher = com.huawei.secure.android.common.util.HexUtil.hexStr2ByteArray(ks);
    byte[] plaindata = CryptoUtil.decrypt("com.huawei.hifolder_workkey_aes_alias", dencipher);
    return com.huawei.secure.android.common.util.HexUtil.byteArray2HexStr(plaindata);
  }
}
