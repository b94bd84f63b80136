/*
 * Fixed app info for one package: a constant package name, and a new one-element list with a fixed
 * hex string on each getPermissions call.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.List;

/**
 * TV应用市场对接配置定义
 */
public class TvMarketConfig extends AppInfoBase {
    @Override
    public String getPackageName() {
        return "com.huawei.appmarket.tv";
    }

    @Override
    public List<String> getPermissions() {
        List<String> tvMarketHash = new ArrayList<>();
        tvMarketHash.add("CE1EF7188F820973C191227D95D54311ED3A65EC83E37009E898A1C058BBC775");
        return tvMarketHash;
    }
}
