package com.huawei.hifolder;

import android.view.View;

/**
 * Click listener of the settings and about rows: a tap within 1000 ms of the previous one on the
 * same listener is dropped, so a double tap opens a page once.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }

    /**
     * Called for each tap that is not a repeat.
     */
    public abstract void onSingleClick(View view);
}
