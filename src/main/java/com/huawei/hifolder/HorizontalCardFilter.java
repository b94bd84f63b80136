/*
 * Matches cards whose ctype is 12, but only when the device check reports no support.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

public class HorizontalCardFilter extends CardFilter {

    @Override
    public boolean matches(HorizontalCardInfo cardInfo) {
        return cardInfo.getCtype() == 12 && !DeviceCheck.isSupported();
    }
}
