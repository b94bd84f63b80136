/*
 * Describes a refresh operation as an intent for BaseIntentAction. The constructor stores a
 * package name and three positions, and fillIntent copies them into extras. The action name comes
 * from OobeIntentHelper's prefix, and the config URL comes from AppContextHolder.
 */
package com.huawei.hifolder;

import android.content.Intent;

public class RefreshIntentAction extends BaseIntentAction {
    private String packageName;
    private int dialogSourcePosition;
    private int currentPosition;
    private int requestedPage;

    public RefreshIntentAction(String packageName, int sourcePosition, int currentPosition, int page) {
        this.packageName = packageName;
        this.dialogSourcePosition = sourcePosition;
        this.currentPosition = currentPosition;
        this.requestedPage = page;
    }

    @Override
    protected void fillIntent(Intent intent) {
        // A null intent is left untouched and nothing is written.
        if (intent != null) {
            intent.putExtra("currentPkgName", packageName);
            intent.putExtra("dialogSourcePosition", dialogSourcePosition);
            intent.putExtra("currentPosition", currentPosition);
            intent.putExtra("requestedPage", requestedPage);
        }
    }

    @Override
    protected String getActionName() {
        return OobeIntentHelper.getActionPrefix() + ".action.refresh.OPERATE";
    }

    @Override
    protected String getConfigUrl() {
        // The URL is read on each call, not captured at construction.
        return AppContextHolder.getInstance().getConfigUrl();
    }
}
