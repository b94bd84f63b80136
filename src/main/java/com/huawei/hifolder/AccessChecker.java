/*
 * Declares a check that maps a class to one of four access decisions.
 */
package com.huawei.hifolder;

public interface AccessChecker {

    AccessDecision checkAccess(Class<?> type);

    public enum AccessDecision {

        ALLOW,
        INDECISIVE,
        BLOCK_INACCESSIBLE,
        BLOCK_ALL
    }


}
