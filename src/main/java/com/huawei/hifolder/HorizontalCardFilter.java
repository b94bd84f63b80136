package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

public class HorizontalCardFilter extends CardFilter {

    @Override
    public boolean shouldShow(HorizontalCardInfo cardInfo) {
        return cardInfo.getCtype() == 12 && !CloudSwitchUtil.isSwitchOn();
    }
}
