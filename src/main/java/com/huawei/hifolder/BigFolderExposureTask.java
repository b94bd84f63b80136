/*
 * Turns the JSON array in a BiInfo's event content into exposure details and passes them to the
 * ExposureManager for upload. run collects the details through getExposureDetails, which parses
 * each array entry, may replace the page name, and clears the tab cache once parsing is over. An
 * empty result is not uploaded.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.exposure.bean.ExposureDetail;
import com.huawei.hifolder.support.entity.core.BiInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigFolderExposureTask extends ExposureTask2 {
    public BigFolderExposureTask(BiInfo info) {
        super(0L, info);
        setPageName("bigFolderOuter");
    }

    @Override
    protected List<ExposureDetail> getExposureDetails() {
        ArrayList<ExposureDetail> arrayList = new ArrayList<>();
        BiInfo info = this.biInfo;
        if (info == null) {
            return arrayList;
        }
        String eventContent = info.getEventContent();
        if (TextUtils.isEmpty(eventContent)) {
            return arrayList;
        }
        try {
            JSONArray array = new JSONArray(eventContent);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Entries without "cat" are skipped entirely. An entry with "cat" but no
                // "exposureData" can still change the page name, but it adds no detail.
                if (jsonObject.has("cat")) {
                    if (jsonObject.has("exposureType")) {
                        // The page name is replaced entry by entry, so the last entry that has
                        // exposureType decides it. It starts as bigFolderOuter.
                        setPageName(jsonObject.getString("exposureType"));
                    }
                    String category = jsonObject.getString("cat");
                    if (jsonObject.has("exposureData")) {
                        addExposureDetail(arrayList, category, jsonObject.getString("exposureData"));
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error ends the loop. Details added before the error are still returned, and
            // the tab cache is still cleared.
            Logger2.warn("ContinuityFolderExposureTask ", "exposureData parse exception message:" + e.getMessage());
        }
        clearTabCache();
        return arrayList;
    }

    @Override
    public void run() {
        List<ExposureDetail> list = getExposureDetails();
        if (!ListUtils.isListEmpty(list)) {
            ExposureManager.getInstance().uploadExposure(list);
        }
    }
}
