package com.huawei.hifolder.support.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 展示的RatingBar
 */
public class RenderRatingBar extends RatingBar {
    /**
     * RenderRatingBar 构造函数
     *
     * @param context 上下文
     * @param attrs RenderRatingBar的属性信息
     */
    public RenderRatingBar(Context context, AttributeSet attrs) {
        // Only the inflation constructor exists, so this view is created from layout XML.
        super(context, attrs);
    }
}
