package com.huawei.hifolder;

import android.content.Context;

/**
 * A module's entry class: ModuleLoader creates it by name and tells it when the application is
 * created and terminated.
 */
public interface Module {
    void onCreated(Context context);

    void onDestroyed(Context context);
}
