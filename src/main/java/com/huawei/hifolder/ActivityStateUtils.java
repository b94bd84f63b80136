package com.huawei.hifolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a context and tells whether an activity can still show UI.
 */
public final class ActivityStateUtils {
    private ActivityStateUtils() {
    }

    /**
     * Unwraps context wrappers until an Activity is found; null when there is none.
     */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }

    /**
     * The activity behind context, or context itself when it belongs to no activity.
     */
    public static Context getActivityContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    /**
     * True for a null, finishing or destroyed activity.
     */
    public static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
