package com.huawei.hifolder;

/**
 * Picks the region settings that apply to a value such as a country code.
 *
 * @param <T> the type of value the settings are chosen by
 */
public interface ConfigAdapter<T> {
    PreferenceStore2 adapt(T value);
}
