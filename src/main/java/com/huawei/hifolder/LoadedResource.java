/*
 * Describes a loaded value of type Z, with its class, its size and a recycle hook.
 */
package com.huawei.hifolder;

public interface LoadedResource<Z> {
  Class<Z> getResourceClass();

  Z get();

  int getSize();

  void recycle();
}
