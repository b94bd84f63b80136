/*
 * Declares a filter that answers true or false both for a Class and for a FilterItem.
 */
package com.huawei.hifolder;

public interface TypeFilter {
    boolean matchesClass(Class<?> type);

    boolean matchesItem(FilterItem item);
}
