package com.ralviria.winston

import java.io.IOException

/**
 * An IOException with a fixed message saying the network is unavailable; it takes no arguments.
 */
class ServerException : IOException("当前网络不可用")
