/*
 * Decides whether recommendations are shown for a folder type by mapping each known type to a
 * switch key. A local value is read from OaidConfig and a cloud value from PreferenceStore. A
 * switch counts as on only when its value is exactly 1. sendSwitchStatusBct combines these reads
 * into a HifolderRecommendSwitchBroadcast. The setters write only to PreferenceStore, so they
 * change what isCloudSwitchOn reports and leave isSwitchOn unaffected.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.logic.broadcast.HifolderRecommendSwitchBroadcast;

public class MoreRecommendSwitchUtils {
    private static final String TAG = "MoreRecommendSwitchUtils";

    /**
     * Returns 0 (off) for null or unrecognised types; a known type whose key is unset defaults to
     * 1 (on).
     */
    private static int readLocalSwitch(String folderType) {
        if (folderType == null) {
            return 0;
        }
        switch (folderType) {
            case "Business":
                return OaidConfig.getInstance().getInt("business_switch", 1);
            case "Communication":
                return OaidConfig.getInstance().getInt("communication_switch", 1);
            case "Entertainment":
                return OaidConfig.getInstance().getInt("entertainment_switch", 1);
            case "Games":
                return OaidConfig.getInstance().getInt("games_switch", 1);
            case "HotApp":
                // HotApp chooses its key by column count: with 0 columns it reads hot_app_switch,
                // defaulting on; otherwise it reads out_hot_app_switch, which defaults to 0 and so
                // stays off until a 1 is stored.
                if (AppState.getInstance().getColumnCount() == 0) {
                    return OaidConfig.getInstance().getInt("hot_app_switch", 1);
                } else {
                    return OaidConfig.getInstance().getInt("out_hot_app_switch", 0);
                }
            case "Lifestyle":
                return OaidConfig.getInstance().getInt("lifestyle_switch", 1);
            case "TopApps":
                return OaidConfig.getInstance().getInt("hiFolder_switch", 1);
            case "TopRecommend":
                return OaidConfig.getInstance().getInt("top_recommend_switch", 1);
            default:
                return 0;
        }
    }

    /**
     * Uses the same keys as the local read, but HotApp always reads hot_app_switch whatever the
     * column count; these are the keys written by setAllSwitches and setSwitch.
     */
    private static int readCloudSwitch(String folderType) {
        if (folderType == null) {
            return 0;
        }
        switch (folderType) {
            case "Business":
                return PreferenceStore.getInstance().getInt("business_switch", 1);
            case "Communication":
                return PreferenceStore.getInstance().getInt("communication_switch", 1);
            case "Entertainment":
                return PreferenceStore.getInstance().getInt("entertainment_switch", 1);
            case "Games":
                return PreferenceStore.getInstance().getInt("games_switch", 1);
            case "HotApp":
                return PreferenceStore.getInstance().getInt("hot_app_switch", 1);
            case "Lifestyle":
                return PreferenceStore.getInstance().getInt("lifestyle_switch", 1);
            case "TopApps":
                return PreferenceStore.getInstance().getInt("hiFolder_switch", 1);
            case "TopRecommend":
                return PreferenceStore.getInstance().getInt("top_recommend_switch", 1);
            default:
                return 0;
        }
    }

    /**
     * Any value other than 1 is off, so a stored 2 gives false just as 0 does.
     */
    public static boolean isSwitchOn(String folderType) {
        int switchValue = readLocalSwitch(folderType);
        return switchValue == 1;
    }

    public static boolean isCloudSwitchOn(String folderType) {
        int switchValue = readCloudSwitch(folderType);
        return switchValue == 1;
    }

    /**
     * Null or empty types return before anything is broadcast.
     */
    public static void sendSwitchStatusBct(String folderType) {
        if (TextUtils.isEmpty(folderType)) {
            return;
        }
        // TopApps is handled as a recommendable folder even when it is not among the category
        // names.
        boolean isTwoLineFolder = "TopApps".equals(folderType);
        if (!CategoryMapper.getCategoryNames().contains(folderType) && !isTwoLineFolder) {
            Logger2.warn(TAG, "sendSwitchStatusBct: is not cloudFolder. folderType = " + folderType);
            // Outside the known folders, only "title" triggers a broadcast, always with true; any
            // other type is only logged.
            if ("title".equals(folderType)) {
                new HifolderRecommendSwitchBroadcast(true).send(AppContextHolder.getInstance().getContext());
            }
            return;
        }
        // On supported devices canOpen needs both switches on: local 1 with cloud 0 gives false.
        // setSwitchClosed reports the local switch alone, so local-on with cloud-off sends canOpen
        // false with closed false.
        if (DeviceCheck.isSupported()) {
            boolean canOpen = false;
            if (MoreRecommendSwitchUtils.isSwitchOn(folderType)) {
                canOpen = MoreRecommendSwitchUtils.isCloudSwitchOn(folderType);
            }
            Logger2.info(TAG, "sendSwitchStatusBct: canOpen = " + canOpen);
            HifolderRecommendSwitchBroadcast sender = new HifolderRecommendSwitchBroadcast(canOpen);
            sender.setSwitchClosed(!MoreRecommendSwitchUtils.isSwitchOn(folderType));
            sender.send(AppContextHolder.getInstance().getContext());
        } else {
            // On unsupported devices TopApps sends nothing, and other folders broadcast the local
            // switch without consulting the cloud value.
            if (isTwoLineFolder) {
                return;
            }
            new HifolderRecommendSwitchBroadcast(MoreRecommendSwitchUtils.isSwitchOn(folderType))
                    .send(AppContextHolder.getInstance().getContext());
        }
    }

    /**
     * Writes the same value to all eight cloud keys; out_hot_app_switch and the OaidConfig values
     * are left untouched.
     */
    public static void setAllSwitches(int value) {
        PreferenceStore.getInstance().putInt("business_switch", value);
        PreferenceStore.getInstance().putInt("entertainment_switch", value);
        PreferenceStore.getInstance().putInt("communication_switch", value);
        PreferenceStore.getInstance().putInt("lifestyle_switch", value);
        PreferenceStore.getInstance().putInt("games_switch", value);
        PreferenceStore.getInstance().putInt("hot_app_switch", value);
        PreferenceStore.getInstance().putInt("hiFolder_switch", value);
        PreferenceStore.getInstance().putInt("top_recommend_switch", value);
    }

    /**
     * Null or unrecognised types write nothing; HotApp writes hot_app_switch, never
     * out_hot_app_switch.
     */
    public static void setSwitch(String folderType, int value) {
        if (folderType == null) {
            return;
        }
        switch (folderType) {
            case "Business":
                PreferenceStore.getInstance().putInt("business_switch", value);
                break;
            case "Communication":
                PreferenceStore.getInstance().putInt("communication_switch", value);
                break;
            case "Entertainment":
                PreferenceStore.getInstance().putInt("entertainment_switch", value);
                break;
            case "Games":
                PreferenceStore.getInstance().putInt("games_switch", value);
                break;
            case "HotApp":
                PreferenceStore.getInstance().putInt("hot_app_switch", value);
                break;
            case "Lifestyle":
                PreferenceStore.getInstance().putInt("lifestyle_switch", value);
                break;
            case "TopApps":
                PreferenceStore.getInstance().putInt("hiFolder_switch", value);
                break;
            case "TopRecommend":
                PreferenceStore.getInstance().putInt("top_recommend_switch", value);
                break;
            default:
                break;
        }
    }
}
