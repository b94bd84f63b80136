/*
 * DataProcessor typed to String, registered in processes under String.class.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.hifolder.DataProcessor;

final class StringProcess implements DataProcessor<String> {

}
