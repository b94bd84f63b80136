package com.huawei.hifolder;

import java.util.LinkedHashMap;

/**
 * Names of the client-side response codes of ResponseBean, for reports and logs.
 */
public final class ResponseCodes {
    private ResponseCodes() {
    }

    /**
     * An unknown code is named by its number.
     */
    public static String toName(int responseCode) {
        switch (responseCode) {
            case 0:
                return "OK";
            case 1:
                return "ERROR";
            case 2:
                return "TIMEOUT";
            case 3:
                return "NETWORK_ERROR";
            case 4:
                return "PARSE_ERROR";
            case 5:
                return "REQ_PARAM_ERROR";
            case 6:
                return "READ_CACHE_ERROR";
            case 404:
                return "NOT_FOUND";
            case 503:
                return "SERVER_DELAY_RETRY";
            case 537:
                return "SERVER_UPGRADES_ERROR";
            case -403:
                return "NOT_AGREE_PROTOCOL_ERROR";
            case -405:
                return "SERVICE_ZONE_NOT_SUPPORT_ERROR";
            default:
                return String.valueOf(responseCode);
        }
    }

    /**
     * Reports an image that could not be downloaded.
     */
    public static void reportLoadFail(String url) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("url", url);
        MaintenanceReporter.report("imageLoadFail", mapValue);
    }
}
