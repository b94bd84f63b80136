/*
 * Static forwarders: replace$default passes its arguments to StringsJvmUtil and
 * replaceChar$default to CharSequenceUtil, returning their results unchanged.
 */
package com.huawei.hifolder;

public final class StringsKt extends StringsBase {
    public static String replace$default(String str, String str2, String str3, boolean z, int i, Object obj) {
        return StringsJvmUtil.replace$default(str, str2, str3, z, i, obj);
    }

    public static String replaceChar$default(String str, char c, String str2, int i, Object obj) {
        return CharSequenceUtil.replaceChar$default(str, c, str2, i, obj);
    }
}
