// Stand-in for the maker's secure SDK class com.huawei.secure.android.common.activity.SafeActivity:
// an Activity whose launch intent is read through SafeIntent, so bad extras cannot crash it.
package com.huawei.secure.android.common.activity;

import android.app.Activity;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Activity base that wraps its intent once in a SafeIntent.
 */
public class SafeActivity extends Activity {
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (intent != null && !(intent instanceof SafeIntent)) {
            intent = new SafeIntent(intent);
            super.setIntent(intent);
        }
        return intent;
    }
}
