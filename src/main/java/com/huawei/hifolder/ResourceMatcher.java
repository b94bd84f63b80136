/*
 * Generic test of whether a resource of type R matches, given an Options value; the nested Options
 * interface declares no members.
 */
package com.huawei.hifolder;

public interface ResourceMatcher<R> {

    public interface Options {
    }

    boolean matches(R resource, Options options);
}
