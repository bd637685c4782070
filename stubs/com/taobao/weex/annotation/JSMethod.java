/*
 * Stand-in for the Weex SDK's JSMethod annotation (not the real SDK): marks a method that a page may
 * call; uiThread says whether the host runs it on the main looper.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    boolean uiThread() default true;
}
