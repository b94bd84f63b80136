/*
 * Generic conversion from F to T through apply; equals is redeclared with a nullable parameter.
 */
package com.huawei.hifolder;

import javax.annotation.CheckForNull;

/**
 * 用于实现数据类型转换的接口。
 */

public interface Mapper<F, T> {
    @Override
    boolean equals(@CheckForNull Object object);

    T apply(F from);

}
