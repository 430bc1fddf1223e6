package com.ralviria.winston

import java.io.IOException

/**
 * API操作过程中的异常。
 */
class ApiException(msg: String?) : IOException(
    if (msg.isNullOrBlank()) "服务器开小差了" else msg
)
