/*
 * Runtime-retained marker annotation whose companion holds the integer weather codes 1 through 7,
 * for tagging fields, parameters and locals that carry one of these codes.
 */
package com.ralviria.main.model.net

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class WeatherType {
    companion object {
        const val SUNNY = 1
        const val CLOUDY = 2
        const val SHADY = 3
        const val RAINY = 4
        const val THUNDERSTORM = 5
        const val SNOWY = 6
        const val RAIN_WITH_SNOW = 7
    }
}
