// Stand-in for the app market's download service request bean
// (com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest).
package com.huawei.appmarket.service.externalservice.distribution.download.request;

/**
 * Asks for every task of the caller; carries no fields.
 */
public class QueryTaskIPCRequest {
}
