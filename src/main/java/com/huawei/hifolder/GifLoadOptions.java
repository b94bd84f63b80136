/*
 * Declares two shared LoadOption constants for GIF loading, each built from a name string and a
 * default: the DEFAULT decode format, and animation not disabled.
 */
package com.huawei.hifolder;

public final class GifLoadOptions {
    public static final LoadOption<ImageDecodeFormat> decodeFormat = LoadOption.of(
        "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", ImageDecodeFormat.DEFAULT);
    public static final LoadOption<Boolean> disableAnimation = LoadOption.of(
        "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
