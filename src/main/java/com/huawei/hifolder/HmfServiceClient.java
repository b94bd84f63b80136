/*
 * Handles each incoming ServiceRequest by passing a fixed response to MessageHandler, making a
 * call through com.huawei.hmf.orb.aidl and then dispatching a new empty ServiceResponse through
 * RequestRouter.
 */
package com.huawei.hifolder;

/**
 * 处理HMF服务请求
 */
public class HmfServiceClient
    extends com.huawei.hmf.orb.aidl.communicate.b<HmfServiceClient.ServiceRequest> {
    @Override
    protected void c(HmfServiceClient.ServiceRequest request) {
        HmfServiceClient.ServiceResponse response = new HmfServiceClient.ServiceResponse();
        MessageHandler.handle(HmfServiceClient.ServiceResponse.DEFAULT);
        com.huawei.hmf.orb.aidl.a.b().a();
        RequestRouter.dispatch(response);
    }

    /**
     * 请求实体
     */
    public static class ServiceRequest implements MessageEntity {
    }

    /**
     * 响应实体
     */
    public static class ServiceResponse implements MessageEntity {
    }
}
