package com.huawei.hifolder;

import android.graphics.Bitmap;

/**
 * Options for an image request. Each static factory starts from fresh default options and applies
 * exactly one setting, so further settings are chained on the returned instance.
 */
public class ImageRequestOptions extends BaseOptions<ImageRequestOptions> {
    /**
     * Creates options that apply the given transformation.
     *
     * @param transformation transformation
     * @return ImageRequestOptions
     */
    public static ImageRequestOptions withTransformation(Transformation<Bitmap> transformation) {
        return new ImageRequestOptions().transform(transformation);
    }

    /**
     * Creates options that decode to the given resource class.
     *
     * @param resourceClass resourceClass
     * @return ImageRequestOptions
     */
    public static ImageRequestOptions withResourceClass(Class<?> resourceClass) {
        return new ImageRequestOptions().decode(resourceClass);
    }

    /**
     * Creates options with the given disk cache strategy.
     *
     * @param diskCacheStrategy diskCacheStrategy
     * @return ImageRequestOptions
     */
    public static ImageRequestOptions withDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return new ImageRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Creates options with the given decode format.
     *
     * @param decodeFormat decodeFormat
     * @return ImageRequestOptions
     */
    public static ImageRequestOptions withDecodeFormat(DecodeFormat decodeFormat) {
        return new ImageRequestOptions().format(decodeFormat);
    }

    /**
     * Creates options with the given signature.
     *
     * @param signature signature
     * @return ImageRequestOptions
     */
    public static ImageRequestOptions withSignature(CacheKey signature) {
        return new ImageRequestOptions().signature(signature);
    }

    @Override
    public boolean equals(Object object) {
        // Equal only to another ImageRequestOptions whose base state is equal. hashCode defers to
        // the base class, so equal objects still hash alike.
        return object instanceof ImageRequestOptions && super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
