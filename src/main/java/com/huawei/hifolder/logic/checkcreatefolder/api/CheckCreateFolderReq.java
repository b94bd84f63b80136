package com.huawei.hifolder.logic.checkcreatefolder.api;

import com.huawei.hifolder.framework.aidl.Header;

/**
 * 检查是否允许创建热门应用文件夹--请求
 *
 */
public class CheckCreateFolderReq implements Header {
}
