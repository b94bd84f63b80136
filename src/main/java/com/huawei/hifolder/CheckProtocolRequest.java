package com.huawei.hifolder;

import com.huawei.hifolder.logic.checkprotocol.entity.CheckProtocolReq;
import com.huawei.hifolder.logic.checkprotocol.entity.CheckProtocolResp;

/**
 * Tells the caller whether its user has agreed to the protocol. The status is the one the
 * agreement stores in the home country's region info under the launcher's package name: 1 means
 * agreed.
 */
public class CheckProtocolRequest extends AidlRequest<CheckProtocolReq> {
    private static final String TAG = "CheckProtocolRequest";

    @Override
    protected void onRequest(CheckProtocolReq request) {
        int protocolStatus = HiFolderUtils.getRegionInfo().getInt(gate.packageName);
        Logger2.info(TAG, "protocol status: " + protocolStatus);
        CheckProtocolResp resp = new CheckProtocolResp();
        resp.setIsAgree(protocolStatus == 1);
        responder.respondEntity(resp);
    }
}
