/*
 * Request Header for the protocol check, carrying no fields at all.
 */
package com.huawei.hifolder.logic.checkprotocol.entity;

import com.huawei.hifolder.framework.aidl.Header;

public class CheckProtocolReq implements Header {
}
