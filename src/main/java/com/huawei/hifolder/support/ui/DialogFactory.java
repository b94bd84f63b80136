/*
 * Marks a method as a dialog factory; runtime retention lets DialogFragmentLoader find it by
 * reflection.
 */
package com.huawei.hifolder.support.ui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DialogFactory {
}
