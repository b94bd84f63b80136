/*
 * Builds exposure records from a BiInfo whose event content is a JSON array, then reports them.
 * Each array element that has a "cat" field passes its category and its "exposureData" string to
 * addExposureDetail. An "exposureType" field changes the page key that the task carries, starting
 * from "bigFolderOuter". run sends the details to ExposureManager only when at least one was
 * built.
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

/**
 * ContinuityExposureTask
 *
 */
public class ContinuityExposureTask extends ExposureTask {
    private static final String EXPOSURE_TYPE = "exposureType";
    private static final String CAT_KEY = "cat";
    private static final String EXPOSURE_DATA = "exposureData";

    public ContinuityExposureTask(BiInfo biInfo) {
        super(0L, biInfo);
        // Page key used until an array element supplies an exposureType.
        setPageKey("bigFolderOuter");
    }

    @Override
    protected List<ExposureDetail> buildExposureDetails() {
        List<ExposureDetail> result = new ArrayList<>();

        BiInfo biInfo = this.biInfo;
        if (biInfo == null) {
            return result;
        }

        String exposureDataList = biInfo.getEventContent();
        if (TextUtils.isEmpty(exposureDataList)) {
            return result;
        }

        try {
            JSONArray exposureArray = new JSONArray(exposureDataList);
            for (int index = 0; index < exposureArray.length(); index++) {
                JSONObject exposureObject = exposureArray.getJSONObject(index);
                // Elements without a category are skipped entirely, so an exposureType they carry
                // is ignored as well.
                if (!exposureObject.has(CAT_KEY)) {
                    continue;
                }
                if (exposureObject.has(EXPOSURE_TYPE)) {
                    // The page key is task state and not per-element: it stays changed for later
                    // elements that have no exposureType of their own.
                    setPageKey(exposureObject.getString(EXPOSURE_TYPE));
                }
                String cat = exposureObject.getString(CAT_KEY);

                if (exposureObject.has(EXPOSURE_DATA)) {
                    addExposureDetail(result, cat, exposureObject.getString(EXPOSURE_DATA));
                }
            }
        } catch (JSONException exception) {
            Logger2.info("ContinuityFolderExposureTask ", "exposureData parse exception message:"
                    + exception.getMessage());
        }

        // Runs after parsing even when the JSON failed. It does not run on the early returns for a
        // missing BiInfo or empty content.
        clearCache();
        return result;
    }

    @Override
    public void run() {
        List<ExposureDetail> exposureDetails = buildExposureDetails();
        // Nothing is reported when no details were built, including when parsing failed at the
        // first element.
        if (CollectionUtils.isEmpty(exposureDetails)) {
            return;
        }
        ExposureManager.getInstance().reportExposure(exposureDetails);
    }
}
