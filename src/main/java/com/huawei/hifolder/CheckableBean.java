package com.huawei.hifolder;

/**
 * Item bean carrying a public, mutable checked flag.
 */
public class CheckableBean extends BaseItemBean {
    public boolean checked;
}
