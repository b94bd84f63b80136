/*
 * Base for loaders that take a request type R. loadData checks networkState and then either
 * reports an error code through errorHandler or passes the request to the subclass's handleData.
 * createModel builds an R by reflection from the generic argument that the subclass declares.
 */
package com.huawei.hifolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 数据加载基类
 *
 */
public abstract class BaseLoader<R extends BaseRequestBean>
{
    /**
     * 错误处理器
     */
    public ListenerBase errorHandler;

    /**
     * 网络状态
     */
    public ClientIdentity networkState;

    /**
     * Walks up the class chain until it reaches a generic superclass, then takes the raw class of
     * its first type argument. For example, Foo extends BaseLoader<MyReq> yields MyReq.
     */
    @SuppressWarnings("unchecked")
    private Class<R> resolveTypeArgument()
    {
        Class<R> targetType = null;
        Class clazz = getClass();
        Type superclass;
        for (superclass = clazz.getGenericSuperclass();
                !(superclass instanceof ParameterizedType); superclass = clazz.getGenericSuperclass())
        {
            clazz = clazz.getSuperclass();
        }
        targetType = ((Class<R>)TypeUtils.getRawType(((ParameterizedType)superclass).getActualTypeArguments()[0]));
        return targetType;
    }

    /**
     * The default of 0 means no error, so handleData runs; a subclass returns a positive code to
     * report instead.
     */
    protected int getRetryCode(R request)
    {
        return 0;
    }

    /**
     * 检查状态后处理请求，状态不满足时回调错误码
     */
    public final void loadData(R request)
    {
        // A missing or incomplete state reports 207135000 without calling handleData; errorHandler
        // must be set, or this line throws.
        if (networkState == null || !networkState.isComplete())
        {
            errorHandler.onError(207135000);
        }
        else
        {
            int retryCode = 0;
            // The retry code is asked for only when the state is invalid; zero or negative codes
            // still go on to handleData.
            if (!networkState.isValid())
            {
                retryCode = getRetryCode(request);
            }
            if (retryCode > 0)
            {
                errorHandler.onError(retryCode);
            }
            else
            {
                handleData(request);
            }
        }
    }

    /**
     * 创建泛型参数类型的实例，创建失败则返回null
     *
     * @return 新实例或null
     */
    public R createModel()
    {
        Class<R> targetType = resolveTypeArgument();
        try
        {
            // This needs an accessible no-argument constructor; any failure, including one from
            // the reflection lookup, is caught and gives null.
            return targetType.newInstance();
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * 状态检查通过后处理请求
     */
    protected abstract void handleData(R request);
}
