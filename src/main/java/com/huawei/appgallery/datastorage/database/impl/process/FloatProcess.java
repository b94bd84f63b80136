/*
 * DataProcessor typed to Float, registered for both Float and float.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.hifolder.DataProcessor;

final class FloatProcess implements DataProcessor<Float> {

}
