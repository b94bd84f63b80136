/*
 * Hands a new, empty RemoveAppBean to DbInserter.insert.
 */
package com.huawei.hifolder.support.storage.db;

import com.huawei.hifolder.DbInserter;

public final class RemoveAppRegistrar {
    public static void register() {
        DbInserter.insert(new RemoveAppBean());
    }
}
