package com.belvotro.troll.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Named key/value pairs for a form-encoded request. */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMap {
  /**
   * Specifies whether the names and values are already URL encoded.
   */
  boolean encoded() default false;
}
