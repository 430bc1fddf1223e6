/*
 * Defines an annotation that limits Int properties to a fixed set of application result codes.
 * Small values 0 to 5 are general outcomes, and the five-digit values are user and permission
 * cases.
 */
package com.ralviria.winston

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(
    ResponseStatus.FAIL,
    ResponseStatus.SUCCESS,
    ResponseStatus.NOT_LOGIN,
    ResponseStatus.INVALID_REQUEST,
    ResponseStatus.INVALID_PARAM,
    ResponseStatus.INNER_ERROR,
    ResponseStatus.USER_BLOCKED,
    ResponseStatus.USER_LOCKED,
    ResponseStatus.INVALID_CODE,
    ResponseStatus.NO_PERMISSION,
)
/**
 * The PROPERTY target lets it annotate properties only, so it cannot be put on a plain function
 * parameter or return type.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class ResponseStatus {
    companion object {
        /**
         * 失败
         */
        const val FAIL = 0
        /**
         * 成功
         */
        const val SUCCESS = 1
        /**
         * 未登录
         */
        const val NOT_LOGIN = 2
        /**
         * 非法请求
         */
        const val INVALID_REQUEST = 3
        /**
         * 错误参数请求
         */
        const val INVALID_PARAM = 4
        /**
         * 内部错误
         */
        const val INNER_ERROR = 5
        /**
         * 被封禁
         */
        const val USER_BLOCKED = 40001
        /**
         * 无效验证码
         */
        const val INVALID_CODE = 40005
        /**
         * 用户锁定
         */
        const val USER_LOCKED = 40003
        /**
         * 没有权限
         */
        const val NO_PERMISSION = 40301
    }
}
