/*
 * Sizes the top search bar to a span of grid columns on large or unfolded screens and gives it a
 * fixed resource margin elsewhere, and it pads header views when the font scale is large; both
 * public methods are static and read device state on each call.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 设置顶部搜索栏的位置
 */
public class LayoutHelper {
    /**
     * 设置顶部搜索栏的位置
     *
     * @param context content
     * @param topView 顶部搜索栏
     */
    public static void applyAdaptiveMargins(Context context, View topView) {
        int topViewItemNumber = 0;
        int menuItemNumber = 0;

        /*
         * 根据屏幕类型和方向选择栅格列数和占用格数
         */
        if (DeviceTypeUtils.isLargeScreen() && UiLayoutHelper.isLandscape(context)) {
            topViewItemNumber = 8;
            menuItemNumber = 12;
        }
        // This is checked after the landscape case, so a device that is both large-screen
        // landscape and an unfolded foldable ends with 6 of 8 columns.
        if (DeviceTypeUtils.isLargeScreen() && !UiLayoutHelper.isLandscape(context)
                || DeviceTypeUtils.isFoldable() && DeviceTypeUtils.isUnfolded()) {
            topViewItemNumber = 6;
            menuItemNumber = 8;
        }
        // Zero in either count means no grid case matched, so the bar falls back to the resource
        // margin instead.
        if (menuItemNumber != 0 && topViewItemNumber != 0) {
            setGridItemWidth(context, topView, menuItemNumber, topViewItemNumber);
            return;
        }

        ViewGroup.MarginLayoutParams topViewLayout = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.appgallery_max_padding_start);
        topViewLayout.setMarginStart(margin);
        topViewLayout.setMarginEnd(margin);
        topView.setLayoutParams(topViewLayout);
    }

    /**
     * 调整栅格化的大小
     *
     * @param context content
     * @param topView 顶部控件
     * @param menuItemNumber 栏目个数
     * @param topViewItemNumber 占用几个格子
     */
    private static void setGridItemWidth(Context context, View topView, int menuItemNumber, int topViewItemNumber) {
        int statusWidth = UiLayoutHelper.getScreenWidth(context);
        int margin = UiLayoutHelper.dpToPx(context, 12);
        // Screen width minus the two outer margins and the gaps between columns is split over the
        // columns; for example 1080 px with a 36 px margin (12 dp at density 3) and 8 columns
        // gives (1080 - 72 - 252) / 8 = 94.5 px.
        double itemWidth = (statusWidth - 2 * margin - (menuItemNumber - 1) * margin) / (double) menuItemNumber;
        ViewGroup.LayoutParams topViewLayout = topView.getLayoutParams();
        // The bar spans the chosen columns plus the gaps between them, so 6 columns give 94.5 * 6
        // + 5 * 36 = 747 px, truncated by the int cast.
        topViewLayout.width = (int) (itemWidth * topViewItemNumber + (topViewItemNumber - 1) * margin);
        topView.setLayoutParams(topViewLayout);
    }

    /**
     * 字体缩放逻辑控制
     *
     * @param appContext context
     * @param appHeaders item控件
     */
    public static void applyAdaptivePadding(Context appContext, List<View> appHeaders) {
        // 标题和内容间距需要根据字号动态调整
        if (CollectionUtils.isEmpty(appHeaders)) {
            return;
        }
        float fontScale = HiFolderUtils.getFontScale(appContext);
        if (fontScale <= 1.45f) {
            return;
        }
        int paddingTop;
        // Only scales within 1e-7 of 1.75, 2.0 or 3.2 get extra vertical padding; any other scale
        // above 1.45 gets 0 top and bottom, still with 12 dp on the sides.
        if (Math.abs(fontScale - 1.75f) < 1e-07F) {
            paddingTop = UiLayoutHelper.dpToPx(appContext, 16);
        } else if (Math.abs(fontScale - 2.0f) < 1e-07F) {
            paddingTop = UiLayoutHelper.dpToPx(appContext, 20);
        } else if (Math.abs(fontScale - 3.2f) < 1e-07F) {
            paddingTop = UiLayoutHelper.dpToPx(appContext, 24);
        } else {
            paddingTop = 0;
        }
        int paddingStart = UiLayoutHelper.dpToPx(appContext, 12);
        for (View appHeader : appHeaders) {
            appHeader.setPadding(paddingStart, paddingTop, paddingStart, paddingTop);
        }
    }
}
