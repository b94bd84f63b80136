package com.huawei.hifolder;

public final class ResourceIds {
    /**
     * Stored as a literal int rather than read from R.
     */
    public static final int resourceId = 2130968864;
}
