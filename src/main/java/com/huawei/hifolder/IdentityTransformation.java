package com.huawei.hifolder;

import com.bumptech.glide.load.Options;

/**
 * {@link ResourceTransformation} implementation that doesn't modify input resources.
 * @param <resourceType> The type of the resource contained by this transformation.
 */
public class IdentityTransformation<resourceType> implements ResourceTransformation<resourceType, resourceType> {
    /**
     * One stateless instance is shared across all resource types.
     */
    private static final IdentityTransformation<?> IDENTITY = new IdentityTransformation<>();

    /**
     * 获取IDENTITY实例
     */
    public static <resourceType> ResourceTransformation<resourceType, resourceType> getInstance() {
        // The unchecked cast only changes the static type, because transform returns its argument
        // unchanged.
        return (ResourceTransformation<resourceType, resourceType>) IDENTITY;
    }

    @Override
    public Resource<resourceType> transform(Resource<resourceType> resource, Options options) {
        return resource;
    }
}
