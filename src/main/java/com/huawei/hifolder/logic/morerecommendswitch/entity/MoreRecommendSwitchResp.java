package com.huawei.hifolder.logic.morerecommendswitch.entity;

import com.huawei.hifolder.ProtocolBean;

/**
 * Empty response bean; only completion of the call carries meaning.
 */
public class MoreRecommendSwitchResp implements ProtocolBean {
}
