/*
 * Wraps EdgeEffect calls whose behaviour depends on the Android version. From API 31 it uses the
 * constructor with attributes, getDistance and onPullDistance; below that it falls back to the
 * plain constructor, a distance of 0 and onPull. The API 31 paths catch any Throwable and fall
 * back the same way.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

/**
 * 边缘效果兼容类
 */
public final class EdgeEffectCompat {
    static class EdgeEffectBaseImpl {
        /**
         * Android 12以前版本采用onPull方式移动控件至初始位置
         *
         * @param effect effect
         * @param deltaDistance distance
         * @param displacement displacement
         */
        static void pull(EdgeEffect effect, float deltaDistance, float displacement) {
            effect.onPull(deltaDistance, displacement);
        }
    }

    private static class Api31Impl {
        /**
         * A failure of the two-argument constructor falls back to one without attributes.
         */
        public static EdgeEffect create(Context context, AttributeSet attributeSet) {
            try {
                return new EdgeEffect(context, attributeSet);
            } catch (Throwable e) {
                return new EdgeEffect(context);
            }
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable e) {
                return 0.0f;
            }
        }

        /**
         * On failure it still applies the pull through onPull, but reports 0 as the distance
         * consumed.
         */
        public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable e) {
                edgeEffect.onPull(deltaDistance, displacement);
                return 0.0f;
            }
        }
    }

    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attributeSet) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31Impl.create(context, attributeSet);
        }
        return new EdgeEffect(context);
    }

    /**
     * Below API 31 no stretch distance is tracked, so 0 is returned.
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31Impl.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    public static void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        EdgeEffectBaseImpl.pull(edgeEffect, deltaDistance, displacement);
    }

    /**
     * Android 12及以后版本采用onPullDistance方式移动控件至初始位置
     *
     * @param edgeEffect edgeEffect
     * @param deltaDistance 移动的像素
     * @param displacement 位移
     * @return 移动的像素
     */
    public static float pullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // Returns what the effect consumed: from API 31 the result of onPullDistance, and below it
        // the whole deltaDistance after onPull.
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31Impl.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        pull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }
}
