/*
 * Wraps the HwFoldScreenManagerEx fold-screen calls so that every failure, including
 * SecurityException, NoExtAPIException and any other Throwable, is logged and replaced by a
 * default instead of propagating. A lazily created singleton holds the monitoring state. foldState
 * caches whether the device is foldable, displayMode holds the mode read when monitoring first
 * starts, and listener together with registered track the DisplayModeListener handed to the
 * manager. Callers pair startMonitorDisplayMode with stopMonitorDisplayMode; the fold check runs
 * only while foldState is -1, and a later start registers again only after a stop.
 */
package com.huawei.hifolder;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.util.NoExtAPIException;

public class HonorFoldScreenHelper {

    /**
     * Kept after a stop; it is replaced only when a start actually registers a listener.
     */
    private DisplayModeListener listener;
    /**
     * Prevents registering twice, and prevents unregistering when nothing was registered.
     */
    private boolean registered = false;
    // -1: not yet checked, 0: not foldable, 1: foldable
    private int foldState = -1;
    /**
     * Stays 0 until the first start on a foldable device reads it from queryDisplayMode; after
     * that, only setDisplayMode changes it.
     */
    private int displayMode = 0;
    private static final Object LOCK = new Object();
    private static HonorFoldScreenHelper instance = null;

    /**
     * Falls back to mode 0 on any failure, and the final value is always logged at info level.
     */
    public static int queryDisplayMode() {
        int mode;
        try {
            mode = HwFoldScreenManagerEx.getDisplayMode();
        } catch (SecurityException e) {
            AppLogger.error("HonorFoldScreenDeviceUtils", "getDisplayMode SecurityException: " + e.toString());
            mode = 0;
        } catch (NoExtAPIException e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "getDisplayMode NoExtAPIException: " + e.toString());
            mode = 0;
        } catch (Exception e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "getDisplayMode Exception" + e.toString());
            mode = 0;
        } catch (Throwable e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "getDisplayMode Throwable" + e.toString());
            mode = 0;
        }
        AppLogger.info("HonorFoldScreenDeviceUtils", "getDisplayMode=" + mode);
        return mode;
    }

    /**
     * Failures are only logged, so callers cannot tell whether the registration took effect.
     */
    private void register(DisplayModeListener modeListener) {
        try {
            HwFoldScreenManagerEx.registerFoldDisplayMode(modeListener);
        } catch (SecurityException e) {
            AppLogger.error("HonorFoldScreenDeviceUtils", "registerFoldDisplayMode SecurityException: " + e.toString());
        } catch (NoExtAPIException e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "registerFoldDisplayMode NoExtAPIException: " + e.toString());
        } catch (Exception e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "registerFoldDisplayMode Exception: " + e.toString());
        } catch (Throwable e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "registerFoldDisplayMode Throwable: " + e.toString());
        }
    }

    private void unregister(DisplayModeListener modeListener) {
        try {
            HwFoldScreenManagerEx.unregisterFoldDisplayMode(modeListener);
        } catch (SecurityException e) {
            AppLogger.error("HonorFoldScreenDeviceUtils", "unregisterFoldDisplayMode SecurityException: " + e.toString());
        } catch (NoExtAPIException e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "unregisterFoldDisplayMode NoExtAPIException: " + e.toString());
        } catch (Exception e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "unregisterFoldDisplayMode Exception: " + e.toString());
        } catch (Throwable e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "unregisterFoldDisplayMode Throwable: " + e.toString());
        }
    }

    /**
     * Creates the single shared instance lazily under LOCK, so concurrent first calls get the same
     * object.
     */
    public static HonorFoldScreenHelper getInstance() {
        HonorFoldScreenHelper honorFoldScreenHelper;
        synchronized (LOCK) {
            if (instance == null) {
                instance = new HonorFoldScreenHelper();
            }
            honorFoldScreenHelper = instance;
        }
        return honorFoldScreenHelper;
    }

    /**
     * Any failure reports false, so a device without the extension API is treated as not foldable.
     */
    public static boolean isFoldable() {
        boolean foldable;
        try {
            foldable = HwFoldScreenManagerEx.isFoldable();
        } catch (SecurityException e) {
            AppLogger.error("HonorFoldScreenDeviceUtils", "isFoldable SecurityException: " + e.toString());
            foldable = false;
        } catch (NoExtAPIException e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "isFoldable NoExtAPIException: " + e.toString());
            foldable = false;
        } catch (Exception e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "isFoldable Exception" + e.toString());
            foldable = false;
        } catch (Throwable e) {
            AppLogger.warn("HonorFoldScreenDeviceUtils", "isFoldable Throwable" + e.toString());
            foldable = false;
        }
        AppLogger.info("HonorFoldScreenDeviceUtils", "isFoldable=" + foldable);
        return foldable;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public int getFoldState() {
        return this.foldState;
    }

    public boolean isFoldableEnabled() {
        return this.foldState == 1;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Lets callers preset or reset the cached check; setting -1 makes the next start query
     * isFoldable again.
     */
    public void setFoldState(int foldState) {
        this.foldState = foldState;
    }

    public void startMonitorDisplayMode(DisplayModeListener modeListener) {
        if (modeListener == null) {
            AppLogger.error("HonorFoldScreenDeviceUtils", "startMonitorDisplayMode: this HwFoldDisplayModeListener.");
            return;
        }
        // What happens depends on the cached state. -1 runs the fold check, 0 only logs, and 1
        // with a listener already registered only logs and ignores the new one. 1 with nothing
        // registered registers the new listener, and any other value also only logs.
        int state = this.foldState;
        if (state == -1) {
            if (isFoldable()) {
                this.foldState = 1;
                // Takes a snapshot of the current mode so getDisplayMode returns it from the first
                // start onward.
                this.displayMode = queryDisplayMode();
                this.listener = modeListener;
                register(this.listener);
                this.registered = true;
                return;
            }
            // Caches the negative result so later starts skip the platform query.
            this.foldState = 0;
            AppLogger.debug("HonorFoldScreenDeviceUtils", "startMonitorDisplayMode: this device is not foldable.");
        } else if (state == 0) {
            AppLogger.debug("HonorFoldScreenDeviceUtils", "startMonitorDisplayMode: this device is not foldable.");
        } else if (state != 1 || this.registered) {
            AppLogger.debug("HonorFoldScreenDeviceUtils", "mFoldable" + this.foldState);
        } else {
            // Registers the modeListener passed now and keeps it for the next stop.
            this.listener = modeListener;
            register(this.listener);
            this.registered = true;
        }
    }

    public void stopMonitorDisplayMode() {
        // Unregisters only after a start has registered a listener; calling stop twice unregisters
        // once.
        if (this.foldState == 1 && this.listener != null && this.registered) {
            unregister(this.listener);
            this.registered = false;
        }
    }
}
