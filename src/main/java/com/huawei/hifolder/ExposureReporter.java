package com.huawei.hifolder;

import com.huawei.hifolder.exposure.bean.ExposureDetail;

import java.util.List;

/**
 * Uploads the exposure details pending in ExposureDataProvider, in batches of at most 50, through
 * ExposureManager.
 */
public class ExposureReporter {
    private static final String TAG = "ExposureReporter";

    /**
     * Uploads the pending details once enough of them have gathered; fewer stay pending.
     *
     * @param provider the pending details
     */
    public void report(ExposureDataProvider provider) {
        if (provider == null || !provider.isFull()) {
            return;
        }
        upload(provider);
    }

    /**
     * Uploads every pending detail, however few; used when the launcher disconnects.
     */
    public void report() {
        upload(ExposureDataProvider.getInstance());
    }

    private void upload(ExposureDataProvider provider) {
        List<ExposureDetail> batch = provider.takeBatch();
        while (batch != null) {
            Logger2.info(TAG, "upload exposure details " + batch.size());
            ExposureManager.getInstance().uploadExposure(batch);
            batch = provider.takeBatch();
        }
    }
}
