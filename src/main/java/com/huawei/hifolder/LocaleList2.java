/*
 * Declares a locale list with a language tag, size and indexed access.
 */
package com.huawei.hifolder;

import java.util.Locale;

interface LocaleList2 {
    String getLanguageTag();

    Object getValue();

    boolean isEmpty();

    int size();

    Locale get(int i);
}
