/*
 * Subclass of RecordBase that adds no members of its own.
 */
package com.huawei.appgallery.datastorage.database;

import com.huawei.hifolder.RecordBase;

public class RecordBean extends RecordBase {
}
