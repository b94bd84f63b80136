/*
 * Sends store requests through RequestTask in one of two ways. request() builds a task without
 * MobileAuth and returns the ResponseBean from its execute() call, given the request's own
 * context. createTask() builds a task with the given MobileAuth, starts it on the shared executor
 * and returns it to the caller. The static block registers the service name to response class map
 * and builds the pool when the class loads, before either method can run.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.RequestBean;
import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 应用市场客户端
 *
 */
public class ApiClient2 {
    /**
     * 调用接口map <接口名，对应的类>
     */
    private static final Map<String, Class> serviceMap = new HashMap<>();

    /**
     * ThreadPoolExecutor 线程池
     */
    public static final ThreadPoolExecutor executor;

    static {
        if (serviceMap.size() <= 0) {
            serviceMap.put("client.getMarketInfo", MarketInfoResponse.class);
        }
        // Core and maximum are both 6 and the queue is unbounded, so up to six tasks run at once
        // and any further ones wait in the queue instead of adding threads.
        executor = new ThreadPoolExecutor(6,
                6, 10L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        Executors.newFixedThreadPool(1);
    }

    /**
     * 静态请求方法（同步）
     *
     * @param requestBean 请求
     * @return 响应
     */
    public static ResponseBean request(RequestBean requestBean) {
        return new RequestTask(requestBean, null).execute(requestBean.getContext());
    }

    /**
     * 创建任务（异步）
     *
     * @param requestBean 请求
     * @return 任务
     */
    public static RequestTask createTask(RequestBean requestBean, MobileAuth mobileAuth) {
        RequestTask task = new RequestTask(requestBean, mobileAuth);
        task.executeOnExecutor(executor);
        return task;
    }
}
