package com.huawei.hifolder;

/**
 * Package-private base class with no members.
 */
abstract class AbstractBase {}
