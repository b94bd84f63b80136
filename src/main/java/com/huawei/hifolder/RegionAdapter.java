/*
 * Picks a preset configuration from a country code. An empty code gives EuropeRegionInfo, and CN,
 * RU and a fixed code list map to their own presets. Any other code falls back to
 * EuropeRegionInfo. updateRegion logs the chosen region only when it changes, tracked in a static
 * field shared by every instance.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

/**
 * 根据国家码选择区域预置配置
 */
public class RegionAdapter implements ConfigAdapter<String> {

    /**
     * Static, so every instance shares the last region seen; it starts empty.
     */
    private static String lastRegion = "";

    private void updateRegion(String subRegion, String toastText) {
        // Logs only for a non-empty code that differs from the previous one; lastRegion is updated
        // either way, so repeated codes log once.
        if (!TextUtils.isEmpty(subRegion) && !subRegion.equals(lastRegion)) {
            Logger2.info("RegionAdapter", toastText);
        }
        lastRegion = subRegion;
    }

    @Override
    public PreferenceStore2 adapt(String homeCountry) {
        // A null or empty code returns early and leaves lastRegion unchanged.
        if (TextUtils.isEmpty(homeCountry)) {
            Logger2.warn("RegionAdapter", "homeCountry is null, return PreferenceRussia");
            return new EuropeRegionInfo();
        }
        PreferenceStore2 preConfigApp;
        // contains is a substring test on the literal, so "C", "N" and "" also match here. Because
        // CN is tested first, "U" reaches the RU branch.
        if ("CN".contains(homeCountry)) {
            updateRegion(homeCountry, "region is CHINA");
            preConfigApp = new BasePreConfigApp();
        } else if ("RU".contains(homeCountry)) {
            updateRegion(homeCountry, "region is RUSSIAN");
            preConfigApp = new RussiaPreConfigApp();
        } else if (("AE,AF,AG,AI,AM,AO,AQ,AR,AS,AW,AZ,BB,BD,BF,BH,BI,BJ,BL,BM,BN,BO,BR,BS,BT,BV,"
                + "BW,BY,BZ,CC,CD,CF,CG,CI,CK,CL,CM,CO,CR,CU,CV,CX,DJ,DM,DO,DZ,EC,EG,EH,ER,ET,FJ,"
                + "FK,FM,GA,GD,GE,GF,GH,GM,GN,GP,GQ,GS,GT,GU,GW,GY,HK,HM,HN,HT,ID,IN,IO,IQ,JM,JO,"
                + "JP,KE,KG,KH,KI,KM,KN,KP,KR,KW,KY,KZ,LA,LB,LC,LK,LR,LS,LY,MA,MG,MH,ML,MM,MN,MO,"
                + "MP,MQ,MR,MS,MU,MV,MW,MX,MY,MZ,NA,NC,NE,NF,NG,NI,NP,NR,NU,OM,PA,PE,PF,PG,PH,PK,"
                + "PN,PR,PS,PW,PY,QA,RE,RW,SA,SB,SC,SD,SG,SH,SL,SN,SO,SR,SS,ST,SV,SY,SZ,TC,TD,TF,"
                + "TG,TH,TJ,TK,TL,TM,TN,TO,TT,TV,TW,TZ,UG,UY,UZ,VE,VG,VI,VN,VU,WF,WS,YE,YT,ZA,ZM,"
                + "ZW").contains(homeCountry)) {
            // Reached when the code is a substring of the comma-joined list, such as "KE";
            // fragments that span a comma, such as "E,A", also match.
            updateRegion(homeCountry, "region is ALAA");
            preConfigApp = new AalaSource();
        } else {
            updateRegion(homeCountry, "region is EUROPE");
            preConfigApp = new EuropeRegionInfo();
        }
        return preConfigApp;
    }
}
