/*
 * Creates and returns a fresh CreatedInstance each time create is called.
 */
package com.huawei.hifolder;

public final class NewInstanceFactory {
    public static CreatedInstance create(int i) {
        return new CreatedInstance();
    }
}
