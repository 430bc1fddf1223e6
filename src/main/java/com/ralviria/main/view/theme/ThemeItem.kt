/*
 * Mutable holder for one theme's package name, title, author and the Uris of its preview,
 * thumbnail and package; every field starts as null.
 */
package com.ralviria.main.view.theme

import android.net.Uri

class ThemeItem {
    /**
     * 主题包名
     */
    var name: String? = null

    /**
     * 主题名
     */
    var title: String? = null

    /**
     * 作者
     */
    var author: String? = null

    /**
     * 主题预览Uri
     */
    var previewUri: Uri? = null

    /**
     * 主题缩略Uri
     */
    var thumbnailUri: Uri? = null

    /**
     * 主题包Uri
     */
    var packageUri: Uri? = null
}
