/*
 * Classifies six raw ad detail fields and passes the result to a callback. If any field is null or
 * blank, all six are wrapped in ValueMissed along with the from label; otherwise they go into
 * Available. Being inline, the callback runs directly in the caller's body.
 */
package com.belvotro.baggins

import com.belvotro.baggins.helper.AdNecessaryValues

inline fun trySetAdNecessaryValues(
    from: String,
    name: String?,
    version: String?,
    developer: String?,
    permissionUrl: String?,
    privacyUrl: String?,
    functionsUrl: String?,
    loadNecessaryValues: (AdNecessaryValues) -> Unit
) {
    // A single blank field is enough here. For example, all filled but privacyUrl = " " gives
    // ValueMissed, and the views operator then logs it and still shows the other five.
    val necessaryValues =
        if (name.isNullOrBlank()
            || version.isNullOrBlank()
            || developer.isNullOrBlank()
            || permissionUrl.isNullOrBlank()
            || privacyUrl.isNullOrBlank()
            || functionsUrl.isNullOrBlank()
        ) AdNecessaryValues.ValueMissed(
            from,
            name,
            version,
            developer,
            permissionUrl,
            privacyUrl,
            functionsUrl
        ) else AdNecessaryValues.Available(
            name,
            version,
            developer,
            permissionUrl,
            privacyUrl,
            functionsUrl
        )

    loadNecessaryValues(necessaryValues)
}
