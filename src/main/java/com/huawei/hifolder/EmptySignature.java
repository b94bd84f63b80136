/*
 * Singleton Glide Key whose updateDiskCacheKey writes nothing into the digest, so it leaves any
 * disk cache key unchanged; toString gives a fixed name.
 */
package com.huawei.hifolder;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A key class for an empty signature.
 */
public final class EmptySignature implements Key {

    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
