/*
 * URI scheme names kept as string constants, covering web, ftp, file, content, intent and
 * app-specific deep-link schemes.
 */
package com.ralviria.main.constant

annotation class Scheme {
    companion object {
        const val DT_DEBUG = "duitangDebug"
        const val HTTP = "http"
        const val HTTPS = "https"
        const val FTP = "ftp"
        const val FILE = "file"
        const val CONTENT = "content"
        const val TAOBAO = "taobao"
        const val DUITANG = "duitang"
        const val RALVIRIA = "ralviria"
        const val ITAOBAO = "itaobao"
        const val DT_LOCK = "dtlock"
        const val INTENT = "intent"
    }
}
