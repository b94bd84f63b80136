/*
 * Response Header for the more-recommend switch request, carrying no fields.
 */
package com.huawei.hifolder.logic.morerecommendswitch.entity;

import com.huawei.hifolder.framework.aidl.Header;

public class MoreRecommendSwitchResp implements Header {
}
