/*
 * Base dialog fragment that reads its dialogId from the arguments, reports closing to a
 * DialogCallback and shows itself in place of any fragment already using the same tag.
 */
package com.huawei.hifolder.support.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.hifolder.BundleReader;
import com.huawei.hifolder.Logger2;

/**
 * Based dialog for save dialog id
 */
public class BaseDialogFragment extends DialogFragment {
    protected DialogCallback listener;

    protected String dialogId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle argu = getArguments();
        // dialogId is filled only here, so subclasses must call this super method before reading
        // it.
        dialogId = new BundleReader(argu).getString("dialogId");
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * 通知dialog关闭
     */
    public void notifyDialogClosed() {
        // No callback is made if no listener was set or the fragment is no longer attached to an
        // activity.
        if (listener != null && getActivity() != null) {
            listener.onResult(this);
        }
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * open dialog
     *
     * @param manager FragmentManager
     * @param tag     Fragment tag
     */
    public void showDialog(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            Logger2.debug("dialogFragment", " remove pre dialog=" + prev);
            // Removing the old fragment in the same transaction that adds this one leaves only one
            // dialog per tag.
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.add(this, tag);
        ft.commit();
    }
}
