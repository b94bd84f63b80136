/*
 * A ViewModel that keeps SavedStateHandle objects by string key in insertion order; getStores
 * returns the live map.
 */
package com.huawei.hifolder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewModelHolder extends androidx.lifecycle.ViewModel {
    /**
     * stores
     */
    private final Map<String, androidx.lifecycle.SavedStateHandle> stores = new LinkedHashMap();


    public final Map<String, androidx.lifecycle.SavedStateHandle> getStores() {
        return this.stores;
    }
}
