// Stand-in for the app market's download service response
// (com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse).
package com.huawei.appmarket.service.externalservice.distribution.download.response;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;

import java.util.Map;

/**
 * The caller's tasks keyed by package name.
 */
public class QueryTaskResponse extends BaseIPCResponse {
    private final Map<String, TaskInfo> taskList;

    public QueryTaskResponse(Map<String, TaskInfo> taskList) {
        this.taskList = taskList;
    }

    public Map<String, TaskInfo> getTaskList() {
        return taskList;
    }
}
