/*
 * Tests a pair of strings, with or without a time value, against a condition.
 */
package com.huawei.hifolder;

public interface PairConditionChecker {
    boolean matchesPair(String first, String second);

    boolean matchesPairWithTime(String first, String second, long time);
}
