// Stand-in for the Honor device SDK (com.hihonor.android.app.LocaleHelperEx).
package com.hihonor.android.app;

import java.util.Locale;

/**
 * Localized country names, as the platform Locale gives them.
 */
public final class LocaleHelperEx {
    private LocaleHelperEx() {
    }

    public static String getDisplayCountry(Locale locale, Locale displayLocale) {
        return locale.getDisplayCountry(displayLocale);
    }
}
