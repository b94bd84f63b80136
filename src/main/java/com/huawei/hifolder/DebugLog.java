package com.huawei.hifolder;

/**
 * 调试日志（空实现）
 */
public final class DebugLog {
    /**
     * 日志
     *
     * @param tag 标签
     * @param count 计数
     */
    public static void logInt(String tag, int count) {
    }

    /**
     * 日志
     *
     * @param info 信息
     */
    public static void logInfo(String info) {
    }

    /**
     * 带三个参数的日志
     *
     * @param tag  标签
     * @param count 参数一
     * @param id    参数二
     * @param more  参数三
     */
    public static void logTriple(String tag, Object count, Object id, Object more) {
    }

    /**
     * 带两个参数的日志
     *
     * @param tag    标签
     * @param count  参数一
     * @param id 参数二
     */
    public static void logPair(String tag, Object count, Object id) {
    }

    /**
     * 清除
     */
    public static void clear() {
    }

    /**
     * 获取日志级别
     *
     * @param tag 标签
     * @return 日志级别，始终为 -1
     */
    public static int getLogLevel(String tag) {
        // Always -1 whatever the tag. The other methods discard their arguments, so nothing is
        // ever written, though callers still build them.
        return -1;
    }
}
