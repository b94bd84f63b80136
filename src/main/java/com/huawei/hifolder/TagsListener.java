/*
 * Callback told, with an int and a Tags object, when tags are added or removed.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.tag.Tags;

public interface TagsListener {
    void onTagsAdded(int i, Tags tags);

    void onTagsRemoved(int i, Tags tags);
}
