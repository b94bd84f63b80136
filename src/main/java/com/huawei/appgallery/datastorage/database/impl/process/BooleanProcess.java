/*
 * DataProcessor typed to Boolean, registered for both Boolean and boolean.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.hifolder.DataProcessor;

final class BooleanProcess implements DataProcessor<Boolean> {

}
