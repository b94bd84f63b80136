/*
 * Immutable pair of a font weight and variation axes built from an int array, where a null array
 * yields FontVariationAxes.empty() instead of a null field.
 */
package com.huawei.hifolder;

public final class FontVariationRequest
        implements FontSettings {
    /** 权重. */
    public final int weight;
    /** 变化轴. */
    public final FontVariationAxes variations;

    /**
     * 构造函数
     * @param paramInt 权重
     * @param paramVariation 字体变化方式
     */
    public FontVariationRequest(final int paramInt, final int[] paramVariation) {
        this.weight = paramInt;
        this.variations = (paramVariation != null ? FontVariationAxes.fromArray(paramVariation)
                : FontVariationAxes.empty());
    }
}
