package com.belvotro.troll.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Named replacement in a URL path segment. */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Path {
  /** The path segment name. */
  String value();

  /**
   * Specifies whether the argument value to the annotated method parameter is already URL
   * encoded.
   */
  boolean encoded() default false;
}
