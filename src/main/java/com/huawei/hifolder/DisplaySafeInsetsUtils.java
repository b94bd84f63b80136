/*
 * Reads the display safe-inset rectangle from a vendor ExtDisplaySizeUtilEx class through
 * reflection, caches it in a process-wide singleton and exposes its left and right edges. It can
 * also switch a window into a vendor side display mode by reflection. Callers refresh the cache
 * with updateInsets. Until then, or when a lookup fails, the cached Rect is empty, so getLeft and
 * getRight return 0 and hasInsets returns false. Reflection failures are logged and replaced with
 * defaults instead of being passed to the caller.
 */
package com.huawei.hifolder;

import android.graphics.Rect;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplaySafeInsetsUtils {
    private static final String TAG = "HwDisplaySafeInsetsUtils";
    private static final String HIHONOR_LAYOUT_PARAMS_EX = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";
    private static final String HIHONOR_SET_DISPLAY_SIDE_MODE = "setDisplaySideMode";
    private static final String HUAWEI_LAYOUT_PARAMS_EX = "com.huawei.android.view.WindowManagerEx$LayoutParamsEx";
    /**
     * Created lazily under LOCK by getInstance and never cleared afterwards.
     */
    private static DisplaySafeInsetsUtils sInstance;
    private static final Object LOCK = new Object();
    /**
     * Starts as an empty Rect; updateInsets replaces it with a new object rather than changing it
     * in place.
     */
    private Rect mInsets = new Rect();

    /**
     * 对DisplaySafeInsetsUtils单例进行加同步锁，保证内存一致性，保证创建安全
     * 通过比较是否为空，保证创建一次
     *
     * @return 单例
     */
    public static DisplaySafeInsetsUtils getInstance() {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new DisplaySafeInsetsUtils();
            }
            return sInstance;
        }
    }

    /**
     * 反射获取displaySafeInsetsRect
     *
     * @return Rect 反射获取到的安全区边界矩形
     */
    private static Rect queryDisplaySafeInsets() {
        String className;
        Rect displaySafeInsetsRect;
        try {
            // The device brand picks the Honor or the Huawei variant of the helper class; both are
            // called through the same static method name.
            if (DeviceInfo.getInstance().isHonorDevice()) {
                className = "com.hihonor.android.view.ExtDisplaySizeUtilEx";
            } else {
                className = "com.huawei.android.view.ExtDisplaySizeUtilEx";
            }
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod("getDisplaySafeInsets");
            // The receiver is null because getDisplaySafeInsets is invoked as a static method.
            Object object = method.invoke(null);
            // A null return also fails the instanceof test and falls back to an empty Rect.
            if (object instanceof Rect) {
                displaySafeInsetsRect = (Rect) object;
            } else {
                Logger2.e(TAG, "getDisplaySafeInsets: object is not Rect");
                displaySafeInsetsRect = new Rect();
            }
        } catch (ClassNotFoundException exception) {
            Logger2.w(TAG, "getDisplaySafeInsets: class not found");
            displaySafeInsetsRect = new Rect();
        } catch (NoSuchMethodException exception) {
            Logger2.e(TAG, "getDisplaySafeInsets: method not found");
            displaySafeInsetsRect = new Rect();
        } catch (IllegalAccessException exception) {
            Logger2.e(TAG, "getDisplaySafeInsets: illegal access exception");
            displaySafeInsetsRect = new Rect();
        } catch (InvocationTargetException exception) {
            Logger2.e(TAG, "getDisplaySafeInsets: invocation target exception");
            displaySafeInsetsRect = new Rect();
        }
        return displaySafeInsetsRect;
    }

    /**
     * 返回左侧边距，安全区边界矩形左坐标
     *
     * @return 左侧边距，安全区边界矩形左坐标
     */
    public int getLeft() {
        return mInsets.left;
    }

    /**
     * 返回右侧边距，安全区边界矩形右侧坐标
     *
     * @return 右侧边距，安全区边界矩形右坐标
     */
    public int getRight() {
        return mInsets.right;
    }

    /**
     * 查询当前是否有侧边模式的边距信息
     *
     * @return false-无侧边模式的边距信息，true-有侧边模式的边距信息
     */
    public boolean hasInsets() {
        // Only positive edges count: insets of (0, 0, 0, 0) give false, while a left edge of 120
        // gives true.
        return mInsets.left > 0 || mInsets.right > 0;
    }

    /**
     * applySideMode
     *
     * @param window 需要设置侧边显示模式的窗口
     */
    public void applySideMode(Window window) {
        // Runs only on Honor devices that also pass the EMUI 10 check; otherwise the window is
        // left untouched.
        if (DeviceInfo.getInstance().isHonorDevice() && DeviceUtil.isEmuiVersion10()) {
            WindowManager.LayoutParams params = window.getAttributes();
            try {
                Object layoutParamsEx;
                final Class<?> layoutParamsExClass = DeviceUtil.isEmuiVersion10()
                        ? Class.forName(HUAWEI_LAYOUT_PARAMS_EX)
                        : Class.forName(HIHONOR_LAYOUT_PARAMS_EX);
                Constructor<?> constructor =
                        layoutParamsExClass.getConstructor(WindowManager.LayoutParams.class);
                // The LayoutParamsEx object wraps the window's current attributes, and
                // setDisplaySideMode is then called on it with the argument 1.
                layoutParamsEx = constructor.newInstance(params);
                Method method =
                        layoutParamsExClass.getMethod(HIHONOR_SET_DISPLAY_SIDE_MODE, Integer.TYPE);
                method.invoke(layoutParamsEx, 1);
            } catch (ClassNotFoundException exception) {
                Logger2.w(TAG, "setWindowDisplaySideMode: class not found");
            } catch (NoSuchMethodException exception) {
                Logger2.e(TAG, "setWindowDisplaySideMode: method not found");
            } catch (IllegalAccessException exception) {
                Logger2.e(TAG, "setWindowDisplaySideMode: illegal access exception");
            } catch (InstantiationException exception) {
                Logger2.e(TAG, "setWindowDisplaySideMode: InstantiationException exception");
            } catch (InvocationTargetException exception) {
                Logger2.e(TAG, "setWindowDisplaySideMode: invocation target exception");
            } catch (Exception exception) {
                Logger2.e(TAG, "setWindowDisplaySideMode: exception");
            }
        }
    }

    /**
     * 更新安全边界左右侧边距Rect
     */
    public void updateInsets() {
        // When neither check holds, the previously cached insets are kept unchanged.
        if (DeviceInfo.getInstance().isHonorDevice() || DeviceUtil.isEmuiVersion10()) {
            mInsets = queryDisplaySafeInsets();
            if (Logger2.isDebugEnabled()) {
                Logger2.d(TAG, "displaySafeInsets=" + mInsets + ", left=" + mInsets.left + ", right=" + mInsets.right);
            }
        } else {
            Logger2.w(TAG, "the version sdk api < 28, need not get display safe insets.");
        }
    }
}
