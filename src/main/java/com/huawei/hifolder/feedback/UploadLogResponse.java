/*
 * Response bean for the log upload call, adding no fields of its own.
 */
package com.huawei.hifolder.feedback;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;

public class UploadLogResponse extends ResponseBean {
}
