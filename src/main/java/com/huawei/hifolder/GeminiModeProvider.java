/*
 * Reports a mode as an int and lists four named support modes.
 */
package com.huawei.hifolder;

public interface GeminiModeProvider {
    int getGeminiMode();

    enum SupportMode {
        MODE_SUPPORT_UNKNOWN,
        MODE_NOT_SUPPORT_GEMINI,
        MODE_SUPPORT_HW_GEMINI,
        MODE_SUPPORT_MTK_GEMINI
    }
}
