/*
 * Contract for a controller tied to a host's lifecycle, from attach through state changes to
 * detach and release, plus callback registration and key resolution.
 */
package com.huawei.hifolder;

public interface ViewController {

    void onAttach(HostEvents.Host host);

    void onStateChanged(HostEvents.Host host, int visible);

    void addCallback(Callback2 cb);

    void onDetach(HostEvents.Host host);

    void onRelease(HostEvents.Host host);

    String resolveKey(Timeline data, FieldSource.Field field);

    String getName();

    /**
     * Receives per-key changes of values and flags, as well as additions and removals of keys.
     */
    interface Callback2 {

        void onValueChanged(HostEvents.Host host, String field, String value);

        void onFlagChanged(HostEvents.Host repeater, String key, boolean enabled);

        void onRemoved(HostEvents.Host repeater, String key);

        void onAdded(HostEvents.Host repeater, String key);

    }

}
