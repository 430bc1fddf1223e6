/*
 * Lists the allowed host strings under a source-retained String annotation, so lint flags any
 * other string where a Host is expected.
 */
package com.ralviria.main.constant.url

import androidx.annotation.StringDef

@StringDef(
    Host.LOCAL,
    Host.RALVIRIA,
    Host.DUITANG,
    Host.RALVIRIA_DEBUG,
    Host.DUITANG_DEBUG,
    Host.TENCENT_FEEDBACK
)
@Retention(AnnotationRetention.SOURCE)
annotation class Host {

    companion object {

        const val LOCAL = "file_local"

        const val RALVIRIA = "api.site.example"

        const val DUITANG = "www.site.example"

        const val RALVIRIA_DEBUG = "debug.site.example"

        /**
         * Unlike the other entries, this value carries a port after the address.
         */
        const val DUITANG_DEBUG = "192.168.160.140:5366"

        const val TENCENT_FEEDBACK = "support.qq.com"

    }

}
