// Stand-in for the app market's download service response
// (com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse).
package com.huawei.appmarket.service.externalservice.distribution.download.response;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;

/**
 * Answer to start, pause, resume, cancel and callback (un)registration; the outcome is the
 * status code around it.
 */
public class TaskOperationResponse extends BaseIPCResponse {
}
