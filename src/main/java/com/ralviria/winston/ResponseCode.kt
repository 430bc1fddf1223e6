/*
 * Defines an annotation that limits annotated Int values to five HTTP status codes, checked at
 * build time by Android lint through IntDef.
 */
package com.ralviria.winston

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    ResponseCode.Ok,
    ResponseCode.Created,
    ResponseCode.Unauthorized,
    ResponseCode.Forbidden,
    ResponseCode.NotFound
)
@Retention(AnnotationRetention.SOURCE)
annotation class ResponseCode {
    companion object{
        const val Ok = 200
        const val Created = 201
        const val Unauthorized = 401
        const val Forbidden = 403
        const val NotFound = 404
    }
}
