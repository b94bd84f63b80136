/*
 * Records, per category, whether ad info should be shown, and opens a compliance web page. Both
 * paths log any failure and return early instead of throwing.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdShowUtils {
    /**
     * save ad info show flag
     */
    public static void saveShowAdInfoTag(String mCat, TabDetailBean mTabDetailBean) {
        if (mTabDetailBean == null) {
            Logger2.warn("AdShowUtils", " saveShowAdInfoTag mTabDetailBean is null.");
            return;
        }
        if (mTabDetailBean.getComponentData() == null) {
            Logger2.warn("AdShowUtils", " saveShowAdInfoTag mTabDetailBean getComponentData is null.");
            return;
        }
        // Only the exact value 1 counts; 0 or 2 leave the flag false.
        boolean disPlayFlay = mTabDetailBean.getComponentData().getDisplayInfoFlag() == 1;
        if (HomeCountryUtils.isEuropeRegion() && disPlayFlay) {
            // The key is the prefix plus the category, so mCat "game" writes
            // "show_ad_info_in_game"; this method only ever writes true.
            PreferenceStore.getInstance().putBoolean("show_ad_info_in_" + mCat, true);
            Logger2.info("AdShowUtils", " saveShowAdInfoTag success " + mCat);
        } else {
            Logger2.info("AdShowUtils", " saveShowAdInfoTag no need save " + mCat + " disPlayFlay " + disPlayFlay);
        }
    }

    public static void openCompliancePage(Context context, String complianceInfo) {
        String siteId;
        String transparency;
        if (TextUtils.isEmpty(complianceInfo)) {
            Logger2.warn("AdShowUtils", "complianceInfo is empty");
            return;
        }
        try {
            JSONObject complianceInfoObject = new JSONObject(complianceInfo);
            siteId = complianceInfoObject.getString("siteId");
            transparency = complianceInfoObject.getString("transparency");
        } catch (JSONException error) {
            Logger2.error("AdShowUtils", "complianceInfo error JSONException");
            return;
        }
        if (siteId == null || transparency == null) {
            Logger2.warn("AdShowUtils", "siteId or transparency is empty");
            return;
        }

        String currentCountry = HomeCountryUtils.getHomeCountry();

        GrsBaseInfo info = new GrsBaseInfo();
        info.setAppName("AppAdvisor");
        info.setSerCountry(currentCountry);
        info.setCountrySource(currentCountry);
        // The SDK is initialized with the home country as both service country and country source
        // before the PPSWEB route is read on the next line.
        GrsApi.grsSdkInit(context, info);
        String pps = GrsUrlManager.getInstance().getGrsUrl("com.huawei.cloud.hifolder", "PPSWEB");

        StringBuilder countryUrl = new StringBuilder();
        try {
            countryUrl.append(pps);
            countryUrl.append("?language=").append(DeviceUtil.getLanguage());
            countryUrl.append("&siteId=").append(siteId).append("&transparency=");
            // Every backslash is stripped and the rest is URL-encoded as UTF-8, so "a\/b" becomes
            // "a/b" and then "a%2Fb"; language and siteId are appended as they are.
            countryUrl.append(URLEncoder.encode(transparency.replaceAll("\\\\", ""), "UTF-8"));
        } catch (Exception e) {
            Logger2.error("AdShowUtils", "url exception");
            return;
        }
        ActivityUtils.openWebsite(context, countryUrl.toString());
    }
}
