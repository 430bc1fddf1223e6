/*
 * String codes for background kinds that can mark fields, parameters and locals and are kept at
 * runtime; unlike BackRealType, it has no gradient value.
 */
package com.ralviria.main.model.typedef

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class BackgroundType {
    companion object {
        const val Transparent = "transparent"
        const val Color = "color"
        const val Picture = "picture"
        const val DefaultBack = "default_back"
    }
}
