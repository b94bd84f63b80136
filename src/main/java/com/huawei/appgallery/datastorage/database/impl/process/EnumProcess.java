/*
 * DataProcessor typed to Enum, registered in enumProcesses under Enum.class.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.hifolder.DataProcessor;

final class EnumProcess implements DataProcessor<Enum> {

}
