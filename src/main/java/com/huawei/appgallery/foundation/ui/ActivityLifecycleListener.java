/*
 * Callback pair notified when an activity is attached or detached.
 */
package com.huawei.appgallery.foundation.ui;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityAttached(Activity activity);

    void onActivityDetached(Activity activity);
}
