package com.huawei.hifolder;

/**
 * Parameters that apply to playback, including speed setting.
 */
public final class PlaybackParameters implements Bundleable {

    /**
     * The default playback parameters: real-time playback.
     */
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(/* speed= */ 1f);
    private static final String FIELD_SPEED = MathUtils.toKeyString(0);
    private static final String FIELD_PITCH = MathUtils.toKeyString(1);

    public static final Bundleable.Creator<PlaybackParameters> CREATOR;

    static {
        // Restores an instance from a bundle.
        CREATOR =
                bundle -> {
                    // Missing fields default to 1, which matches DEFAULT.
                    float speed = bundle.getFloat(FIELD_SPEED, 1f);
                    float pitch = bundle.getFloat(FIELD_PITCH, 1f);
                    return new PlaybackParameters(speed, pitch);
                };
    }

    /**
     * The factor by which playback will be sped up. Greater than 0.
     */
    public final float speed;
    /**
     * The factor by which the audio pitch will be scaled. Greater than 0.
     */
    public final float pitch;
    /**
     * The scaled speed.
     */
    private final int scaledSpeed;

    /**
     * @param speed The factor by which playback should be sped up.
     */
    public PlaybackParameters(float speed) {
        this(speed, /* pitch= */ 1f);
    }

    /**
     * @param speed The factor by which playback should be sped up.
     * @param pitch The factor by which the audio pitch should be scaled.
     */
    public PlaybackParameters(float speed, float pitch) {
        // NaN is rejected too, since NaN > 0 is false.
        Assertions.checkArgument(speed > 0);
        Assertions.checkArgument(pitch > 0);
        this.speed = speed;
        this.pitch = pitch;
        // Speed in thousandths, rounded. For example, 1.5 gives 1500 and 0.3333 gives 333.
        this.scaledSpeed = Math.round(speed * 1000);
    }

    /**
     * Scales a time in milliseconds.
     *
     * @param timeMs The time to scale in milliseconds.
     * @return The scaled time in microseconds.
     */
    public long scaleDuration(long timeMs) {
        return timeMs * scaledSpeed;
    }

    /**
     * Returns an instance with the given speed.
     */
    public PlaybackParameters withSpeed(float speed) {
        return new PlaybackParameters(speed, pitch);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackParameters.class != obj.getClass()) {
            return false;
        }
        PlaybackParameters other = (PlaybackParameters) obj;
        // scaledSpeed is not compared, because it is derived from speed.
        return speed == other.speed && pitch == other.pitch;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Both values are positive and never NaN, so hashing the raw bits agrees with the ==
        // comparison in equals.
        result = 31 * result + Float.floatToRawIntBits(speed);
        result = 31 * result + Float.floatToRawIntBits(pitch);
        return result;
    }

    @Override
    public String toString() {
        return MathUtils.format("PlaybackParameters(speed=%.2f, pitch=%.2f)", speed, pitch);
    }

}
