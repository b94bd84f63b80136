/*
 * Times how long one horizontal detail card stays visible and reports that span when the card
 * leaves view. updateVisibility starts timing on the first visible call: it sets the area to 100
 * and stores the start time in a map keyed by app id. A later hidden call runs tryReportExposure.
 * That method computes the elapsed time, builds one exposure detail keyed by detail id and trace,
 * and hands it to the exposure provider and reporter. It then sends a BI card exposure event and
 * clears the start time and area. setCardInfo must be called before visibility changes, because
 * with no card or app id no start time is stored.
 */
package com.huawei.hifolder.logic.uiskip.detail.dialog;

import android.text.TextUtils;

import com.huawei.hifolder.BiReporter;
import com.huawei.hifolder.CollectionUtils;
import com.huawei.hifolder.ExposureDataProvider;
import com.huawei.hifolder.ExposureReporter;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.exposure.bean.ExposureDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDetailCardExposureController {
    private static final String TAG = "AppDetailCardExposureController";

    private HorizontalCardInfo cardInfo;
    private boolean isExposing;
    private int layoutIndex;
    private String pageSource;
    /**
     * -1 means no area; it becomes 100 when timing starts and returns to -1 after each report or
     * reset.
     */
    private int exposureArea = -1;

    /**
     * Keyed by app id; each controller keeps its own, so two cards of one app are timed apart.
     */
    private final HashMap<String, Long> exposureBeginTimes = new HashMap<>();

    /**
     * Returns an empty list when the card has no detail id, which makes reportExposureDetail stop
     * before inserting anything; otherwise it holds one detail whose layout id is the card's index
     * in its parent.
     */
    private List<ExposureDetail> buildExposureDetailList(long exposureTime, int area) {
        List<ExposureDetail> exposureDetailList = new ArrayList<>();

        String detailKey = buildDetailKey();
        if (TextUtils.isEmpty(detailKey)) {
            return exposureDetailList;
        }
        ExposureDetail exposureSegment = new ExposureDetail();
        exposureSegment.setLayoutId(String.valueOf(layoutIndex));

        String expoType = ExposureDataProvider.getInstance().getExposureType();
        exposureSegment.createExposureDetailInfoAndAdd(detailKey, expoType, exposureTime, area);

        exposureSegment.setLayoutTime(System.currentTimeMillis());
        exposureSegment.setTs(System.currentTimeMillis());
        exposureDetailList.add(exposureSegment);
        return exposureDetailList;
    }

    private void saveExposureBeginTime(long value) {
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getAppid())) {
            Logger2.warn(TAG, "saveExposureBeginTime, mAppInfo illegal!");
            return;
        }
        // A zero or negative value removes the entry, so resetExposure's call with 0 makes
        // getExposureBeginTime return 0 and lets the next visible call start a fresh span.
        if (value <= 0) {
            exposureBeginTimes.remove(cardInfo.getAppid());
        } else {
            exposureBeginTimes.put(cardInfo.getAppid(), value);
        }
    }

    /**
     * Spans under one second keep their time but report area -1; for example 800 ms gives -1,
     * while 1500 ms with area 100 gives 100.
     */
    private int computeExposureArea(long exposureTime, int area) {
        if (exposureTime < 1000) {
            return -1;
        }
        return area;
    }

    private void reportBiExposure() {
        BiReporter.reportCardExposure(
                cardInfo.getPackageName(),
                HiFolderUtils.resolvePackageName(pageSource),
                cardInfo.getDetailId());
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "biReportExposure name:" + cardInfo.getName());
        }
    }

    private void reportExposureDetail(long exposureTime, int area) {
        Logger2.info(TAG, "report exposure, name: " + cardInfo.getName()
                + " area: " + area + " time: " + exposureTime);
        List<ExposureDetail> exposureDetailList = buildExposureDetailList(exposureTime, area);
        if (CollectionUtils.isEmpty(exposureDetailList)) {
            Logger2.warn(TAG, "reportExposureDetail, exposureDetails is empty.");
            return;
        }
        ExposureDataProvider provider = ExposureDataProvider.getInstance();
        provider.insertDetails(exposureDetailList);
        new ExposureReporter().report(provider);
    }

    /**
     * The key is the detail id, the "#$#" separator, then the trace; cardInfo must be non-null
     * here, which tryReportExposure checks before this is reached.
     */
    private String buildDetailKey() {
        if (TextUtils.isEmpty(cardInfo.getDetailId())) {
            return "";
        }

        return cardInfo.getDetailId() + "#$#" + cardInfo.getTrace();
    }

    private long getExposureBeginTime() {
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getAppid())) {
            Logger2.warn(TAG, "getExposureBeginTime, mAppInfo illegal!");
            return 0;
        }
        Long beginTime = exposureBeginTimes.get(cardInfo.getAppid());
        return beginTime != null ? beginTime : 0;
    }

    private void resetExposure() {
        exposureArea = -1;
        saveExposureBeginTime(0);
    }

    public void setLayoutIndex(int indexOfParent) {
        this.layoutIndex = indexOfParent;
    }

    public void setCardInfo(HorizontalCardInfo info) {
        this.cardInfo = info;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void updateVisibility(boolean visible) {
        this.isExposing = visible;
        long beginTime = getExposureBeginTime();
        boolean hasBegin = beginTime > 0;
        // A visible call while already timing matches no branch, so repeated visible calls keep
        // the first start time.
        if (!hasBegin && visible) {
            exposureArea = 100;
            saveExposureBeginTime(System.currentTimeMillis());
        } else if (hasBegin && !visible) {
            tryReportExposure();
        } else if (!hasBegin && !visible) {
            resetExposure();
        }
    }

    public boolean isVisible() {
        return isExposing;
    }

    public void tryReportExposure() {
        if (cardInfo == null) {
            Logger2.warn(TAG, "tryCreateAndReportExposureDetail, mAppInfo is null.");
            return;
        }

        long beginTime = getExposureBeginTime();
        if (beginTime <= 0) {
            Logger2.warn(TAG, "tryCreateAndReportExposureDetail, exposureBeginTime: " + beginTime);
            return;
        }

        // If the span is zero or negative, the method returns without resetting, so the start time
        // stays stored for a later call.
        long exposureTime = System.currentTimeMillis() - beginTime;
        if (exposureTime <= 0) {
            Logger2.warn(TAG, "tryCreateAndReportExposureDetail, exposureTime: " + exposureTime);
            return;
        }
        int correctExposureArea = computeExposureArea(exposureTime, exposureArea);

        reportExposureDetail(exposureTime, correctExposureArea);
        reportBiExposure();
        // Clearing after the report means a second hidden call finds no start time and only logs a
        // warning.
        resetExposure();
    }
}
