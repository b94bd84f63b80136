/*
 * Holds an icon, a name and a result message for a malware check, as a JsonBean that is also
 * Java-serializable.
 */
package com.huawei.hifolder.detail.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;

/**
 * 恶意软件检测
 *
 */
public class SafeDetector extends JsonBean implements Serializable {
    private static final long serialVersionUID = -5322665083565138544L;

    private String icon_;

    private String name_;

    /**
     * 结果信息
     */
    private String safeMsg_;
}
