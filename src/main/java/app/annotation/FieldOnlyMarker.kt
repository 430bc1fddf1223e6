/*
 * Marker annotation that may only go on fields and stays readable through reflection at runtime.
 */
package app.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldOnlyMarker
