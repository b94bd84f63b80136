/*
 * Acts as a pass-through launcher: each create or new intent opens a privacy screen, and the
 * activity finishes itself on resume.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hifolder.AppMarketChecker;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * local隐私页面
 **/
public class LocalPrivacyActivity extends FragmentActivity {
    private void launchPrivacyActivity() {
        int isSetupWizardComplete = Settings.Global.getInt(this.getContentResolver(),
                "device_provisioned", 0);
        // When device_provisioned is 1, the app opens its own PrivacyActivity. When it is 0 (the
        // default if the setting is missing) or any other value, it opens the named setup activity
        // in the package from AppMarketChecker with its privacy action.
        if (isSetupWizardComplete == 1) {
            Intent serviceIntent = new Intent(this, PrivacyActivity.class);
            startActivity(new SafeIntent(serviceIntent));
        } else {
            Intent serviceIntent = new Intent();
            serviceIntent.setClassName(AppMarketChecker.getPackageName(), "com.huawei."
                + "appmarket.oobe.activity.OOBEBaseServiceActivity");
            serviceIntent.setAction("com.huawei.appadvistor.oobe.local.privacy");
            startActivity(new SafeIntent(serviceIntent));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchPrivacyActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchPrivacyActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing here, after the launch in onCreate or onNewIntent, keeps this activity out of
        // the back stack.
        finish();
    }
}
