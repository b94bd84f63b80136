package com.huawei.hifolder;

/**
 * 状态持有值对象
 */
public class StatusHolder {

    /**
     * 当前表示的状态
     */
    public int status;

    public StatusHolder() {
        super();
        // -1 is the status until setStatus is called. The field is public, so it can also be
        // written directly.
        this.status = -1;
    }

    /**
     * 获取 状态
     *
     * @return int 状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
