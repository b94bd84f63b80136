/*
 * Holds the inputs for one log upload: a type that defaults to 1 (send the file itself), a
 * description, an app id and an optional file.
 */
package com.huawei.hifolder.feedback;

import java.io.File;

/**
 * LogUploadParam
 *
 */
public class LogUploadParam {
    private int type = 1;
    private String desc;
    private String appId;
    private File file;

    public String getAppId() {
        return this.appId;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getType() {
        return this.type;
    }

    public File getFile() {
        return this.file;
    }
}
