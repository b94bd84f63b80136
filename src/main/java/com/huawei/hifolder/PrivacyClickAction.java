/*
 * Builds a privacy click action. The action name is the prefix from OobeIntentHelper plus a fixed
 * suffix, the intent carries whether the folder may close, and the privacy tag is the app package
 * name.
 */
package com.huawei.hifolder;

import android.content.Intent;

public class PrivacyClickAction extends BaseIntentAction {
    private boolean folderCanClose;

    public PrivacyClickAction(boolean folderCanClose) {
        this.folderCanClose = folderCanClose;
    }

    @Override // com.huawei.hifolder.BaseIntentAction
    protected void putExtras(Intent intent) {
        // A null intent gets no extra.
        if (intent != null) {
            intent.putExtra("folderCanClose", this.folderCanClose);
        }
    }

    @Override // com.huawei.hifolder.BaseIntentAction
    protected String getActionSuffix() {
        return OobeIntentHelper.getActionPrefix() + ".service.privacy.click";
    }

    @Override // com.huawei.hifolder.BaseIntentAction
    protected String getPrivacyTag() {
        return AppContextHolder.getInstance().getPackageName();
    }
}
