/*
 * Times how long a horizontal app card stays visible and reports each visible spell.
 * setVisible(true) stores a start time under the card's app id. setVisible(false) with a stored
 * start calls tryReportExposure, which measures the elapsed time, queues an ExposureDetail in
 * ExposureDataProvider, runs an ExposureReporter, sends a card-show event and then clears the
 * start time and area. setAppInfo has to come first, because a null app info or one without an app
 * id makes the timing methods log and record nothing.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.exposure.bean.ExposureDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HorizontalCardExposureController {



    /**
     * Keyed by app id; each controller keeps its own, so two cards of one app are timed apart.
     */
    private final HashMap<String, Long> exposureBeginTimes = new HashMap<>();

    /**
     * The card being tracked: its app id keys the start time, and its detail id and trace build
     * the report key.
     */
    private HorizontalCardInfo appInfo;

    private String layoutName;

    private int layoutId;

    private boolean visible;

    /**
     * Area sent with the report: 100 while a visible spell is being timed, -1 otherwise.
     */
    private int exposureArea = -1;

    /**
     * Sends a card-show event with the app's package name, the name derived from layoutName and
     * the detail id; it runs after the detail report.
     */
    private void reportExposure() {
        MaintenanceReporter.reportPackageCardShow(appInfo.getPackageName(),
                HiFolderUtils.resolvePackageName(layoutName), appInfo.getDetailId());
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("AppDetailCardExposureController", "biReportExposure name:" + appInfo.getName());
        }
    }

    /**
     * Builds at most one ExposureDetail holding a single record of key, exposure type, duration
     * and area, with both the layout time and ts set to the current time.
     */
    private List<ExposureDetail> createExposureDetails(long duration, int area) {
        List<ExposureDetail> exposureDetails = new ArrayList<>();
        String detailKey = buildDetailKey();
        // An empty key yields an empty list, so reportExposureDetails logs and skips
        // ExposureDataProvider.
        if (TextUtils.isEmpty(detailKey)) {
            return exposureDetails;
        }
        ExposureDetail exposureDetail = new ExposureDetail();
        exposureDetail.setLayoutId(String.valueOf(layoutId));
        exposureDetail
                .createExposureDetailInfoAndAdd(detailKey, ExposureDataProvider.getInstance().getExposureType(), duration, area);
        exposureDetail.setLayoutTime(System.currentTimeMillis());
        exposureDetail.setTs(System.currentTimeMillis());
        exposureDetails.add(exposureDetail);
        return exposureDetails;
    }

    /**
     * The key is "<detailId>#$#<trace>": detail "d1" with trace "t9" gives "d1#$#t9". It is empty
     * when the detail id is missing.
     */
    private String buildDetailKey() {
        String key = "";
        if (TextUtils.isEmpty(appInfo.getDetailId())) {
            return key;
        }
        key = appInfo.getDetailId() + "#$#" + appInfo.getTrace();
        return key;
    }

    private int normalizeArea(long duration, int area) {
        // exposures shorter than one second are reported with area -1
        if (duration < 1000L) {
            return -1;
        }
        return area;
    }

    /**
     * Returns the stored start in milliseconds for the current app id, or 0 when none is stored or
     * the app info has no id; callers treat 0 as "not timing".
     */
    private long getExposureBeginTime() {
        long exposureBeginTime = 0;
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppid())) {
            Logger2.warn("AppDetailCardExposureController", "getExposureBeginTime, mAppInfo illegal!");
            return exposureBeginTime;
        }
        Long exposureTime = exposureBeginTimes.get(appInfo.getAppid());
        if (exposureTime != null) {
            exposureBeginTime = exposureTime;
        }
        return exposureBeginTime;
    }

    /**
     * Inserts the details into the shared provider, then passes that same provider to a new
     * ExposureReporter.
     */
    private void reportExposureDetails(long duration, int area) {
        Logger2.info("AppDetailCardExposureController",
                "report exposure, name: " + appInfo.getName() + " area: " + area
                        + " time: " + duration);
        List<ExposureDetail> exposureDetails = createExposureDetails(duration, area);
        if (ListUtils.isListEmpty(exposureDetails)) {
            Logger2.warn("AppDetailCardExposureController",
                    "reportExposureDetail, exposureDetails is empty.");
            return;
        }
        ExposureDataProvider exposureCache = ExposureDataProvider.getInstance();
        exposureCache.insertDetails(exposureDetails);
        new ExposureReporter().report(exposureCache);
    }

    /**
     * Runs after each report and on a hide with no start, so the next show begins a fresh spell.
     */
    private void resetExposure() {
        exposureArea = -1;
        saveExposureBeginTime(0);
    }

    private void saveExposureBeginTime(long exposureBeginTime) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppid())) {
            Logger2.warn("AppDetailCardExposureController", "saveExposureBeginTime, mAppInfo illegal!");
        } else {
            // A time of zero or less deletes the entry, which is how resetExposure clears it.
            if (exposureBeginTime <= 0) {
                exposureBeginTimes.remove(appInfo.getAppid());
            } else {
                exposureBeginTimes.put(appInfo.getAppid(), exposureBeginTime);
            }
        }
    }

    /**
     * A show with no start begins timing at area 100, a hide with a start reports, and a hide with
     * no start resets. A show while already timing changes nothing, so the first start time is
     * kept.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        boolean isRecord = getExposureBeginTime() > 0;
        if (!isRecord && visible) {
            exposureArea = 100;
            saveExposureBeginTime(System.currentTimeMillis());
        } else if (isRecord && !visible) {
            tryReportExposure();
        } else if (!isRecord && !visible) {
            resetExposure();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAppInfo(HorizontalCardInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Can also be called directly. Once it has reported, the start is cleared, so a card that is
     * still visible is not timed again until setVisible(true) runs with no start stored.
     */
    public void tryReportExposure() {
        if (appInfo == null) {
            Logger2.warn("AppDetailCardExposureController", "tryCreateAndReportExposureDetail, mAppInfo is null.");
            return;
        }
        long exposureBeginTime = getExposureBeginTime();
        if (exposureBeginTime <= 0) {
            Logger2.warn("AppDetailCardExposureController",
                    "tryCreateAndReportExposureDetail, exposureBeginTime: " + exposureBeginTime);
            return;
        }
        // A zero or negative elapsed time is logged and dropped, and the start is left in place.
        long exposureTime = System.currentTimeMillis() - exposureBeginTime;
        if (exposureTime <= 0) {
            Logger2.warn("AppDetailCardExposureController", "tryCreateAndReportExposureDetail, exposureTime: " + exposureTime);
            return;
        }
        // Example: start at 10000 and end at 13500 reports 3500 ms with area 100, while an end at
        // 10800 reports 800 ms with area -1.
        int normalizedArea = normalizeArea(exposureTime, exposureArea);
        reportExposureDetails(exposureTime, normalizedArea);
        reportExposure();
        resetExposure();
    }
}
