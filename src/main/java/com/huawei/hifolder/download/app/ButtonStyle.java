/*
 * Maps a download status to one of three StyleState objects, each holding a background drawable
 * and a text colour. Only the normal style is loaded here, from resources; the progress and
 * restricted styles start with a null drawable and colour 0 until something assigns them through
 * the setters or the protected fields. createProgressDrawable builds a two-layer
 * background-and-progress drawable from a layer-list resource.
 */
package com.huawei.hifolder.download.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import com.huawei.hifolder.R;
import com.huawei.hifolder.DownloadStatus;

/**
 * ButtonStyle
 */
public class ButtonStyle {
    protected StyleState normalStyle;

    protected StyleState progressStyle;

    protected StyleState restrictedStyle;

    /**
     * ButtonStyle
     *
     * @param context Context
     */
    public ButtonStyle(Context context) {
        normalStyle = new StyleState();
        progressStyle = new StyleState();
        restrictedStyle = new StyleState();
        normalStyle.drawable =
                context.getResources().getDrawable(R.drawable.app_down_button_normal);
        normalStyle.textColor =
                context.getResources().getColor(R.color.app_down_normal_color);
    }

    /**
     * Expects a LayerDrawable whose background and progress layers are GradientDrawables,
     * otherwise the casts throw; it returns null if either layer is missing. The background
     * becomes transparent with a stroke, and the progress layer gets the processing colour and is
     * wrapped in a ClipDrawable clipped horizontally from the left, so its drawn width follows its
     * level.
     */
    protected Drawable createProgressDrawable(Context context, int id) {
        Drawable backgroundDrawable = null;
        Drawable progressDrawable = null;
        LayerDrawable layerDrawable = (LayerDrawable) context.getResources().getDrawable(id);

        backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
        if (backgroundDrawable == null) {
            return null;
        }
        ((GradientDrawable)backgroundDrawable).setColor(Color.TRANSPARENT);
        ((GradientDrawable)backgroundDrawable).setStroke(
            context.getResources().getDimensionPixelOffset(R.dimen.stroke_line_width),
                context.getColor(R.color.category_button_select_stroke));

        progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        if (progressDrawable == null) {
            return null;
        }
        ((GradientDrawable)progressDrawable).setColor(
                context.getColor(R.color.detail_downloadbutton_processing));
        progressDrawable =
                new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        Drawable[] layerDrawables = new Drawable[2];
        layerDrawables[0] = backgroundDrawable;
        layerDrawables[1] = progressDrawable;
        LayerDrawable drawable = new LayerDrawable(layerDrawables);
        // The ids are set again on the new drawable so lookups by the background and progress ids
        // still find the two layers.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }

    /**
     * getStyle
     *
     * @param status DownloadStatus
     * @return StyleState
     */
    public StyleState getStyle(DownloadStatus status) {
        // Normal is the default, covering INSTALLING and every status not listed; PAUSE, WAIT and
        // DOWNLOADING share the progress style.
        StyleState style = normalStyle;
        switch (status) {
            case INSTALLING: {
                style = normalStyle;
            }
            break;
            case PAUSE:
            case WAIT:
            case DOWNLOADING: {
                style = progressStyle;
            }
            break;
            case RISTRICTED:
                style = restrictedStyle;
                break;
            default:
                break;
        }
        return style;
    }

    /**
     * StyleState
     */
    public static class StyleState {
        protected Drawable drawable;

        protected int textColor;

        protected int textSize = 12;

        /**
         * setDrawable
         *
         * @param aDrawable aDrawable
         */
        public void setDrawable(Drawable aDrawable) {
            this.drawable = aDrawable;
        }

        /**
         * setColor
         *
         * @param bColor bColor
         */
        public void setColor(int bColor) {
            this.textColor = bColor;
        }
    }
}
