/*
 * Hashes a string's UTF-8 bytes with SHA-256 as hex, passing null through.
 */
package com.huawei.hifolder;

import com.huawei.hms.network.base.common.trans.ByteString;

public class Sha256Util {
  public static String sha256Hex(String text) {
    if (text == null) {
      return null;
    }
    return ByteString.encodeUtf8(text).sha256().hex();
  }
}
