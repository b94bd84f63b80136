package com.huawei.hifolder;

import com.huawei.hms.api.Api;

/**
 * Api options
 */
public class HmsApiOptions implements Api.ApiOptions.HasOptions {

}
