/*
 * Mutable holder of country, language and region strings plus agreement, enabled, visible and
 * changed flags.
 */
package com.huawei.hifolder;

public class SettingsInfo {
    public String countryName;
    public String language;
    public boolean hasAgreement;
    public String region;
    public String countryCode;
    public boolean isEnabled;
    public boolean isVisible;
    public boolean isChanged;
}
