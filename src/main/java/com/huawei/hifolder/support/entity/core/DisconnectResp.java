package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.ProtocolBean;

/**
 * Declares no fields, so every instance holds the same empty state.
 */
public class DisconnectResp implements ProtocolBean {
}
