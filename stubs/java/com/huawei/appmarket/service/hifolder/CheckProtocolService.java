// Stand-in for the app market's protocol-check service (action
// com.huawei.appmarket.hifolder.CheckProtocol, interface
// com.huawei.appmarket.service.hifolder.IProtocolCheckService) that a download binds. It answers
// from the market's state (ProtocolCheckService): while the agreement is to be signed for the
// device's country, the pending intent of the market's agreement screen; once it is, the result.
package com.huawei.appmarket.service.hifolder;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers registerCallback as the agreement-sign service does, with the check's map.
 */
public class CheckProtocolService extends ProtocolCheckService {
    @Override
    Map<String, Object> status() {
        Map<String, Object> status = new HashMap<>();
        if (isSignedForDevice()) {
            status.put("hifolder_protocol_result", true);
        } else {
            status.put("hifolder_pending_intent", PendingIntent.getActivity(this, 0,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://protocol")).setPackage("com.huawei.appmarket"),
                    PendingIntent.FLAG_IMMUTABLE));
        }
        return status;
    }
}
