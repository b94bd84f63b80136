/*
 * A card view that passes each window focus change on to a public listener field, with itself as
 * the view.
 */
package com.huawei.hifolder.logic.uiskip.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;

public class DetailListView extends HwAdvancedCardView {
    public DetailListView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }
    /**
     * Null by default; while it is null, focus changes reach only the superclass.
     */
    public View.OnFocusChangeListener focusChangeListener;
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, hasWindowFocus);
        }
    }
}
