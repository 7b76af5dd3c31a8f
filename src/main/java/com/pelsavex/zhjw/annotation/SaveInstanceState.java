/*
 * Kept at run time so it can be read by reflection, and allowed on fields and methods.
 */
package com.pelsavex.zhjw.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field or getter whose value MetalFirstActivity saves in the instance state under key().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface SaveInstanceState
{
    // The key the value is stored under; a RestoreInstanceState must give the same key to read it
    // back.
    String key();
}
