package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.recommend.AppInfo;

/**
 * What a click on an app in a folder does. A subclass acts in onAppClicked and ends with
 * onSuccess or onFailure, which reach the callback set on it.
 */
public abstract class ClickAction {
    private DataCallback callback;

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    public abstract void onAppClicked(AppInfo appInfo);

    protected void onSuccess() {
        if (callback != null) {
            callback.onItem(this);
        }
    }

    protected void onFailure(int code) {
        if (callback != null) {
            callback.onItemWithCode(this, code);
        }
    }
}
