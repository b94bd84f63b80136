/*
 * Holds five audio attribute integers (content type, flags, usage, allowed capture policy,
 * spatialization behavior) as an immutable value. Instances come from AudioAttributesBuilder,
 * either directly or through CREATOR, which rebuilds one from a Bundle and uses builder defaults
 * for any missing key. getPlatformAttributes turns the values into an
 * android.media.AudioAttributes on first use and caches it. Only the platform levels that support
 * a field pass it to the platform builder. equals and hashCode compare all five fields.
 */
package com.huawei.hifolder;

import android.media.AudioAttributes;

public final class AudioAttributesCompat implements Bundleable {
    /**
     * Uses the builder defaults: content type 0, flags 0, usage 1, capture policy 1 and
     * spatialization behavior 0.
     */
    public static final AudioAttributesCompat DEFAULT =
            new AudioAttributesBuilder().build();

    /**
     * Bundle keys are the strings MathUtils.intToString makes from 0 to 4. CREATOR reads with
     * exactly these keys, so renumbering them stops any Bundle written under the old keys from
     * restoring its values.
     */
    private static final String KEY_CONTENT_TYPE = MathUtils.intToString(0);
    private static final String KEY_FLAGS = MathUtils.intToString(1);
    private static final String KEY_USAGE = MathUtils.intToString(2);
    private static final String KEY_ALLOWED_CAPTURE_POLICY = MathUtils.intToString(3);
    private static final String KEY_SPATIALIZATION_BEHAVIOR = MathUtils.intToString(4);

    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    public final int spatializationBehavior;
    /**
     * Left null until getPlatformAttributes first runs. After that the same object is returned
     * each time.
     */
    private PlatformAttributes platformAttributes;

