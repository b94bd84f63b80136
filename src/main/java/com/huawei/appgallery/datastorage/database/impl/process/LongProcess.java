/*
 * DataProcessor typed to Long, registered for both Long and long.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.hifolder.DataProcessor;

final class LongProcess implements DataProcessor<Long> {

}
