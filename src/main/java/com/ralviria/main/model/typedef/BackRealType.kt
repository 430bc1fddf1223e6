/*
 * Integer codes for background kinds, where 0 is transparent and the default is 4, which comes
 * after the image code.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.RUNTIME)
annotation class BackRealType {
    companion object {
        const val TYPE_DEFAULT = 4
        const val TYPE_TRANSPARENT = 0
        const val TYPE_COLOR = 1
        const val TYPE_GRADIENT = 2
        const val TYPE_IMAGE = 3
    }
}
