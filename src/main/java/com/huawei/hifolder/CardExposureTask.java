package com.huawei.hifolder;

import android.graphics.Rect;
import android.view.View;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.exposure.bean.ExposureDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one second after a card row was bound and records how much of the row is on screen (in
 * percent) as the card's exposure area. The exposure itself is reported when the list recycles
 * the row, so this task uploads nothing.
 */
public class CardExposureTask extends ExposureTask {
    private final HorizontalCardInfo cardInfo;
    private final View view;

    public CardExposureTask(HorizontalCardInfo cardInfo, View view) {
        this.cardInfo = cardInfo;
        this.view = view;
    }

    @Override
    protected boolean canExpose() {
        if (cardInfo != null && view != null) {
            cardInfo.setExposureArea(visiblePercent(view));
        }
        return false;
    }

    @Override
    protected List<ExposureDetail> getExposureDetails() {
        return new ArrayList<>();
    }

    private static int visiblePercent(View view) {
        int area = view.getWidth() * view.getHeight();
        Rect visible = new Rect();
        if (area <= 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        return (int) (100L * visible.width() * visible.height() / area);
    }
}
