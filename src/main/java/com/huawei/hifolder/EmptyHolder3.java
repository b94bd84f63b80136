/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package com.huawei.hifolder;

public final class EmptyHolder3 {}
