package com.huawei.hifolder;

/**
 * A size specification made of a source, a width, a height, a scale and a duration.
 *
 * <p>A {@code SizeSpec} instance is immutable. Use {@link Builder} for building.
 *
 */
public class SizeSpec {
    /**
     * A builder for {@code SizeSpec} class.
     */
    public static final class Builder {
        private long duration;
        private FrameSource source;
        private int width;
        private int height;
        private float scale;

        public Builder(FrameSource source, int width, int height) {
            this.source = source;
            this.width = width;
            this.height = height;
            // Scale defaults to 1.0. duration has no setter, so built specs always carry 0.
            this.scale = 1.0f;
        }

        public SizeSpec build() {
            return new SizeSpec(source, width, height, scale, duration);
        }

        /**
         * Sets the scale.
         */
        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }
    }

    public final FrameSource source;

    public final float scale;

    public final int width;

    public final int height;

    public final long duration;

    private SizeSpec(FrameSource source, int width, int height, float scale, long duration) {
        // Width and height are checked only in build(), not when the Builder is created; a value
        // of zero or less throws there.
        Preconditions3.checkArgumentWithMessage(width > 0, "width must be positive, but is: " + width);
        Preconditions3.checkArgumentWithMessage(height > 0, "height must be positive, but is: " + height);
        this.source = source;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.duration = duration;
    }
}
