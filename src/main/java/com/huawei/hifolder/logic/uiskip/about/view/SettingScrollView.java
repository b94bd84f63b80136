/*
 * A scroll view that always reports it can scroll vertically in either direction, whatever its
 * content or current position.
 */
package com.huawei.hifolder.logic.uiskip.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SettingScrollView extends ScrollView {
    public SettingScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean canScrollVertically(int i) {
        return true;
    }
}
