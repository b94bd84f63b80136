/*
 * Sets up a button style by loading a background drawable and a text color from the context's
 * resources into each of the four inherited style objects. The pending style reuses the installing
 * style's drawable and color, so the two look the same.
 */
package com.huawei.hifolder;

import android.content.Context;

public class AppDownButtonStyle extends BaseButtonStyle {
    public AppDownButtonStyle(Context context) {
        super(context);
        hwButtonStyle.setBackground(context.getResources().getDrawable(R.drawable.hwbutton_default_small_emui));
        hwButtonStyle.setTextColor(context.getResources().getColor(R.color.hwbutton_selector_text_normal_emui));
        normalStyle.setBackground(context.getResources().getDrawable(R.drawable.app_down_button_emui10_normal));
        normalStyle.setTextColor(context.getResources().getColor(R.color.app_down_normal_color_emui10));
        installingStyle.setBackground(context.getResources().getDrawable(R.drawable.app_down_button_installing_emui10));
        installingStyle.setTextColor(context.getResources().getColor(R.color.app_down_installing_color_emui10));
        pendingStyle.setBackground(context.getResources().getDrawable(R.drawable.app_down_button_installing_emui10));
        pendingStyle.setTextColor(context.getResources().getColor(R.color.app_down_installing_color_emui10));
    }
}
