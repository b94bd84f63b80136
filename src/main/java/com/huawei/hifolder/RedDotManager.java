/*
 * Decides whether a card's red dot should show and remembers clicks, in the store named
 * red_dot_status. Two kinds of key share that store: an app id maps to the red dot id now shown
 * for it, and a red dot id maps to true once clicked. checkAndShowRedDot writes the first mapping.
 * onRedDotClicked reads it, marks that id clicked and removes the mapping, so a clicked id never
 * shows again.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

public class RedDotManager extends SharedPreferencesWrapper {
    private static RedDotManager instance = null;
    private static final byte[] LOCK = new byte[0];

    private RedDotManager() {
        super("red_dot_status");
    }

    public static RedDotManager getInstance() {
        RedDotManager redDotManager;
        synchronized (LOCK) {
            if (instance == null) {
                instance = new RedDotManager();
            }
            redDotManager = instance;
        }
        return redDotManager;
    }

    private boolean hasRedDot(HorizontalCardInfo info) {
        // Only one ctype value and one red type value qualify, and a null info or red never does.
        return info != null && info.getCtype() == 12 && info.getRed() != null && info.getRed().getType() == 1;
    }

    private boolean isRedDotShowable(String redDotId, long begin, long end) {
        if (TextUtils.isEmpty(redDotId)) {
            return false;
        }
        if (end == 0) {
            end = Long.MAX_VALUE;
        }
        // Times are compared in seconds and both bounds are inclusive; an end of 0 means no end.
        // E.g. with begin 100, end 0 and now 150, the dot shows unless the id was clicked.
        long now = System.currentTimeMillis() / 1000;
        if (now < begin || now > end) {
            return false;
        }
        return !getBoolean(redDotId, false);
    }

    private void markRedDotClicked(String redDotId) {
        putBoolean(redDotId, true);
    }

    private void updateRedDot(String appId, String redDotId) {
        if (TextUtils.isEmpty(redDotId)) {
            removeKey(appId);
        } else {
            putString(appId, redDotId);
        }
    }

    public void onRedDotClicked(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            String redDotId = getString(appId, "");
            if (!TextUtils.isEmpty(redDotId)) {
                AppLogger.i("RedDotManager", "red dot clicked, id: " + appId + " redDotId: " + redDotId);
                markRedDotClicked(redDotId);
                updateRedDot(appId, "");
            }
        }
    }

    public boolean checkAndShowRedDot(HorizontalCardInfo info) {
        if (!hasRedDot(info)) {
            return false;
        }
        boolean flag = isRedDotShowable(info.getRed().getId(), info.getRed().getShowTimeBegin(), info.getRed().getShowTimeEnd());
        if (flag) {
            AppLogger.i("RedDotManager", "red dot show, id: " + info.getAppid() + " redDotId: " + info.getRed().getId());
            updateRedDot(info.getAppid(), info.getRed().getId());
        }
        return flag;
    }
}
