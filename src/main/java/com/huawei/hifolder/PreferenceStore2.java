package com.huawei.hifolder;

/**
 * 保存key-value的接口
 */
public interface PreferenceStore2 {
    /**
     * 保存int类型数据
     *
     * @param key   操作键
     * @param value 数据值
     */
    void putInt(String key, int value);

    /**
     * 保存String类型数据
     *
     * @param key   操作键
     * @param value 数据值
     */
    void putString(String key, String value);

    /**
     * 获取int数据
     *
     * @param key 操作键
     * @return 数据值
     */
    int getInt(String key);

    /**
     * 获取上一次更新的key
     *
     * @return 上一次更新的key
     */
    String getLastKey();

    /**
     * 获取保存数据的文件名
     *
     * @return 文件名
     */
    String getStoreName();
}
