/*
 * Small static helpers for dialogs and their buttons. One swaps a layout's content for a single
 * view, one paints a button's text red when it matches a listed label, and one upper-cases the
 * standard buttons of an AlertDialog. The label list is a static field shared by every caller.
 */
package com.huawei.hifolder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DialogUtil {
    /**
     * Resource ids of labels whose buttons get red text; while empty, highlightTipButton colors nothing.
     */
    private static List<Integer> highlightedTextIds = new ArrayList<>();

    /**
     * Replaces every child of the layout with the given view, so the layout ends up holding
     * exactly that one view; if either argument is null the layout is left untouched.
     */
    public static void a(LinearLayout linearLayout, View view) {
        if (linearLayout != null && view != null) {
            linearLayout.removeAllViews();
            linearLayout.addView(view);
        }
    }

    // Colors the button red when its text matches one of the highlighted labels.
    public static void highlightTipButton(Context context, Button button, String str) {
        if (!ListUtils.isListEmpty(highlightedTextIds) && !TextUtils.isEmpty(str)) {
            Iterator<Integer> it = highlightedTextIds.iterator();
            while (it.hasNext()) {
                // Each id is resolved with context.getString on every call and compared with
                // equals, so the match is exact and case-sensitive.
                if (str.equals(context.getString(it.next().intValue()))) {
                    button.setTextColor(context.getResources().getColor(R.color.update_tips_red));
                    // Stops at the first match, so later ids are not checked.
                    return;
                }
            }
        }
    }

    /**
     * Upper-cases the positive, negative and neutral buttons. Null or
     * non-AlertDialog dialogs and missing buttons are skipped.
     */
    public static void setDialogButtonsAllCaps(Dialog dialog) {
        AlertDialog alertDialog;
        if (dialog == null || !(dialog instanceof AlertDialog)) {
            alertDialog = null;
        } else {
            alertDialog = (AlertDialog) dialog;
        }
        if (alertDialog != null) {
            TextView textView = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (textView != null) {
                textView.setAllCaps(true);
            }
            TextView textView2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (textView2 != null) {
                textView2.setAllCaps(true);
            }
            TextView textView3 = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (textView3 != null) {
                textView3.setAllCaps(true);
            }
        }
    }
}
