/*
 * Carries one event record through the Header interface: a category, a package name, an int event
 * type and the event content, each set and read through paired accessors.
 */
package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class BiInfo implements Header {
    /**
     * 类型
     */
    @ParcelField
    private String cat;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 事件类型
     */
    @ParcelField
    private int eventType;

    /**
     * 事件详情
     */
    @ParcelField
    private String eventContent;

    public String getCat() {
        return cat;
    }

    public String getEventContent() {
        return eventContent;
    }

    public int getEventType() {
        return eventType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
