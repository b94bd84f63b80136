/*
 * SpinnerAdapter that also lets callers get and set the Resources.Theme used for drop-down views.
 */
package com.huawei.hifolder;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {
    Resources.Theme getDropDownViewTheme();

    void setDropDownViewTheme(Resources.Theme theme);
}