    private AudioAttributesCompat(
            int contentType,
            int flags,
            int usage,
            int allowedCapturePolicy,
            int spatializationBehavior) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
    }

    /**
     * Caching is consistent because every field it reads is final, so the platform object can
     * never fall out of step with this instance.
     */
    public PlatformAttributes getPlatformAttributes() {
        if (platformAttributes == null) {
            platformAttributes = new PlatformAttributes(this);
        }
        return platformAttributes;
    }

    public static final Creator<AudioAttributesCompat> CREATOR;

    static {
        // Restores an instance from the values present in a Bundle.
        CREATOR = bundle -> {
            // Each key that is absent leaves the builder default in place. For example, a Bundle
            // holding only usage 2 restores content type 0, flags 0, usage 2, capture policy 1 and
            // spatialization 0.
            AudioAttributesBuilder builder = new AudioAttributesBuilder();
            if (bundle.containsKey(KEY_CONTENT_TYPE)) {
                builder.setContentType2(bundle.getInt(KEY_CONTENT_TYPE));
            }
            if (bundle.containsKey(KEY_FLAGS)) {
                builder.setFlags2(bundle.getInt(KEY_FLAGS));
            }
            if (bundle.containsKey(KEY_USAGE)) {
                builder.setUsage2(bundle.getInt(KEY_USAGE));
            }
            if (bundle.containsKey(KEY_ALLOWED_CAPTURE_POLICY)) {
                builder.setAllowedCapturePolicy(bundle.getInt(KEY_ALLOWED_CAPTURE_POLICY));
            }
            if (bundle.containsKey(KEY_SPATIALIZATION_BEHAVIOR)) {
                builder.setSpatializationBehavior(bundle.getInt(KEY_SPATIALIZATION_BEHAVIOR));
            }
            return builder.build();
        };
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact runtime classes and not instanceof, so a value can only equal another
        // AudioAttributesCompat.
        if (other == null || AudioAttributesCompat.class != other.getClass()) {
            return false;
        }

        AudioAttributesCompat that = (AudioAttributesCompat) other;
        return contentType == that.contentType
                && flags == that.flags
                && usage == that.usage
                && allowedCapturePolicy == that.allowedCapturePolicy
                && spatializationBehavior == that.spatializationBehavior;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals compares, with 17 as the seed and 31 as the
        // multiplier, so equal objects always get equal hashes.
        int result = 17;
        result = 31 * result + contentType;
        result = 31 * result + flags;
        result = 31 * result + usage;
        result = 31 * result + allowedCapturePolicy;
        result = 31 * result + spatializationBehavior;
        return result;
    }

    /** Platform {@link AudioAttributes} built from an {@link AudioAttributesCompat}. */
    public static final class PlatformAttributes {
        public final AudioAttributes attributes;

        /**
         * Content type, flags and usage are always applied. Capture policy is applied only from
         * SDK 29 and spatialization only from SDK 32, so on older devices those two values are
         * dropped from the platform attributes.
         */
        private PlatformAttributes(AudioAttributesCompat compatAttrs) {
            AudioAttributes.Builder builder =
                    new AudioAttributes.Builder()
                            .setContentType(compatAttrs.contentType)
                            .setFlags(compatAttrs.flags)
                            .setUsage(compatAttrs.usage);
            if (MathUtils.SDK_INT >= 29) {
                CapturePolicyHelper.setAllowedCapturePolicy(builder, compatAttrs.allowedCapturePolicy);
            }
            if (MathUtils.SDK_INT >= 32) {
                SpatializationHelper.setSpatializationBehavior(builder, compatAttrs.spatializationBehavior);
            }
            attributes = builder.build();
        }
    }

    /**
     * Used only behind the SDK_INT >= 29 check in PlatformAttributes. Calling it on an older
     * platform would reach a builder method that does not exist there.
     */
    private static final class CapturePolicyHelper {
        public static void setAllowedCapturePolicy(
                AudioAttributes.Builder builder, int allowedCapturePolicy) {
            builder.setAllowedCapturePolicy(allowedCapturePolicy);
        }
    }

    /**
     * Used only behind the SDK_INT >= 32 check in PlatformAttributes, for the same reason as the
     * capture policy helper.
     */
    private static final class SpatializationHelper {
        public static void setSpatializationBehavior(
                AudioAttributes.Builder builder, int spatializationBehavior) {
            builder.setSpatializationBehavior(spatializationBehavior);
        }
    }

    /** Builder class for {@link AudioAttributesCompat} objects. */
    public static final class AudioAttributesBuilder {
        /**
         * These initial values are the defaults for DEFAULT and for every Bundle key that is
         * absent.
         */
        private int contentType = 0;
        private int flags = 0;
        private int usage = 1;
        private int allowedCapturePolicy = 1;
        private int spatializationBehavior = 0;

        /**
         * 设置捕获策略
         *
         * @param allowedCapturePolicy 捕获策略
         * @return 当前对象
         */
        public AudioAttributesBuilder setAllowedCapturePolicy(int allowedCapturePolicy) {
            this.allowedCapturePolicy = allowedCapturePolicy;
            return this;
        }

        /**
         * Copies the current values into a new instance, so the builder can keep being changed and
         * reused afterwards.
         */
        public AudioAttributesCompat build() {
            return new AudioAttributesCompat(
                    contentType, flags, usage, allowedCapturePolicy, spatializationBehavior);
        }

        /**
         * 设置内容类型
         *
         * @param contentType 内容类型
         * @return 当前对象
         */
        public AudioAttributesBuilder setContentType2(int contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * 设置attributes flags
         *
         * @param flags flags
         * @return 当前对象
         */
        public AudioAttributesBuilder setFlags2(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * 设置spatialization behavior
         *
         * @param spatializationBehavior spatialization behavior
         * @return 当前对象
         */
        public AudioAttributesBuilder setSpatializationBehavior(int spatializationBehavior) {
            this.spatializationBehavior = spatializationBehavior;
            return this;
        }

        /**
         * 设置usage
         *
         * @param usage usage
         * @return 当前对象
         */
        public AudioAttributesBuilder setUsage2(int usage) {
            this.usage = usage;
            return this;
        }
    }
}
