package com.huawei.appgallery.foundation.store.kit;

/**
 * 请求回调接口
 */
public interface RequestCallback {
	/**
	 * 请求成功后回调
	 * 
	 * @param req 请求 RequestBean
	 * @param res 返回基础类 ResponseBean
	 */
	void onSuccess(RequestBean req, ResponseBean res);

	/**
	 * 请求失败后回调
	 * 
	 * @param req 请求 RequestBean
	 * @param res 返回基础类 ResponseBean
	 */
	void onFailure(RequestBean req, ResponseBean res);
}
