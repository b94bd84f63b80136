/*
 * Matches a horizontal card when its package name is in the list read from RemoveAppDao once, when
 * the filter is created.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.storage.db.RemoveAppDao;

import java.util.List;

/**
 * 包名 筛选器
 */
public class PackageNameFilter extends CardFilter {
    /**
     * 用于匹配的包名列表
     */
    private List<String> allowedPackages = RemoveAppDao.getInstance().getPkgNames();

    /**
     * 是否匹配
     *
     * @param horizontalCardInfo 水平卡信息
     * @return true：匹配，false：不匹配
     */
    @Override
    public boolean matches(HorizontalCardInfo horizontalCardInfo) {
        // A null or empty list matches no card.
        if (allowedPackages == null || allowedPackages.isEmpty()) return false;

        return allowedPackages.contains(horizontalCardInfo.getPackageName());
    }
}
