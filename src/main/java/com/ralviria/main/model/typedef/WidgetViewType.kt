/*
 * Four view type codes with the same names as WidgetSize, but with large values that never overlap
 * its 0 to 3.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
)
annotation class WidgetViewType {
    companion object {
        const val SMALL = 1638

        const val MIDDLE = 1911

        const val LARGE = 2184

        const val SUPER_LARGE = 2457
    }
}
