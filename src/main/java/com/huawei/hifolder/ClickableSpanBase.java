package com.huawei.hifolder;

import android.text.style.ClickableSpan;

/**
 * Clickable span that knows whether the finger is currently on it; LinkMovementHelper sets the
 * pressed state so subclasses can draw a pressed background.
 */
public abstract class ClickableSpanBase extends ClickableSpan {
    private boolean pressed;

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
