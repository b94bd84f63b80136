/*
 * Base progress button that sets up the percentage label when constructed: centred text, a
 * sub-text typeface, and a width between 48 and 74 dp. alignProgressBar posts a width sync to the
 * progress bar's parent, so the bar is later given the parent's measured width.
 */
package com.huawei.hifolder.download.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.huawei.hifolder.UiLayoutHelper;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;

public class BaseDownloadButton extends HwProgressButton {
    /**
     * Field initializers run in the three-argument constructor right after super returns, so both
     * widths are set before initPercentage reads them.
     */
    private int minWidth = UiLayoutHelper.dpToPx(getContext(), 48);

    private int maxWidth = UiLayoutHelper.dpToPx(getContext(), 74);

    public BaseDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDownloadButton(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
        initPercentage();
    }

    /**
     * Writes only to the percentage label; with no label it does nothing.
     */
    protected void setText(CharSequence text) {
        if (getPercentage() != null) {
            getPercentage().setText(text);
        }
    }

    protected void alignProgressBar() {
        ProgressBar progress = getProgressBar();
        if (progress == null) {
            return;
        }
        if (progress.getParent() instanceof View) {
            View parent = (View) progress.getParent();
            parent.post(() -> alignBar(progress, parent));
        }
    }

    private void initPercentage() {
        if (getPercentage() != null) {
            getPercentage().setGravity(Gravity.CENTER);
            TextTypefaceUtil.setSubTextType(getPercentage());
            getPercentage().setMaxWidth(maxWidth);
            getPercentage().setMinWidth(minWidth);
            alignProgressBar();
        }
    }

    private void alignBar(ProgressBar progress, View parent) {
        syncBarWidth(progress, parent);
    }

    private void syncBarWidth(ProgressBar progress, View parent) {
        int widthParent = parent.getMeasuredWidth();
        // Equal widths return early without a layout request; missing layout params leave the bar
        // unchanged.
        if (progress.getMeasuredWidth() == widthParent) {
            return;
        }
        ViewGroup.LayoutParams lp = progress.getLayoutParams();
        if (lp != null) {
            lp.width = widthParent;
            progress.setLayoutParams(lp);
        }
    }
}
