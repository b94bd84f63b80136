/*
 * An EMUI 10 look for the detail download button: it overwrites the normal, open, installing and
 * restricted styles with EMUI 10 resources after the parent constructor has run. The processing
 * style and the status mapping in getStyle are inherited unchanged. Normal and open get the same
 * drawable and color, so INSTALL and OPEN look like the default state.
 */
package com.huawei.hifolder.support.ui.widget;

import android.content.Context;

import com.huawei.hifolder.R;

public class Emui10ButtonStyle extends DetailAppDownButtonStyle {
    public Emui10ButtonStyle(Context context) {
        // super must run first because it allocates openStyle and installingStyle and sets the
        // parent's resources, which the lines below then replace.
        super(context);

        // default
        normalStyle.setDrawable(context.getResources().getDrawable(R.drawable.app_down_button_emui10_normal));
        normalStyle.setTextColor(context.getResources().getColor(R.color.app_down_normal_color_emui10));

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
