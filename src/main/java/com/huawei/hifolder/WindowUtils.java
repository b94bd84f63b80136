package com.huawei.hifolder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Window set-up shared by the screens and dialogs: side insets for screens with cut-outs, a
 * bounded dialog width, and the transparent window of dialog host activities.
 */
public final class WindowUtils {
    /**
     * Widest a dialog gets, in dp, and its minimum distance from the screen edges.
     */
    private static final int DIALOG_MAX_WIDTH_DP = 400;
    private static final int DIALOG_EDGE_MARGIN_DP = 16;

    private WindowUtils() {
    }

    /**
     * Keeps the content view (view, or the activity's view with viewId when view is null) clear of
     * display cut-outs: left and right always, top and bottom too when includeVertical is set.
     */
    public static void configureContentView(Activity activity, int viewId, View view, final boolean includeVertical) {
        View target = view;
        if (target == null && activity != null) {
            target = activity.findViewById(viewId);
        }
        if (target == null) {
            return;
        }
        final int left = target.getPaddingLeft();
        final int top = target.getPaddingTop();
        final int right = target.getPaddingRight();
        final int bottom = target.getPaddingBottom();
        target.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                if (insets.getDisplayCutout() != null) {
                    android.view.DisplayCutout cutout = insets.getDisplayCutout();
                    v.setPadding(left + cutout.getSafeInsetLeft(),
                            top + (includeVertical ? cutout.getSafeInsetTop() : 0),
                            right + cutout.getSafeInsetRight(),
                            bottom + (includeVertical ? cutout.getSafeInsetBottom() : 0));
                }
                return insets;
            }
        });
    }

    /**
     * Limits a dialog window to DIALOG_MAX_WIDTH_DP, keeping a margin to the screen edges.
     */
    public static void adjustWindow(Window window) {
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
        int maxWidth = (int) (DIALOG_MAX_WIDTH_DP * metrics.density);
        int available = metrics.widthPixels - (int) (2 * DIALOG_EDGE_MARGIN_DP * metrics.density);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Math.max(0, Math.min(maxWidth, available));
        window.setAttributes(params);
    }

    /**
     * Makes an activity that only hosts a dialog see-through, with no title and no own animation.
     */
    public static void setupWindow(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(0);
    }
}
