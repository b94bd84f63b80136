/*
 * Converts dp to pixels, reads screen, status bar and dimension resources, and shifts views clear
 * of display safe insets. Start and end insets come from DisplaySafeInsetsUtils and are zero when
 * it reports none or the screen is landscape. shouldApplyInsets lets applyPadding act only when at
 * least one inset is positive and a device-version check passes. The max width helpers add the
 * same insets to fixed dimensions.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class UiLayoutHelper {
    /**
     * Cached on the first dpToPx call and reused by all later calls, whatever context those calls
     * pass.
     */
    private static DisplayMetrics displayMetrics;

    public static int dpToPx(Context context, int dp) {
        if (displayMetrics == null) {
            displayMetrics = getDisplayMetrics(context);
        }
        // Truncates toward zero: 10 dp at density 2.75 gives 27.5, which is returned as 27.
        return (int) (((float) dp) * displayMetrics.density);
    }

    public static int getSdkVersion() {
        int sdkVer = 0;
        try {
            sdkVer = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            AppLogger.error("UiHelper", e.toString());
        }
        return sdkVer;
    }

    public static int getMaxEndWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.emui_dimens_max_end) + getEndInset(context);
    }

    public static int getMaxStartWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.emui_dimens_max_start) + getStartInset(context);
    }

    public static float getFloatDimen(Context context, int id) {
        float value = 0.0f;
        TypedValue outVal = new TypedValue();
        try {
            // Resolves resource references before reading, and a missing resource leaves the
            // result at 0.
            context.getResources().getValue(id, outVal, true);
            value = outVal.getFloat();
        } catch (Resources.NotFoundException e) {
            AppLogger.error("UiHelper", "getDimenFloatValue: resources not found exception!");
        }
        return value;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        // A null context returns zero-filled metrics, so the screen size getters then give 0.
        if (context != null) {
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metric);
        }
        return metric;
    }

    public static int getEndInset(Context context) {
        if (!DisplaySafeInsetsUtils.getInstance().hasInsets() || isLandscape(context)) {
            return 0;
        }
        // End uses the right inset and start uses the left one, regardless of layout direction.
        return DisplaySafeInsetsUtils.getInstance().getRight();
    }

    public static int getStartInset(Context context) {
        if (!DisplaySafeInsetsUtils.getInstance().hasInsets() || isLandscape(context)) {
            return 0;
        }
        return DisplaySafeInsetsUtils.getInstance().getLeft();
    }

    public static int getTabBarHeight() {
        // Reads resources from the application context, so no caller context is needed.
        return AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.tab_column_height) + getStatusBarHeight();
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, which gives a height of 0.
        int resourceId = AppContextHolder.getInstance().getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean shouldApplyInsets(Context context) {
        boolean result = true;
        if (getStartInset(context) <= 0 && getEndInset(context) <= 0) {
            result = false;
        }
        // Also returns false when DeviceInfo's version code is below 21, unless DeviceInfo's
        // second device check holds.
        if (!result || (DeviceInfo.getInstance().getVersionCode() < 21 && !DeviceInfo.getInstance().isMagicOs())) {
            return false;
        }
        return true;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        // A null context falls back to the application context; 2 is
        // Configuration.ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation == 2;
    }

    public static void setViewMargins(View view, int startMargin, int endMargin) {
        if (view == null) {
            return;
        }
        // Layout params are cast to the parent's own type, so only LinearLayout, RelativeLayout
        // and FrameLayout parents are handled. Any other parent only logs, and null params are
        // skipped.
        if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams masterLpLv = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (masterLpLv != null) {
                masterLpLv.setMarginStart(startMargin);
                masterLpLv.setMarginEnd(endMargin);
                // Setting the params back makes the view request a new layout with the changed
                // margins.
                view.setLayoutParams(masterLpLv);
            }
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams masterLpLv2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (masterLpLv2 != null) {
                masterLpLv2.setMarginStart(startMargin);
                masterLpLv2.setMarginEnd(endMargin);
                view.setLayoutParams(masterLpLv2);
            }
        } else if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams masterLpLv3 = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (masterLpLv3 != null) {
                masterLpLv3.setMarginStart(startMargin);
                masterLpLv3.setMarginEnd(endMargin);
                view.setLayoutParams(masterLpLv3);
            }
        } else {
            AppLogger.debug("UiHelper", "setViewLayoutMargin");
        }
    }

    public static void applyPadding(View view) {
        if (view != null) {
            Context context = view.getContext();
            if (context != null && shouldApplyInsets(context)) {
                // Insets are added to the current padding, so calling this twice on the same view
                // adds them twice.
                int start = view.getPaddingStart() + getStartInset(context);
                int end = view.getPaddingEnd() + getEndInset(context);
                view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
            }
        }
    }
}
