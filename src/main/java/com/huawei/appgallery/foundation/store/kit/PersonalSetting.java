package com.huawei.appgallery.foundation.store.kit;

/**
 * One personalization setting sent to the store: a recommendation tag the user turned off.
 */
public class PersonalSetting {
    private String tagId;

    public PersonalSetting(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }
}
