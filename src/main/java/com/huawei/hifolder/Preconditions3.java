package com.huawei.hifolder;

import android.text.TextUtils;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

/**
 * 前条件 工具类
 */
public final class Preconditions3 {
    /**
     * 检查参数
     *
     * @param expression 表达式
     */
    @Pure
    public static void checkArgument(boolean expression) {
        // Argument checks throw IllegalArgumentException and state checks IllegalStateException,
        // so callers can tell bad input from bad state.
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 引用检查
     *
     * @param reference 参考值
     * @return 引用值
     */
    @EnsuresNonNull({"#1"})
    @Pure
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 检查参数
     *
     * @param expression 表达式
     * @param object       错误消息
     */
    @Pure
    public static void checkArgumentWithMessage(boolean expression, Object object) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalArgumentException(String.valueOf(object));
        }
    }

    /**
     * 检查状态
     *
     * @param expression 表达式
     */
    @Pure
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * 检查参考非空
     *
     * @param reference 参考值
     * @return 引用值
     */
    @EnsuresNonNull({"#1"})
    @Pure
    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /**
     * 检查元素索引
     *
     * @param index 检查索引
     * @param start 开始
     * @param end   结束
     * @return 索引值
     */
    @Pure
    public static int checkElementIndex(int index, int start, int end) {
        // The range is half-open. With start 0 and end 3, indices 0 to 2 pass and 3 throws.
        if (index < start || index >= end) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    /**
     * 检查状态
     *
     * @param expression 表达式
     * @param errorMessage        错误消息
     */
    @Pure
    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * 检查状态非空
     *
     * @param expression 引用
     * @param errorMessage      错误消息
     * @return 引用
     */
    @EnsuresNonNull({"#1"})
    @Pure
    public static <T> T checkStateNotNullWithMessage(T expression, Object errorMessage) {
        if (expression == null) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
        return expression;
    }

    /**
     * 检查非空
     *
     * @param string 字符串
     * @return 字符串
     */
    @EnsuresNonNull({"#1"})
    @Pure
    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException();
        }
        return string;
    }
}
