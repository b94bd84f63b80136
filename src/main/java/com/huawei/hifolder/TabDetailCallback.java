package com.huawei.hifolder;

/**
 *  请求接主页口succ 、fail情况返回
 *
 */
public interface TabDetailCallback {
    /**
     * 请求一页推荐应用详情信息成功 <br>
     * 
     * @param detailBean
     *            推荐应用详情信息
     * @param isFromCache
     *            是否从缓存读取数据
     */
    void onSuccess(CardListResult detailBean, boolean isFromCache);

    /**
     * 请求一页推荐应用详情信息失败 <br>
     * 
     * @param detailBean
     *            推荐应用详情信息
     */
    void onFailure(CardListResult detailBean);
}
