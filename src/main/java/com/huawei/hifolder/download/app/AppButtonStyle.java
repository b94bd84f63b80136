/*
 * Holds the drawable and text colour a download button uses, grouped into three style sets, and
 * picks one set from a DownloadStatus. The constructor loads only the normal set from resources.
 * The processing and restricted sets start empty, as protected fields that subclasses or
 * same-package code fill, for example with a drawable from createProgressDrawable.
 */
package com.huawei.hifolder.download.app;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.huawei.hifolder.DownloadStatus;
import com.huawei.hifolder.R;

public class AppButtonStyle {
    protected ButtonStyleResources normalStyle;
    protected ButtonStyleResources processingStyle;
    protected ButtonStyleResources restrictedStyle;

    public AppButtonStyle(Context context) {
        this.normalStyle = new ButtonStyleResources();
        this.processingStyle = new ButtonStyleResources();
        this.restrictedStyle = new ButtonStyleResources();
        this.normalStyle.setDrawable(context.getResources().getDrawable(R.drawable.app_down_button_normal));
        this.normalStyle.setTextColor(context.getResources().getColor(R.color.app_down_normal_color));
    }

    /**
     * Rebuilds a layer-list resource into a background layer and a progress fill wrapped in a
     * ClipDrawable, so the fill shows in proportion to the drawable's level. It returns null when
     * either layer is missing.
     */
    protected Drawable createProgressDrawable(Context context, int layerDrawableId) {
        LayerDrawable layerDrawable = (LayerDrawable) context.getResources().getDrawable(layerDrawableId);
        GradientDrawable backgroundGradient = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
        if (backgroundGradient == null) {
            return null;
        }
        // A zero ARGB colour makes the fill fully transparent, so only the stroke outlines the
        // button.
        backgroundGradient.setColor(0);
        backgroundGradient.setStroke(context.getResources().getDimensionPixelOffset(R.dimen.stroke_line_width), context.getColor(R.color.category_button_select_stroke));
        GradientDrawable progressGradient2 = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress);
        if (progressGradient2 == null) {
            return null;
        }
        progressGradient2.setColor(context.getColor(R.color.detail_downloadbutton_processing));
        ClipDrawable clipDrawable = new ClipDrawable(progressGradient2, 3, 1);
        LayerDrawable selectedLayerDrawable = new LayerDrawable(new Drawable[]{backgroundGradient, clipDrawable});
        // The ids are set again so that callers can still look up the new layers by the platform
        // background and progress ids.
        selectedLayerDrawable.setId(0, android.R.id.background);
        selectedLayerDrawable.setId(1, android.R.id.progress);
        return selectedLayerDrawable;
    }

    public ButtonStyleResources getStyle(DownloadStatus status) {
        ButtonStyleResources style;
        // PAUSE, WAIT and DOWNLOADING share the processing style, and RISTRICTED gets its own.
        // Every other state falls back to the normal style.
        switch (status) {
            case PAUSE:
            case WAIT:
            case DOWNLOADING:
                style = this.processingStyle;
                break;
            case RISTRICTED:
                style = this.restrictedStyle;
                break;
            default:
                style = this.normalStyle;
                break;
        }
        return style;
    }

    /**
     * A plain holder whose fields are set through its two setters.
     */
    public static class ButtonStyleResources {
        protected Drawable drawable;
        protected int textColor;

        public void setTextColor(int textColor2) {
            this.textColor = textColor2;
        }

        public void setDrawable(Drawable drawable2) {
            this.drawable = drawable2;
        }
    }
}
