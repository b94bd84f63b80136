/*
 * Response bean for the exposure upload, adding one private string field, rtnDesc_.
 */
package com.huawei.hifolder.exposure;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;

public class ExposureResponse extends ResponseBean {
    private String rtnDesc_;
}
