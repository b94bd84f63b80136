package com.huawei.hifolder;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.hifolder.support.ui.DialogCallback;
import com.huawei.hifolder.support.ui.DialogFragmentLoader;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Transparent host started by ProxyActivityLauncher. It builds the dialog named by the "pageName"
 * extra through DialogFragmentLoader, shows it under the "dialogId" extra as tag, and finishes once
 * the dialog reports that it closed or leaves the screen.
 */
public class MainProxyActivity extends FragmentActivity implements DialogCallback {
    private static final String TAG = "MainProxyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new DialogGoneWatcher(), false);
        // A recreated activity gets its dialog back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        SafeIntent intent = new SafeIntent(getIntent());
        BaseDialogFragment dialogFragment = DialogFragmentLoader.createFromIntent(intent);
        if (dialogFragment == null) {
            Logger2.warn(TAG, "no dialog for pageName=" + intent.getStringExtra("pageName"));
            finish();
            return;
        }
        String dialogId = intent.getStringExtra("dialogId");
        dialogFragment.setListener(this);
        dialogFragment.showDialog(getSupportFragmentManager(),
                TextUtils.isEmpty(dialogId) ? dialogFragment.getClass().getSimpleName() : dialogId);
    }

    @Override
    public void onResult(BaseDialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.dismissDialog();
        }
        finish();
    }

    /**
     * Finishes the host when its dialog fragment goes away, also for dialogs that dismiss
     * themselves without reporting. showDialog adds the dialog on the back stack, so a dismissed
     * dialog only loses its view and is never detached.
     */
    private final class DialogGoneWatcher extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
            if (fragment instanceof BaseDialogFragment && !isChangingConfigurations() && !isFinishing()) {
                finish();
            }
        }
    }
}
