/*
 * Limits island kinds to NOTE (0) and CHRONOMETER (1) so lint can check annotated fields,
 * parameters and locals.
 */
package com.ralviria.main.model.net.widget

import androidx.annotation.IntDef

@IntDef(value = [IslandType.NOTE, IslandType.CHRONOMETER])
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE)
annotation class IslandType {
    companion object {
        const val NOTE = 0
        const val CHRONOMETER = 1
    }
}
