/*
 * Stand-in for the Weex plugin loader's WeexComponent annotation (not the real library): the tag
 * names of a component.
 */
package com.alibaba.weex.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WeexComponent {
    String[] names();
}
