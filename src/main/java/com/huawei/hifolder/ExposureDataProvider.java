package com.huawei.hifolder;

import com.huawei.hifolder.exposure.bean.ExposureBean;
import com.huawei.hifolder.exposure.bean.ExposureDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the exposure details waiting to be reported.
 */
public class ExposureDataProvider {
    private static final ExposureDataProvider INSTANCE = new ExposureDataProvider();
    private final List<ExposureDetail> exposureDetails = new ArrayList<ExposureDetail>();
    private final ReentrantLock lock = new ReentrantLock();

    private ExposureDataProvider() {

    }

    /**
     * Instantiate.
     *
     * @return ExposureDataProvider
     */
    public static ExposureDataProvider getInstance() {
        return INSTANCE;
    }

    private List<ExposureDetail> getExposureDetails() {
        return exposureDetails;
    }

    /**
     * Gets the size of the full volume detail list.
     *
     * @return size of the list.
     */
    public int size() {
        return getExposureDetails().size();
    }

    /**
     * Obtain JSON specific to the exposure report interface based on the list of details passed in.
     *
     * @param list details to put into the JSON
     * @return the JSON, or "" if the list is empty or conversion fails
     */
    public String toExposureJson(List<ExposureDetail> list) {
        // A null or empty list returns "", the same value as a conversion failure.
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }
        ExposureBean exposureBean = new ExposureBean();
        // The session id is fetched again on every call.
        exposureBean.setSessionId(getSessionId());
        exposureBean.setExposureDetailList(list);
        try {
            return exposureBean.toJson();
        } catch (Exception e) {
            AppLogger.warn("ExposureDataProvider", "getExposureJson error:" + e.toString());
        }
        return "";
    }

    /**
     * Removes and returns up to 50 pending details.
     *
     * @return the details, or null if there are none
     */
    public List<ExposureDetail> takeBatch() {
        lock.lock();
        try {
            List<ExposureDetail> list = getExposureDetails();
            if (CollectionUtils.isEmpty(list)) {
                return null;
            }
            List<ExposureDetail> details;
            if (list.size() > 50) {
                // Takes the first 50 in insertion order, and the remainder stays pending for later
                // calls.
                details = new ArrayList<ExposureDetail>(list.subList(0, 50));
                list.removeAll(details);
                return details;
            } else {
                // Copied, so the caller's list is unaffected by clearing the internal one.
                details = new ArrayList<ExposureDetail>(list);
                list.clear();
                return details;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Insert the data to be reported, unless 10000 details are already pending.
     *
     * @param list details to add
     */
    public void insertDetails(List<ExposureDetail> list) {
        lock.lock();
        try {
            List<ExposureDetail> details = getExposureDetails();
            // The cap is checked before adding, so one batch can overshoot it: 9990 pending plus
            // 30 gives 10020. Once at the cap, a whole batch is dropped; nothing is partly added.
            if (list == null || details.size() >= 10000) {
                return;
            }
            details.addAll(list);
        } catch (ArrayIndexOutOfBoundsException e) {
            AppLogger.warn("ExposureDataProvider", "insertDetail error:" + e.toString());
        } finally {
            lock.unlock();
        }
    }

    public String getExposureType() {
        String exposureType = "";
        // Folder state 3 maps to the outer big folder and 4 to the inner; any other state counts
        // as a small folder.
        if (AppState.getInstance().getStatus() == 3) {
            exposureType = "bigFolderOuter";
        } else if (AppState.getInstance().getStatus() == 4) {
            exposureType = "bigFolderInner";
        } else {
            AppLogger.debug("ExposureDataProvider", "getExposureType, do not need change exposureType's value");
            exposureType =  "smallFolder";
        }
        return exposureType;
    }

    public String getSessionId() {
        return ConfigureManager.getInstance().getSign(AppContextHolder.getInstance().getSessionId());
    }

    /**
     * Judge whether the upper edge is reached.
     *
     * @return true if at least 20 details are pending
     */
    public boolean isFull() {
        // 20 is below the 50 taken per batch, so one takeBatch can drain a full list.
        return size() >= 20;
    }
}
