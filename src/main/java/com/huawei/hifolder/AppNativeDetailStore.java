/*
 * Handles a click on an app by opening the app's detail page as a dialog through a proxy activity.
 * onAppClicked registers this object in DialogListenerRegistry under a dialog id, may report a
 * click event, and then starts the proxy activity with the id and the app data as intent extras.
 * The registration lasts until onShow or onHide arrives for that id, or is removed at once if the
 * launch fails. The outcome is passed to onSuccess or onFailure(-2).
 */
package com.huawei.hifolder;

import android.content.Context;
import android.content.Intent;

import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailDialogFragment;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.ui.DialogListener;
import com.huawei.hifolder.support.ui.DialogListenerRegistry;

public class AppNativeDetailStore extends ClickAction implements DialogListener {
    private Context context;

    private String category;

    public AppNativeDetailStore(Context context, String category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public void onAppClicked(AppInfo appInfo) {
        Logger2.info("AppNativeDetailStore", "executeClickAction mCat " + this.category);
        // A missing app or context fails before anything is registered, so there is nothing to
        // unregister on this path.
        if (appInfo == null || this.context == null) {
            onFailure(-2);
            return;
        }
        new PackageManagerHelper(this.context);

        // 拉起弹窗形式的详情页
        String className = AppDetailDialogFragment.class.getSimpleName();
        // The id is the dialog's simple class name followed by this object's hash code, so every
        // click on the same instance reuses one registry key.
        String dialogId = className + this.hashCode();
        DialogListenerRegistry.getInstance().registerListener(dialogId, this);
        String requestId = DeviceUtil.generateUuid();
        // A click event is reported only when the category maps to a side folder name or is
        // exactly "0".
        if (CategoryMapper.getIdToSideNameMap().containsKey(this.category) || "0".equals(this.category)) {
            String sideFolderName =HiFolderUtils.resolvePackageName(this.category);
            ReportUtils2.report("1000101",appInfo.getDetailId(),appInfo.getPackageName(),sideFolderName);
        }
        Intent intent = new Intent();
        intent.putExtra("dialogId", dialogId);
        intent.putExtra("pageName", AppDetailDialogFragment.class.getName());
        intent.putExtra("app_id", appInfo.getAppId());
        intent.putExtra("app_cat", this.category);
        intent.putExtra("request_id", requestId);
        // If the launch fails, the listener is removed, because no dialog will ever call onShow or
        // onHide for this id.
        if (!ProxyActivityLauncher.startProxyActivity(intent)) {
            Logger2.info("AppNativeDetailStore", "start dialog failed");
            DialogListenerRegistry.getInstance().unregister(dialogId);
            onFailure(-2);
        } else {
            onSuccess();
        }
    }

    @Override
    public void onShow(String dialogId) {
        // The listener is unregistered on the first show or hide callback, so later dialog events
        // for the same id no longer reach this object.
        DialogListenerRegistry.getInstance().unregister(dialogId);
    }

    @Override
    public void onHide(String dialogId) {
        DialogListenerRegistry.getInstance().unregister(dialogId);
    }
}
