/*
 * Declares a marker annotation for fields, retained at runtime so reflection can find it.
 */
package com.huawei.hifolder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ParcelField {
}
