/*
 * Stores an integer mode, 3 by default; isEnabled is true only for mode 1.
 */
package com.huawei.hifolder;

public class StateHolder {
    private int mode = 3;

    public void setMode(int i) {
        this.mode = i;
    }

    public boolean isEnabled() {
        return this.mode == 1;
    }
}
