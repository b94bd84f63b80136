package com.huawei.hifolder.detail.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;

/**
 * Holds a component's display settings as five int fields with plain getters and setters.
 */
public class ComponentData extends JsonBean implements Serializable {
    private static final long serialVersionUID = -3683066954680886019L;

    private int animation_;

    /**
     * The two custom display fields start at -1 while the other three start at 0. An instance
     * whose setters were never called therefore reports -1 for these two and 0 for the rest.
     */
    private int customDisplayField_ = -1;

    private int customDisplayField1_ = -1;

    private int displayInfoFlag_;

    /**
     * This is an int rather than a boolean, and its setter stores any value unchanged.
     */
    private int isShowInstallBtn_;

    public int getAnimation() {
        return this.animation_;
    }

    public int getCustomDisplayField() {
        return this.customDisplayField_;
    }

    public int getCustomDisplayField1() {
        return this.customDisplayField1_;
    }

    public int getDisplayInfoFlag() {
        return this.displayInfoFlag_;
    }

    public int getIsShowInstallBtn() {
        return this.isShowInstallBtn_;
    }

    public void setAnimation(int animation_) {
        this.animation_ = animation_;
    }

    public void setCustomDisplayField(int customDisplayField_) {
        this.customDisplayField_ = customDisplayField_;
    }

    public void setCustomDisplayField1(int customDisplayField1_) {
        this.customDisplayField1_ = customDisplayField1_;
    }

    public void setDisplayInfoFlag(int displayInfoFlag_) {
        this.displayInfoFlag_ = displayInfoFlag_;
    }

    public void setIsShowInstallBtn(int isShowInstallBtn_) {
        this.isShowInstallBtn_ = isShowInstallBtn_;
    }
}
