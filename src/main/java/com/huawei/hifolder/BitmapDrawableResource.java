/*
 * Adapts a Bitmap resource into a BitmapDrawable resource. The factory wraps the bitmap resource
 * together with Resources, get builds a drawable around the wrapped bitmap, and size and recycling
 * are passed on to the wrapped resource.
 */
package com.huawei.hifolder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Recyclable {
    private final Resources resources;
    private final Resource<Bitmap> bitmapResource;

    public static Resource<BitmapDrawable> of(Resources resources,
                                              Resource<Bitmap> bitmapResource) {
        // A null bitmap resource yields null rather than a wrapper, so callers must check the
        // result.
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    private BitmapDrawableResource(Resources resources, Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        // A new drawable object is built on every call, each wrapping the bitmap from the wrapped
        // resource.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public void recycle2() {
        // This is forwarded only when the wrapped resource is itself Recyclable; otherwise nothing
        // happens.
        if (bitmapResource instanceof Recyclable) {
            ((Recyclable) bitmapResource).recycle2();
        }
    }
}
