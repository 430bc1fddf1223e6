/*
 * Gathers the allowed path strings under a source-retained String annotation, so lint accepts only
 * these values where a Path is expected. Most entries start and end with a slash, so they join to
 * a prefix or a following segment without added separators.
 */
package com.ralviria.main.constant.url

import androidx.annotation.StringDef

@StringDef(
    Path.WALLPAPER_TEMPLATE,
    Path.FANCY_FONTS,
    Path.TOOLS,
    Path.AVATAR_EDITOR,
    Path.WALLPAPER_EDITOR,
    Path.CATEGORY,
    Path.URL_OPEN_TYPE,
    Path.COPYWRIGING_LIB,
    Path.PRIVACY,
    Path.USER_AGREEMENT,
    Path.SPLASH_PRIVACY,
    Path.TENCENT_FEEDBACK
)
@Retention(AnnotationRetention.SOURCE)
annotation class Path {

    companion object {

        const val WALLPAPER_TEMPLATE = "/static/lemon/wallpaper/template/"

        const val FANCY_FONTS = "/static/lemon/fancy/fonts/"

        const val TOOLS = "/static/lemon/tools/"

        const val AVATAR_EDITOR = "/static/lemon/avatar/editor/"

        const val WALLPAPER_EDITOR = "/static/lemon/wallpaper/editor/"

        const val CATEGORY = "/category/"

        /**
         * Joining literals still gives a compile-time constant, as const val and the annotation
         * list require; unlike the path entries, it has no slashes.
         */
        const val URL_OPEN_TYPE = "__url" + "open" + "type"

        const val COPYWRIGING_LIB = "/static/lemon/copywriting/lib/"

        /**
         * 隐私相关
         */
        const val PRIVACY = "/static/lemon/privacy/strategy/"

        /**
         * 用户协议
         */
        const val USER_AGREEMENT = "/static/lemon/user/agreement/"

        const val SPLASH_PRIVACY = "/static/lemon/security/hint/"

        /**
         * Has no trailing slash, unlike the static paths, so anything appended must bring its own
         * separator.
         */
        const val TENCENT_FEEDBACK = "/product/PRODUCT_ID"

    }

}
