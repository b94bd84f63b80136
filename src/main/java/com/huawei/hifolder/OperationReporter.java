/*
 * Sends analytics events through AnalyticsSdk, gated by a static enabled flag. Each sent event is
 * logged when debug logging is on and is then reported right away.
 */
package com.huawei.hifolder;

import java.util.LinkedHashMap;

public class OperationReporter
{
    private static boolean enabled = true;

    private static boolean isEnabled()
    {
        return readEnabled();
    }

    private static boolean readEnabled()
    {
        return enabled;
    }


    @Deprecated
    public static void reportEvent(EventData eventData,String... values)
    {
        // A null EventData logs a warning and sends nothing.
        if (eventData == null) {
            Logger2.warn("OperationApi", "onEvent Failed;dataHandler is null.");
            return;
        }
        sendEvent(eventData.getEventId(), eventData.buildParams(values));
    }

    public static void sendEvent(String eventId,LinkedHashMap<String,String> map)
    {
        // While disabled, events are dropped before logging or sending.
        if(!isEnabled())
            return;

        if(Logger2.isDebugEnabled())
            Logger2.debug("OperationApi", "HiFolder Crash Report:eventId="+eventId+" mapValue="+map);

        // Each event is recorded with type 1, and onReport is called straight after it, one event
        // at a time.
        AnalyticsSdk.onEvent(1, eventId, map);
        AnalyticsSdk.onReport();

    }
}
