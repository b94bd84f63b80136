/*
 * A TimedTask subtype that adds no fields or methods of its own.
 */
package com.huawei.hifolder;

public class BaseHolder extends TimedTask {
}
