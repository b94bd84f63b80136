/*
 * Uploads a log file synchronously. upload either takes the caller's file or builds a zip, then
 * uploadFile wraps it in an UploadLogRequest and sends it through RequestSender. Success needs
 * both the response code and the return code to be 0. A generated zip is deleted only after a
 * successful upload, so after a failure it stays on disk.
 */
package com.huawei.hifolder.feedback;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.RequestSender;

import java.io.File;
import java.io.IOException;

/**
 * LogUploader
 *
 */
public class LogUploader {


    private static final String TAG = "LogReport";

    /**
     * constructor
     */
    public LogUploader() {
    }

    /**
     * Returns false for a null file, for an IOException while resolving the canonical path, or
     * when either response code is non-zero.
     */
    private boolean uploadFile(File file, LogUploadParam param) {
        if (file == null) {
            Logger2.error(TAG, "uploadFileStream failed.file or param is null");
            return false;
        }

        try {
            UploadLogRequest request = new UploadLogRequest();
            request.setLogfileName(file.getName());
            RequestBean.ReqContentType contentType;
            // type 1 sends the file itself, anything else sends a URI
            if (param.getType() == 1) {
                request.setFile(file.getCanonicalPath());
                request.setFileParamName("file");
                contentType = RequestBean.ReqContentType.FILE;
            } else {
                contentType = RequestBean.ReqContentType.URI;
            }
            request.setReqContentType(contentType);
            request.setDesc(param.getDesc());
            request.setAppId(param.getAppId());

            ResponseBean rsp = RequestSender.sendRequest(request);
            if (rsp.getResponseCode() == 0 && rsp.getRtnCode() == 0) {
                return true;
            }
            return false;
        } catch (IOException e) {
            Logger2.error(TAG, "file path exception");
            return false;
        }
    }

    /**
     * upload file synchronous
     *
     */
    public boolean upload(LogUploadParam param) {
        boolean isZipFile = false;
        File file;
        if (param.getFile() != null) {
            file = param.getFile();
        } else {
            // With no caller file, LogZipUtils builds a zip, and isZipFile marks it so it can be
            // deleted later.
            file = LogZipUtils.createZipFile();
            isZipFile = true;
        }

        boolean ret = uploadFile(file, param);

        if (ret && isZipFile) {
            LogZipUtils.deleteZipFile();
        }
        return ret;
    }
}
