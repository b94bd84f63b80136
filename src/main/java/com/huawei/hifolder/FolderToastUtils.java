/*
 * Static helpers that each load a localized download or network message from resources and show it
 * as a toast through ToastUtil.showToastOnMain.
 */
package com.huawei.hifolder;

import android.content.Context;

public class FolderToastUtils {

    public static void showDownloadByOtherToast(Context context) {
        ToastUtil.showToastOnMain(context, context.getString(R.string.folder_download_by_other_toast));
    }

    /**
     * appName fills the format argument of the failure message; the string resource decides where
     * it appears.
     */
    public static void showDownloadAppFailToast(Context context, String appName) {
        ToastUtil.showToastOnMain(context, context.getString(R.string.folder_download_app_fail_toast, appName));
    }

    public static void showNoNetworkToast(Context context) {
        ToastUtil.showToastOnMain(context, context.getString(R.string.no_available_network_prompt_toast));
    }

    public static void showDownloadLimitedToast(Context context) {
        ToastUtil.showToastOnMain(context, context.getString(R.string.folder_download_limited_toast));
    }

    public static void showNoSpaceToast(Context context) {
        ToastUtil.showToastOnMain(context, context.getString(R.string.folder_download_no_space_toast));
    }
}
