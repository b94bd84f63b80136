/*
 * Keeps the tags the user has hidden as a JSON array of Tags under the key disable_tag in the
 * disable_tag_data preferences, behind a lazily created singleton. setTagDisabled reads the
 * current list, adds or removes one tag and writes the whole list back. getDisabledTags returns
 * the list decoded, and getDisabledTagSettingsJson re-encodes it as a JSON array of
 * PersonalSetting objects built from each tag id.
 */
package com.huawei.hifolder.support.storage.sp;

import com.google.gson.reflect.TypeToken;
import com.huawei.appgallery.foundation.store.kit.PersonalSetting;
import com.huawei.hifolder.JsonHelper;
import com.huawei.hifolder.SharedPreferencesWrapper;
import com.huawei.hifolder.tag.Tags;
import com.huawei.hifolder.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * disable tag sp
 */
public class DisableTagRecordSp extends SharedPreferencesWrapper {
    /**
     * The field is volatile so that the double-checked locking in getInstance sees a fully
     * constructed instance from any thread.
     */
    private static volatile DisableTagRecordSp instance;

    private DisableTagRecordSp() {
        super("disable_tag_data");
    }

    /**
     * 用getInstance()创建SP实例对象
     *
     * @return DisableTagRecordSp
     */
    public static DisableTagRecordSp getInstance() {
        if (instance == null) {
            synchronized (DisableTagRecordSp.class) {
                if (instance == null) {
                    instance = new DisableTagRecordSp();
                }
            }
        }
        return instance;
    }

    /**
     * 返回JSON格式禁用Tag数组
     *
     * @return JSON字符串
     */
    public String getDisabledTagSettingsJson() {
        String disableTagListJSON = getString("disable_tag", null);
        if (disableTagListJSON == null) {
            // The method returns null, not an empty array, both when nothing was ever stored and
            // when ListUtils reports the decoded list empty.
            return null;
        }

        // JSON字符串转换对象
        JsonHelper gson = new JsonHelper();
        List<Tags> disableTags = gson.fromJson(disableTagListJSON, new TypeToken<List<Tags>>() {
        }.getType());
        if (ListUtils.isListEmpty(disableTags)) {
            return null;
        }
        // Tag列表，转换为TagId列表
        List<PersonalSetting> disableTagIds = new ArrayList<>();
        for (Tags disableTag : disableTags) {
            disableTagIds.add(new PersonalSetting(disableTag.getTagId()));
        }
        // 数组转换为JSON字符串
        return gson.toJson(disableTagIds);
    }

    /**
     * 获取禁止展示的Tags列表
     *
     * @return tags
     */
    public List<Tags> getDisabledTags() {
        // 返回的禁用Tag数组
        List<Tags> tags = new ArrayList<Tags>();
        String disableTagJSON = getString("disable_tag", null);
        if (disableTagJSON == null) {
            // With no stored value the caller gets a new mutable empty list, and setTagDisabled
            // adds the first tag to it.
            return tags;
        }
        // JSON字符串转换对象
        tags = new JsonHelper().fromJson(disableTagJSON, new TypeToken<List<Tags>>() {
        }.getType());

        return tags;
    }

    /**
     * 设置不展示的Tag
     *
     * @param tag          Tag对象
     * @param tagIsDisable 是否禁止展示，true禁止展示，false允许展示
     */
    public void setTagDisabled(Tags tag, boolean tagIsDisable) {
        if (tag == null) {
            return;
        }
        // contains and remove below compare the given tag through Tags.equals against objects
        // freshly decoded from JSON.
        List<Tags> disableTags = getDisabledTags();
        // Disabling a tag that is already listed adds no second entry, so enabling removes it.
        if (tagIsDisable) {
            // 禁止展示
            if (!disableTags.contains(tag)) {
                disableTags.add(tag);
            }
        } else {
            // 允许展示
            if (!ListUtils.isListEmpty(disableTags)) {
                disableTags.remove(tag);
            }
        }
        // 转变为JSON字符串
        String disableTagsJSON = new JsonHelper().toJson(disableTags);
        // The full list is rewritten on every call, so enabling a tag on an empty list still
        // stores the encoded empty list.
        putEncodedString("disable_tag", disableTagsJSON);
    }
}
