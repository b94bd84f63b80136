/*
 * Request Header for the update notification, carrying no fields.
 */
package com.huawei.hifolder.logic.notify.entity;

import com.huawei.hifolder.framework.aidl.Header;

public class NotifyUpdateReq implements Header {
}
