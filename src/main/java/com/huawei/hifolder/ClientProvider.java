/*
 * Declares one lookup that returns a Session for a given string.
 */
package com.huawei.hifolder;

public abstract interface ClientProvider
{
  public abstract Session getClient(String paramString);
}
