/*
 * Public raw DataProcessor, not registered under any key in ProcessRegistry.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.hifolder.DataProcessor;

public class DefaultProcess implements DataProcessor {

}
