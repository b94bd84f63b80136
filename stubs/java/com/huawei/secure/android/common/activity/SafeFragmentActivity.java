// Stand-in for the maker's secure SDK class
// com.huawei.secure.android.common.activity.SafeFragmentActivity: a FragmentActivity whose launch
// intent is read through SafeIntent, so bad extras cannot crash it.
package com.huawei.secure.android.common.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * FragmentActivity base that wraps its intent once in a SafeIntent.
 */
public class SafeFragmentActivity extends FragmentActivity {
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
