package com.ralviria.winston

import java.io.IOException

/**
 * 接口需要登录
 */
class NeedLoginException : IOException("需要登录")
