/*
 * Lists the kinds of API a call can target: default, RESTful or file manager.
 */
package com.huawei.hifolder;

public enum ApiType {
    DEFAULT,
    RESTFUL,

    FILE_MANAGER
}
