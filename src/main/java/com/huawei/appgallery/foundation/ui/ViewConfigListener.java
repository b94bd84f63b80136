/*
 * Callback pair receiving a view with its context once created, and again on each configuration
 * change.
 */
package com.huawei.appgallery.foundation.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public interface ViewConfigListener {

    void onViewCreated(Context context, View view);

    void onViewConfigChanged(Context context, View view, Configuration configuration);

}
