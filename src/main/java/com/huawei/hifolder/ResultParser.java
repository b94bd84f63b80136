package com.huawei.hifolder;

import android.content.Intent;

/**
 * 回调返回的结果解析
 *
 */
public abstract class ResultParser<I, O> {
    /**
     * 把回调的结果解析成业务层需要的数据结构
     *
     * @param requestCode 请求码
     * @param data        原始结果
     * @return 解析完成的数据
     */
    public abstract O parseResult(int requestCode, Intent data);
}
