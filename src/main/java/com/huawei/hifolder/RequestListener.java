package com.huawei.hifolder;

import com.bumptech.glide.load.DataSource;

/**
 * Listener for the outcome of an image load request.
 *
 * @param <R> The type of resource that will be loaded.
 */
public interface RequestListener<R> {
    /**
     * Both callbacks get the request model and target and return a boolean to the caller.
     */
    boolean onException(
            GlideException e, Object model, Target2<R> target, boolean isFirstResource);

    boolean onResourceReady(
            R resource,
            Object model,
            Target2<R> target,
            DataSource dataSource,
            boolean isFirstResource);
}
