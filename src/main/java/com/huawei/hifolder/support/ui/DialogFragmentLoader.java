/*
 * Builds a dialog fragment from an intent whose "pageName" extra names a class, by finding that
 * class's DialogFactory method and invoking it with the intent.
 */
package com.huawei.hifolder.support.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hifolder.Logger2;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class DialogFragmentLoader {
    private static final String TAG = "com.huawei.hifolder.support.ui.e";

    /**
     * Returns null for a null intent, an empty page name or any caught reflection error.
     */
    public static BaseDialogFragment createFromIntent(SafeIntent intent) {
        BaseDialogFragment creator = null;

        if (intent == null) {
            return null;
        } else {
            String pageName = intent.getStringExtra("pageName");
            if (TextUtils.isEmpty(pageName)) {
                return null;
            }

            try {
                Method[] methods = Class.forName(pageName).getDeclaredMethods();

                // The first annotated method taking one Intent-compatible parameter wins;
                // annotated methods with other signatures are logged and skipped.
                for (Method method : methods) {
                    Class[] parameterTypes = method.getParameterTypes();
                    if (method.isAnnotationPresent(DialogFactory.class)) {
                        Annotation annotation = method.getAnnotation(DialogFactory.class);
                        // isAssignableFrom accepts a parameter declared as Intent or as one of its
                        // supertypes, such as Object.
                        if (parameterTypes.length == 1 && parameterTypes[0].isAssignableFrom(Intent.class) && annotation != null) {
                            // The receiver is null, so the factory method must be static.
                            creator = (BaseDialogFragment) method.invoke(null, intent);
                            break;
                        }
                        Logger2.info(TAG, "parameter is invaild, must be Intent");
                    }
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassNotFoundException e) {
                Logger2.info(TAG, "transport exception=" + e.getMessage());
            }

            // Still null here if no annotated method matched.
            return creator;
        }
    }
}
