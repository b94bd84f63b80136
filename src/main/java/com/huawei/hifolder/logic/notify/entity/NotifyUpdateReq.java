package com.huawei.hifolder.logic.notify.entity;

import com.huawei.hifolder.ProtocolBean;

/**
 * Empty request bean; asking for the update needs no parameters.
 */
public class NotifyUpdateReq implements ProtocolBean {
}
