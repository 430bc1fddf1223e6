package com.ralviria.winston

import java.io.IOException

/**
 * 返回不是失败，但结果为空
 */
class EmptyResultException : IOException("返回结果为空")
