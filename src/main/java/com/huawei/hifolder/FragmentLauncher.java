/*
 * Creates a dialog fragment by reflection from the class named in the intent's "pageName" extra,
 * calling a factory method marked with ApiEntry.
 */
package com.huawei.hifolder;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 碎片打开程序
 */
public abstract class FragmentLauncher {
    private static final String TAG = "com.huawei.hifolder.uu0";

    /**
     * 根据Intent中的pageName查找带注解且以Intent为参数的方法，
     * 返回一个Fragment
     *
     * @param safeIntent safeIntent
     * @return basedialogfragment
     */
    public static BaseDialogFragment findFragment(SafeIntent safeIntent) {
        if (safeIntent == null) {
            return null;
        }
        String pageName = safeIntent.getStringExtra("pageName");
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        try {
            Method[] methods = Class.forName(pageName).getDeclaredMethods();
            // The first declared method with ApiEntry and one parameter that accepts an Intent is
            // invoked with a null receiver. It must therefore be static and return a
            // BaseDialogFragment. Which of several matching methods runs depends on the
            // unspecified order of getDeclaredMethods.
            for (Method method : methods) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (method.isAnnotationPresent(ApiEntry.class)) {
                    Annotation annotation = method.getAnnotation(ApiEntry.class);
                    if (parameterTypes.length == 1 && parameterTypes[0].isAssignableFrom(Intent.class)
                            && annotation != null) {
                        return (BaseDialogFragment) method.invoke((Object) null, safeIntent);
                    }
                    AppLogger.debug(TAG, "parameter is invaild, must be Intent");
                }
            }
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
                | ClassNotFoundException e) {
            // Reflection failures are logged and end in null, the same result as a missing extra
            // or no matching method.
            AppLogger.debug(TAG, "transport exception=" + e.getMessage());
        }
        return null;
    }
}
