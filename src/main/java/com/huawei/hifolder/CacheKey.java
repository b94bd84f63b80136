/*
 * Cache key contract: a key feeds itself into a MessageDigest for disk keys and defines equals and
 * hashCode for map lookups.
 */
package com.huawei.hifolder;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
  Charset CHARSET = Charset.forName("UTF-8");

  void updateDiskCacheKey(MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
