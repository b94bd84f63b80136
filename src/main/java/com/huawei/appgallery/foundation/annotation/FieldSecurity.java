/*
 * Field annotation kept at runtime; its required security value marks the field with a
 * SecurityLevel.
 */
package com.huawei.appgallery.foundation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldSecurity {
    SecurityLevel security();
}
