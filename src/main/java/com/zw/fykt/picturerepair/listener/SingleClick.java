/*
 * Runtime-retained method annotation, readable by reflection, carrying a long interval that
 * defaults to 1000 and is meant for suppressing repeated clicks.
 */
package com.zw.fykt.picturerepair.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：点击自定义注解，防止快速点击
 */
@Target(ElementType.METHOD)//注解放置的目标位置,METHOD是可注解在方法级别上
@Retention(RetentionPolicy.RUNTIME)//注解在哪个阶段执行
public @interface SingleClick {
    long value() default 1000;
}
