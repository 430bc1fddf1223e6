/*
 * Lists ad providers by integer source code, with UNDEFINED as the lookup fallback.
 */
package com.belvotro.baggins.defs

import java.util.NoSuchElementException

/**
 * 广告SDK提供商定义
 */
enum class AdSourceSdk(val source: Int) {
    UNDEFINED(-1),
    TENCENT(5),
    BYTEDANCE(6),
    BAIDU(9),
    KSAD(10),
    GROMORE(11),
    TOPON(12),
    MS(13);

    companion object {
        fun fromInt(integer: Int?): AdSourceSdk {
            return try {
                // No match, including null, makes first throw, so fromInt returns UNDEFINED.
                values().first { it.source == integer }
            } catch (ex: NoSuchElementException) {
                UNDEFINED
            }
        }
    }
}
