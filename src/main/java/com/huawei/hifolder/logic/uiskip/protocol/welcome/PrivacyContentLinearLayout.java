/*
 * Limits a vertical text block: the width follows the parent's measure spec, and the height is
 * capped at a third of the screen before LinearLayout measures its children.
 */
package com.huawei.hifolder.logic.uiskip.protocol.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hifolder.UiLayoutHelper;

public class PrivacyContentLinearLayout extends LinearLayout {
    /**
     * Kept only for the screen-height lookup in onMeasure.
     */
    private Context context;

    public PrivacyContentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivacyContentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先按默认规则确定自身大小
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec),
                View.getDefaultSize(0, heightMeasureSpec));
        int sizeWidthSelf = MeasureSpec.getSize(widthMeasureSpec);

        int childWidthSize = getMeasuredWidth();
        // getDefaultSize returns the spec size for EXACTLY or AT_MOST, so both values usually
        // match; with UNSPECIFIED it returns 0 and the width becomes 0.
        int sizeWidth = (sizeWidthSelf >= childWidthSize) ? childWidthSize : sizeWidthSelf;

        // 宽度取两者中较小值，精确测量
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY);

        // 高度不超过屏幕高度的1/3
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                UiLayoutHelper.getScreenHeight(context) / 3, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
