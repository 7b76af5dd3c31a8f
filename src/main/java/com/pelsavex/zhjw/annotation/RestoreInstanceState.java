/*
 * Kept at run time so it can be read by reflection, and allowed on fields and methods.
 */
package com.pelsavex.zhjw.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field or setter that MetalFirstActivity restores from the instance state under key().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface RestoreInstanceState
{
    // The key the value is read from, so it must match the key() of the SaveInstanceState that
    // stored it.
    String key();
}
