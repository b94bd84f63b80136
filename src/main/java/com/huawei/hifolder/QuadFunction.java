package com.huawei.hifolder;

/**
 * 四个参数类型P1~P4与返回类型R的泛型接口
 *
 */
public interface QuadFunction<P1, P2, P3, P4, R> {
}
