/*
 * Callback receiving a tag row's adapter position and tag when its icon is tapped.
 */
package com.huawei.hifolder.logic.uiskip.recommend;

import com.huawei.hifolder.tag.Tags;

/**
 * 标签点击监听，提供添加和删除两种实现方法
 */
public interface TagClickListener {
    void onTagAdd(int position, Tags tag);

    void onTagRemove(int position, Tags tag);
}
