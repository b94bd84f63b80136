// Stand-in for the maker's UI kit progress button (com.huawei.uikit.hwprogressbutton.widget.HwProgressButton):
// a horizontal progress bar filling the button with the percentage text centred on top of it.
package com.huawei.uikit.hwprogressbutton.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress runs from 0 to 100; a negative progress shows an empty bar.
 */
public class HwProgressButton extends FrameLayout {
    private final ProgressBar progressBar;

    private final TextView percentage;

    public HwProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        percentage = new TextView(context);
        // The text spans the button, so a new text of the same height redraws it without a new
        // layout pass (the status and progress change it often).
        addView(percentage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getPercentage() {
        return percentage;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * The text shown on the button.
     */
    public void setIdleText(CharSequence text) {
        percentage.setText(text);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(Math.max(0, Math.min(100, progress)));
    }

    /**
     * The drawable is drawn as the bar: a layer list with background and progress layers.
     */
    public void setProgressButtonBackgroundDrawable(Drawable drawable) {
        if (drawable != null) {
            progressBar.setProgressDrawable(drawable);
        }
    }
}
