/*
 * Holds a fixed array of links: app-scheme category deep links whose title parameter is UTF-8
 * URL-encoded when the object initializes, then HTTPS asset pages.
 */
package resources

import java.net.URLEncoder

 object Links{
    /**
     * The entries are read by position: 0 to 7 are category links and 8 to 13 are asset pages,
     * with the guide2 URL at both 10 and 11. URLEncoder uses form encoding, so the trailing space
     * in the fourth title becomes '+'.
     */
    val links: Array<String> = arrayOf(
        "demoapp://www.demoapp.example/category/?name=avatar_girl&title=${URLEncoder.encode("女生头像", "UTF-8")}",
        "demoapp://www.demoapp.example/category/?name=avatar_boy&title=${URLEncoder.encode("男生头像", "UTF-8")}",
        "demoapp://www.demoapp.example/category/?name=avatar_cp&title=${URLEncoder.encode("情侣头像", "UTF-8")}",
        "demoapp://www.demoapp.example/category/?name=avatar_all&title=${URLEncoder.encode("动漫头像 ", "UTF-8")}",
        "demoapp://www.demoapp.example/category/?name=emoji_all&title=${URLEncoder.encode("网红表情包", "UTF-8")}",
        "demoapp://www.demoapp.example/category/?name=emoji_funny&title=${URLEncoder.encode("搞笑表情包", "UTF-8")}",
        "demoapp://www.demoapp.example/category/?name=emoji_gif&title=${URLEncoder.encode("GIF表情", "UTF-8")}",
        "demoapp://www.demoapp.example/category/?name=emoji_static&title=${URLEncoder.encode("小表情", "UTF-8")}",
        "https://www.assets.example/static/lemon/copywriting/lib/",
        "https://www.assets.example/static/lemon/fancy/fonts/",
        "https://www.assets.example/static/lemon/guide2",
        "https://www.assets.example/static/lemon/guide2",
        "https://www.assets.example/static/lemon/avatar/editor/",
        "https://www.assets.example/static/lemon/wallpaper/template/"
    )
}
