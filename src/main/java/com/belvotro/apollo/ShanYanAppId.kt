/*
 * Holds app id and app secret string constants for two apps in its companion, and source retention
 * keeps the annotation out of compiled classes.
 */
package com.belvotro.apollo

@Retention(value = AnnotationRetention.SOURCE)
annotation class ShanYanAppId {

    companion object {

        const val DUITANG_SY_APP_ID = "APP_ID_PLACEHOLDER_1"

        const val NAIYOU_SY_APP_ID = "APP_ID_PLACEHOLDER_2"

        const val DUITANG_SY_APP_SECRET = "APP_SECRET_PLACEHOLDER_1"

        const val NAIYOU_SY_APP_SECRET = "APP_SECRET_PLACEHOLDER_2"

    }

}
