/*
 * Fixes the generic types of the HMS client builder to Object and HmsApiOptions.
 */
package com.huawei.hifolder;

import com.huawei.hms.common.internal.AbstractClientBuilder;

public class HmsClientBuilder extends AbstractClientBuilder<Object, HmsApiOptions> {
}
