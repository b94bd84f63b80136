package com.huawei.hifolder;

import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.android.fsm.HwFoldScreenManagerEx.FoldDisplayModeListener;
import com.huawei.android.util.NoExtAPIException;

/**
 * This utility class is used to detect whether a device is a folding screen device.
 */

public class FoldScreenDeviceUtils {
    /**
     * Tri-state cache: -1 means not yet checked, 0 means not foldable and 1 means foldable.
     * startMonitorDisplayMode decides it once, or setFoldableState sets it.
     */
    private int mIsFoldable = UNDEFINED_FOLD_SCREEN;

    /**
     * Set from the platform only on the first successful start of monitoring. It stays 0 before
     * that, or when the read fails.
     */
    private int mDisplayMode = 0;

    private FoldDisplayModeListener mFoldDisplayModeListener;

    /**
     * True from a register call until the matching unregister. This keeps the same listener from
     * being registered twice.
     */
    private boolean mIsOnMonitoring = false;

    private static FoldScreenDeviceUtils mInstance;

    private static final Object LOCK = new Object();

    /**
     * Every failure, including an Error, is logged and swallowed. The caller still marks
     * monitoring as started even if no callback was added.
     */
    private void registerListener(FoldDisplayModeListener listener) {
        try {
            // add a listener
            HwFoldScreenManagerEx.registerFoldDisplayMode(listener);
        } catch (SecurityException rtlException) {
            AppLogger.error(TAG, "registerFoldDisplayMode SecurityException: " + rtlException.toString());
        } catch (NoExtAPIException rtlException) {
            AppLogger.warn(TAG, "registerFoldDisplayMode NoExtAPIException: " + rtlException.toString());
        } catch (Exception rtlException) {
            AppLogger.warn(TAG, "registerFoldDisplayMode Exception: " + rtlException.toString());
        } catch (Throwable rtlException) {
            AppLogger.warn(TAG, "registerFoldDisplayMode Throwable: " + rtlException.toString());
        }
    }

    private void unregisterListener(FoldDisplayModeListener listener) {
        try {
            // remove a listener
            HwFoldScreenManagerEx.unregisterFoldDisplayMode(listener);
        } catch (SecurityException rtlException) {
            AppLogger.error(TAG, "unregisterFoldDisplayMode SecurityException: " + rtlException.toString());
        } catch (NoExtAPIException rtlException) {
            AppLogger.warn(TAG, "unregisterFoldDisplayMode NoExtAPIException: " + rtlException.toString());
        } catch (Exception rtlException) {
            AppLogger.warn(TAG, "unregisterFoldDisplayMode Exception: " + rtlException.toString());
        } catch (Throwable rtlException) {
            AppLogger.warn(TAG, "unregisterFoldDisplayMode Throwable: " + rtlException.toString());
        }
    }

    private static final String TAG = "HwFoldScreenDeviceUtils";

    private static final int IS_NOT_FOLD_SCREEN = 0;

    private static final int IS_FOLD_SCREEN = 1;

    private static final int UNDEFINED_FOLD_SCREEN = -1;

    /**
     * Obtains the current display mode of a device, or 0 if it cannot be read.
     *
     * @return the current display mode
     */
    public static int getDisplayMode() {
        // Default when the display mode cannot be read.
        int currentMode = 0;
        // Any failure leaves 0, so callers cannot tell a failed read from a real mode 0.
        try {
            currentMode = HwFoldScreenManagerEx.getDisplayMode();
        } catch (SecurityException rtlException) {
            AppLogger.error(TAG, "getDisplayMode SecurityException: " + rtlException.toString());
        } catch (NoExtAPIException rtlException) {
            AppLogger.warn(TAG, "getDisplayMode NoExtAPIException: " + rtlException.toString());
        } catch (Exception rtlException) {
            AppLogger.warn(TAG, "getDisplayMode Exception" + rtlException.toString());
        } catch (Throwable rtlException) {
            AppLogger.warn(TAG, "getDisplayMode Throwable" + rtlException.toString());
        }
        AppLogger.info(TAG, "getDisplayMode=" + currentMode);
        return currentMode;
    }

