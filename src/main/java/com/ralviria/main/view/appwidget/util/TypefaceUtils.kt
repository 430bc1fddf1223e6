/*
 * Resolves font keys through FontRegistry to asset files under font/ and caches loaded typefaces
 * in a ten-entry LRU cache keyed by file name. It falls back to Typeface.DEFAULT whenever nothing
 * can be loaded.
 */
package com.ralviria.main.view.appwidget.util

import android.content.res.AssetManager
import android.graphics.Typeface
import android.util.LruCache

object TypefaceUtils {

    val tfMap by lazy {
        LruCache<String, Typeface>(10)
    }

    fun resolveTypeface(am: AssetManager, name: String?): Typeface {
        // A null name uses the default key, whose file default-font.ttf is loaded from assets like
        // any other file, because the shortcut in loadTypeface matches only the exact string
        // default-font.
        val fontFile = FontRegistry.fontFileOf(name ?: FontRegistry.getDefaultFontKey())
        return loadTypeface(am, fontFile)
    }

    fun loadTypeface(am: AssetManager, fileName: String?): Typeface {
        if (fileName.isNullOrBlank() || fileName == "default-font") {
            return Typeface.DEFAULT
        }
        if (tfMap[fileName] == null) {
            val tf = try {
                Typeface.createFromAsset(am, "font/$fileName")
            } catch (e: Throwable) {
                null
            }
            // Failures are not cached, so a missing asset is tried again on every call.
            if (null == tf) return Typeface.DEFAULT
            tfMap.put(fileName, tf)
        }
        return tfMap[fileName] ?: Typeface.DEFAULT
    }
}
