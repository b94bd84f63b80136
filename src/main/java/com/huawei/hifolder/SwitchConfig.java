/*
 * An ApiResult that also carries two public flags, enabled and reportOnly.
 */
package com.huawei.hifolder;

public class SwitchConfig extends ApiResult {
    public boolean enabled;

    public boolean reportOnly;
}
