/*
 * Applies an ordered chain of resettable filters to HorizontalCardInfo lists, dropping every item
 * that at least one filter accepts and keeping the rest in input order. Filters are added through
 * the fluent addFilter. After each full filtering pass, every filter is reset so state held inside
 * a filter does not carry into the next call.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 构造过滤器链
 *
 */
public class AppFilterChain {
    private final List<ResettableFilter<HorizontalCardInfo>> filters = new ArrayList<>();

    /**
     * 重置过滤器
     */
    private void finishFilters() {
        for (ResettableFilter<HorizontalCardInfo> filter : filters) {
            filter.reset();
        }
    }

    public static AppFilterChain create() {
        return new AppFilterChain();
    }

    /**
     * Stops at the first filter whose accept returns true, so filters later in the chain never see
     * that item.
     */
    private boolean matchesAnyFilter(HorizontalCardInfo horizontalCardInfo) {
        Iterator<ResettableFilter<HorizontalCardInfo>> filterIterator = filters.iterator();
        while (filterIterator.hasNext()) {
            if (filterIterator.next().accept(horizontalCardInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成过滤器链
     *
     * @param filter 过滤器
     * @return AppFilterChain过滤器链
     */
    public AppFilterChain addFilter(ResettableFilter<HorizontalCardInfo> filter) {
        filters.add(filter);
        return this;
    }

    /**
     * 根据过滤链进行过滤
     *
     * @param list 待过滤数据集合
     * @return 过滤之后的集合
     */
    public List<HorizontalCardInfo> filter(List<HorizontalCardInfo> list) {
        if (list == null || list.isEmpty()) {
            Logger2.w("AppFilterService", "filter input is null!");
            // Returns the same reference, so a null input yields null and an empty input yields
            // the caller's own list.
            return list;
        }
        if (filters.isEmpty()) {
            Logger2.w("AppFilterService", "filter is null!");
            return list;
        }
        List<HorizontalCardInfo> mDataList = new ArrayList<>();
        for (HorizontalCardInfo horizontalCardInfo : list) {
            if (!matchesAnyFilter(horizontalCardInfo)) {
                mDataList.add(horizontalCardInfo);
            }
        }
        // The reset runs only after a full pass; the two early returns above skip it.
        finishFilters();
        return mDataList;
    }
}
