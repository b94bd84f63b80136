package com.huawei.hifolder;

/**
 * 来源类型
 */
public enum SourceType {
    /**
     * 默认
     */
    DEFAULT,
    /**
     * 远程 AGC
     */
    REMOTE_AGC,

    /**
     * 远程 AI
     */
    REMOTE_AI;
}
