/*
 * Marks a field as holding an image address; the mark stays readable at runtime.
 */
package com.ralviria.main.annotaions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ImageUrl
