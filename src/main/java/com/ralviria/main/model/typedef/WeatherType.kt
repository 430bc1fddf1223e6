/*
 * Weather condition codes from 1 to 7, with no 0 value, kept at runtime and usable on fields,
 * functions, parameters and locals.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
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
