/*
 * Measures itself larger than the size given by its parent's spec, adding the top and bottom
 * offsets to the height and the horizontal offset to the width.
 */
package com.huawei.hifolder.logic.uiskip.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

public class TransparentView extends View {
    private BigDecimal maxAlpha = new BigDecimal(100);

    private int horizontalOffset;

    private int bottomOffset;

    private int topOffset;

    public TransparentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come straight from the specs whatever their mode, replacing what super.onMeasure
        // set.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // With a 300x200 spec, top 10, bottom 20 and horizontal 16, the view measures 316x230.
        h += topOffset + bottomOffset;
        w += horizontalOffset;
        setMeasuredDimension(w, h);
    }
}
