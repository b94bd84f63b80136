/*
 * Header type with no fields or methods of its own.
 */
package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.framework.aidl.Header;

public class DisconnectResp implements Header {
}
