/*
 * Re-exposes layout resource ids from the generated R class as constants, so other code can refer
 * to them through one holder.
 */
package com.huawei.hifolder;

/**
 * Layout resource ids.
 */

public final class LayoutIds {
    /**
     * Each constant holds the same int id as the R.layout field of the same name.
     */
    public static final int custom_dialog = R.layout.custom_dialog;

    public static final int market_install_app_dl_progress_dialog
            = R.layout.market_install_app_dl_progress_dialog;

    public static final int notification_action = R.layout.notification_action;

    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;

    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;

    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;

    public static final int notification_template_part_chronometer
            = R.layout.notification_template_part_chronometer;

    public static final int notification_template_part_time = R.layout.notification_template_part_time;
}
