// Stand-in for the app market's IPC response base (com.huawei.appgallery.coreservice...BaseIPCResponse):
// the common supertype of the download service's responses.
package com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data;

/**
 * Base of every response the market's download service hands back.
 */
public class BaseIPCResponse {
}