    /**
     * Get the  instance of utility.
     *
     * @return FoldScreenDeviceUtils The singleton of util.
     */
    public static FoldScreenDeviceUtils getInstance() {
        // Creation and the null check share one lock, so racing threads get the same instance.
        synchronized (LOCK) {
            if (null == mInstance) {
                mInstance = new FoldScreenDeviceUtils();
            }
            return mInstance;
        }
    }

    /**
     * Checks a device is a fold screen device.
     *
     *
     * @return boolean
     */
    public static boolean isFoldable() {
        boolean ret = false;
        // Any failure is reported as not foldable.
        try {
            ret = HwFoldScreenManagerEx.isFoldable();
        } catch (SecurityException rtlException) {
            AppLogger.error(TAG, "isFoldable SecurityException: " + rtlException.toString());
        } catch (NoExtAPIException rtlException) {
            AppLogger.warn(TAG, "isFoldable NoExtAPIException: " + rtlException.toString());
        } catch (Exception rtlException) {
            AppLogger.warn(TAG, "isFoldable Exception" + rtlException.toString());
        } catch (Throwable rtlException) {
            AppLogger.warn(TAG, "isFoldable Throwable" + rtlException.toString());
        }
        AppLogger.info(TAG, "isFoldable=" + ret);
        return ret;
    }

    /**
     * Returns -1 until startMonitorDisplayMode or setFoldableState has decided.
     */
    public int getFoldableState() {
        return mIsFoldable;
    }

    /**
     * Sets the fold screen status.
     */
    public void setFoldableState(int state) {
        mIsFoldable = state;
    }

    /**
     * Starts listening for the display mode of the Fold screen device.
     *
     * @param listener HwFoldDisplayModeListener object.
     */
    public void startMonitorDisplayMode(FoldDisplayModeListener listener) {
        // A null listener is rejected.
        if (listener == null) {
            AppLogger.error(TAG, "startMonitorDisplayMode: this HwFoldDisplayModeListener.");
            return;
        }
        // The platform is queried only while the state is undecided. After that the cached result
        // drives every call.
        if (mIsFoldable == UNDEFINED_FOLD_SCREEN) {
            if (isFoldable()) {
                mIsFoldable = IS_FOLD_SCREEN;
                // Get display mode.
                mDisplayMode = getDisplayMode();
                // Cache listener
                mFoldDisplayModeListener = listener;
                registerListener(mFoldDisplayModeListener);
                mIsOnMonitoring = true;
            } else {
                mIsFoldable = IS_NOT_FOLD_SCREEN;
                AppLogger.debug(TAG, "startMonitorDisplayMode: this device is not foldable.");
            }
        } else if (mIsFoldable == IS_NOT_FOLD_SCREEN) {
            AppLogger.debug(TAG, "startMonitorDisplayMode: this device is not foldable.");
        } else if (mIsFoldable == IS_FOLD_SCREEN && !mIsOnMonitoring) {
            // A restart after stopMonitorDisplayMode registers the listener passed to this call
            // and caches it for the next stop.
            mFoldDisplayModeListener = listener;
            registerListener(mFoldDisplayModeListener);
            mIsOnMonitoring = true;
        } else {
            AppLogger.debug(TAG, "mIsFoldable" + mIsFoldable);
        }
    }

    /**
     * Cached displayMode.
     * @return int.
     */
    public int getCachedDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Set displayMode.
     */
    public void setCachedDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
    }

    /**
     * Check whether the device is a fold screen device.
     */
    public boolean isFoldScreenDevice() {
        return mIsFoldable == IS_FOLD_SCREEN;
    }

    /**
     * Stops listener.
     */
    public void stopMonitorDisplayMode() {
        // Undoes only what the start path registered. A second call, or a call on a non-foldable
        // device, does nothing.
        if (mIsFoldable == IS_FOLD_SCREEN && null != mFoldDisplayModeListener && mIsOnMonitoring) {
            unregisterListener(mFoldDisplayModeListener);
            mIsOnMonitoring = false;
        }
    }
}
