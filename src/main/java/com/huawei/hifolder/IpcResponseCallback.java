/*
 * Declares a callback that receives an IPC response together with an int.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;

public interface IpcResponseCallback {
    void onIpcResponse(BaseIPCResponse baseIPCResponse, int i);
}
