package com.belvotro.troll.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Denotes a single part of a multi-part request.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Part {
  /** The name of the part. */
  String value() default "";

  /** The {@code Content-Transfer-Encoding} of this part. */
  String encoding() default "binary";
}
