package com.huawei.hifolder;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.coreservice.api.ConnectConfig;

/**
 * Creates and returns bind connection request intent. The intent action can
 * be set with config, or will default use
 * "com.huawei.appmarket.service.intent.ACTION_CORE_SERVICE"
 * if not user-defined.
 *
 */
public class ConnectIntentFactory {

    public static Intent createIntent(String forPackage, ConnectConfig config) {
        Intent intent = new Intent(getServiceAction(config));
        // Setting the package limits the intent to that one package.
        intent.setPackage(forPackage);
        return intent;
    }

    private static String getServiceAction(ConnectConfig config) {
        // A null config or an empty configured action falls back to the default action.
        if (config == null || TextUtils.isEmpty(config.getConnectServiceAction())) {
            return "com.huawei.appmarket.service.intent.ACTION_CORE_SERVICE";
        } else {
            return config.getConnectServiceAction();
        }
    }
}
