/*
 * DataProcessor typed to Integer, registered for both Integer and int.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.hifolder.DataProcessor;

final class IntegerProcess implements DataProcessor<Integer> {

}
