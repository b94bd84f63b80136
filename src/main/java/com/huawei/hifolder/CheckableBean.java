package com.huawei.hifolder;

/**
 * Result of the in-process configure request, carrying a public, mutable checked flag.
 */
public class CheckableBean extends ApiResult {
    public boolean checked;
}
