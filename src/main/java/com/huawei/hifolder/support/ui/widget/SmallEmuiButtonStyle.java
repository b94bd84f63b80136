/*
 * A small EMUI button variant that keeps the parent's status mapping and processing style. It
 * gives the default state a small button drawable and its own text color. Open, installing and
 * restricted use the same EMUI 10 resources as Emui10ButtonStyle, so the two classes differ only
 * in how the default state looks.
 */
package com.huawei.hifolder.support.ui.widget;

import android.content.Context;

import com.huawei.hifolder.R;

public class SmallEmuiButtonStyle extends DetailAppDownButtonStyle {
    public SmallEmuiButtonStyle(Context context) {
        // Runs the parent setup first so that the assignments below win over the parent's
        // resources.
        super(context);

        // default
        normalStyle.setDrawable(context.getResources().getDrawable(R.drawable.hwbutton_default_small_emui));
        normalStyle.setTextColor(
                context.getResources().getColor(R.color.hwbutton_selector_text_normal_emui));

        // install/open
        openStyle.setDrawable(context.getResources().getDrawable(R.drawable.app_down_button_emui10_normal));
        openStyle.setTextColor(context.getResources().getColor(R.color.app_down_normal_color_emui10));

        // installing
        installingStyle.setDrawable(context.getResources().getDrawable(R.drawable.app_down_button_installing_emui10));
        installingStyle.setTextColor(context.getResources().getColor(R.color.app_down_installing_color_emui10));

        // restricted
        restrictedStyle.setDrawable(context.getResources().getDrawable(R.drawable.app_down_button_installing_emui10));
        restrictedStyle.setTextColor(context.getResources().getColor(R.color.app_down_installing_color_emui10));
    }
}
