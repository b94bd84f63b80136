/*
 * Generic interface with eight type parameters and no methods.
 */
package com.huawei.hifolder;

public interface SevenArgCallback<P1, P2, P3, P4, P5, P6, P7, R> {

}
