package com.huawei.hifolder;

/**
 * The interface Component provider.
 */
public interface ComponentProvider {
    /**
     * Get component matched with the provided key.
     *
     * @param <E> the type parameter
     * @param key component type
     * @return component
     */
    <E extends ComponentProvider.Component> E get(
            ComponentProvider.ComponentKey<E> key);

    /**
     * The interface Component key.
     *
     * @param <E> the type parameter
     */
    interface ComponentKey<E extends Component> {
    }

    /**
     * The interface Component.
     */
    interface Component extends ComponentProvider {
    }
}
