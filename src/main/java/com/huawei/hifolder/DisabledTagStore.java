/*
 * Keeps the list of disabled tags as a JSON array of Tags under the key "disable_tag", in the
 * preferences store the constructor names, behind a lazily created singleton. updateDisabledTag
 * loads the current list through getDisabledTags, adds or removes one tag, and writes the whole
 * list back. getDisabledTagJson reads the same stored value but returns it as a JSON list of
 * PersonalSetting objects, each built from one tag id.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.PersonalSetting;
import com.huawei.hifolder.tag.Tags;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签能力开关存储类
 */
public class DisabledTagStore extends SharedPreferencesWrapper {
    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile DisabledTagStore instance;

    private DisabledTagStore() {
        super("disable_tag_data");
    }

    public static DisabledTagStore getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from both constructing one.
        if (instance == null) {
            synchronized (DisabledTagStore.class) {
                if (instance == null) {
                    instance = new DisabledTagStore();
                }
            }
        }
        return instance;
    }

    public void updateDisabledTag(Tags tag, boolean disable) {
        if (tag == null) {
            return;
        }

        // Read-modify-write without locking. Disabling adds the tag only if it is not already present,
        // and enabling removes the equal entry.
        List<Tags> disabledList = getDisabledTags();
        if (disable) {
            if (!disabledList.contains(tag)) {
                disabledList.add(tag);
            }
        } else if (!CollectionUtils.isEmpty(disabledList)) {
            disabledList.remove(tag);
        }
        // The full list replaces the stored value, e.g. stored [A] with B disabled becomes [A, B].
        putString("disable_tag", new JsonHelper().toJson(disabledList));
    }

    public String getDisabledTagJson() {
        String cache = getString("disable_tag", null);
        if (cache == null) {
            return null;
        }
        JsonHelper jsonUtils = new JsonHelper();
        List<Tags> list = jsonUtils.fromJson(cache, new TypeToken<List<Tags>>(){}.getType());
        // A missing value and an empty stored list both give null, so callers cannot tell them
        // apart.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<PersonalSetting> settingList = new ArrayList<>();
        for (Tags perT : list) {
            // Only the tag id carries over into each setting.
            settingList.add(new PersonalSetting(perT.getTagId()));
        }
        return jsonUtils.toJson(settingList);
    }

    public List<Tags> getDisabledTags() {
        List<Tags> disabledList = new ArrayList<>();
        String cache = getString("disable_tag", null);
        // With nothing stored, a new empty mutable list comes back; otherwise the deserialized
        // list is returned as is.
        if (cache == null) {
            return disabledList;
        }
        JsonHelper jsonUtils = new JsonHelper();
        List<Tags> list = jsonUtils.fromJson(cache, new TypeToken<List<Tags>>(){}.getType());
        return list;
    }
}
