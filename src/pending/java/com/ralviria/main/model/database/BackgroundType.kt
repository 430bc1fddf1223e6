/*
 * Declares the allowed background kind strings as constants, with an annotation that lets lint
 * accept only these four values where it is applied.
 */
package com.ralviria.main.model.database

import androidx.annotation.StringDef

@StringDef(BackgroundType.Picture, BackgroundType.Color, BackgroundType.Transparent, BackgroundType.DefaultBack)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.PROPERTY,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class BackgroundType {
    companion object {
        const val Picture = "picture"
        const val Color = "color"
        const val Transparent = "transparent"
        const val DefaultBack = "default_back"
    }
}
