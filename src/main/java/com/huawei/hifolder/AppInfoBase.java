package com.huawei.hifolder;

import java.util.List;

/**
 * 应用信息
 */
public abstract class AppInfoBase {
    /**
     * 获取包名
     *
     * @return 包名
     */
    public abstract String getPackageName();

    /**
     * 获取应用申请的权限列表
     *
     * @return 权限列表
     */
    public abstract List<String> getPermissions();
}
