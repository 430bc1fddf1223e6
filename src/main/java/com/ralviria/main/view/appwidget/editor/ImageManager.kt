/*
 * Tracks the images an editor works with, grouped by category, and builds the flat lists used for
 * saving, slot display and previews. Category setters stamp an ImageType on each incoming item.
 * The type given at construction decides which categories resetImages clears and which ones each
 * collect method reads. SuperWidget reads the shared ImageGroups instead of the category lists.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageType

class ImageManager(val type: AppWidget.Type) {

    var images: MutableList<ImageItem>? = mutableListOf()
    val groups = ImageGroups()
    var contentImages: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Content }; field = value }
    /**
     * Foreground items are tagged Content, the same ImageType that contentImages uses.
     */
    var foregroundImages: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Content }; field = value }
    var backgroundImages: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Background }; field = value }
    var wallpaperImages: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Wallpaper }; field = value }
    var effectImages: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Effect }; field = value }
    /**
     * Entries may be null: the setter skips them, and collectImages drops them.
     */
    var appIconImages: List<ImageItem?>? = null; set(value) { value?.forEach { it?.imgType = ImageType.AppIcon }; field = value }
    /**
     * Has no tagging setter, so items keep whatever imgType they already have. Only DevicePanel
     * slot lists read it.
     */
    var extraImages: List<ImageItem>? = null

    /**
     * Clears the categories the current type rebuilds, and leaves any type not listed untouched.
     * For MultiChronometer, countyMode caps the foreground list.
     */
    fun resetImages(countyMode: Int = 1) {
        when (type) {
            // 前景图超出数量时截断
            AppWidget.Type.MultiChronometer -> {
                backgroundImages = null; effectImages = null
                // With countyMode 2 and three foreground items, the first two are kept and
                // retagged by the setter. If the list is no larger than countyMode, takeIf yields
                // null and the list is left as it was.
                foregroundImages?.takeIf { it.size > countyMode }?.let { foregroundImages = it.subList(0, countyMode) }
            }
            AppWidget.Type.SuperWidgetV2 -> foregroundImages = null
            AppWidget.Type.Weather -> { backgroundImages = null; effectImages = null }
            AppWidget.Type.Clock -> { backgroundImages = null; effectImages = null }
            AppWidget.Type.MacOs -> { wallpaperImages = null; backgroundImages = null; foregroundImages = null; effectImages = null; appIconImages = null }
            else -> {}
        }
    }

    /**
     * Flattens the categories each type uses into a new list in a fixed order. For example, MacOs
     * gives wallpaper, background, foreground, effect, then the non-null app icons. Null
     * categories add nothing, and types not listed get an empty list.
     */
    fun collectImages(): List<ImageItem> = mutableListOf<ImageItem>().apply {
        when (type) {
            AppWidget.Type.MultiChronometer -> { backgroundImages?.let { addAll(it) }; foregroundImages?.let { addAll(it) }; effectImages?.let { addAll(it) } }
            AppWidget.Type.SuperWidgetV2 -> { wallpaperImages?.let { addAll(it) }; backgroundImages?.let { addAll(it) }; foregroundImages?.let { addAll(it) } }
            AppWidget.Type.Weather -> { backgroundImages?.let { addAll(it) }; effectImages?.let { addAll(it) } }
            AppWidget.Type.Clock -> { backgroundImages?.let { addAll(it) }; effectImages?.let { addAll(it) } }
            AppWidget.Type.MacOs -> { wallpaperImages?.let { addAll(it) }; backgroundImages?.let { addAll(it) }; foregroundImages?.let { addAll(it) }; effectImages?.let { addAll(it) }; appIconImages?.forEach { it?.let { add(it) } } }
            else -> {}
        }
    }

    /**
     * Falls back to the first background when index is out of range or negative. For example,
     * index 5 with two backgrounds returns item 0. Returns null only when there are no
     * backgrounds.
     */
    fun getImageAt(index: Int): ImageItem? = backgroundImages?.getOrNull(index) ?: backgroundImages?.getOrNull(0)

    fun getDisplayImage(index: Int): ImageItem? = when (type) {
        AppWidget.Type.Album -> contentImages?.getOrNull(0)
        AppWidget.Type.Calendar -> foregroundImages?.getOrNull(0)
        AppWidget.Type.TodoList -> foregroundImages?.getOrNull(index) ?: foregroundImages?.getOrNull(0)
        AppWidget.Type.Island -> foregroundImages?.getOrNull(0)
        else -> null
    }

    /**
     * SuperWidget gets every grid group. Other types get the DevicePanel extras first, then the
     * background and display image for index, then all effect images.
     */
    fun collectSlotImages(index: Int): MutableList<ImageItem> = mutableListOf<ImageItem>().apply {
        when (type) {
            // 网格类 放入全部网格图进去
            AppWidget.Type.SuperWidget -> groups.run { background?.let { add(it) }; wallpaper?.let { add(it) }; wifi?.let { addAll(it) }; ap?.let { addAll(it) }; bluetooth?.let { addAll(it) }; cell?.let { addAll(it) }; battery?.let { addAll(it) }; storage?.let { addAll(it) } }
            else -> {
                // 展示图与背景图
                if (type == AppWidget.Type.DevicePanel) extraImages?.let { addAll(it) }
                getImageAt(index)?.let { add(it) }
                getDisplayImage(index)?.let { add(it) }
                // 效果图
                effectImages?.let { addAll(it) }
            }
        }
    }

    // 这个是专门为预览图起的
    fun collectPreviewImages(index: Int): List<ImageItem> = mutableListOf<ImageItem>().apply {
        // Unlike collectSlotImages, Album adds all of its content images here, and no type gets
        // effect images or DevicePanel extras.
        when (type) {
            // 相册类 加上内容展示就可以了
            AppWidget.Type.Album -> { getImageAt(index)?.let { add(it) }; contentImages?.let { addAll(it) } }
            // 网格类 放入全部网格图进去
            AppWidget.Type.SuperWidget -> groups.run { background?.let { add(it) }; wallpaper?.let { add(it) }; wifi?.let { addAll(it) }; ap?.let { addAll(it) }; bluetooth?.let { addAll(it) }; cell?.let { addAll(it) }; battery?.let { addAll(it) }; storage?.let { addAll(it) } }
            // 背景图加展示图就可以了 不需要效果图
            else -> { getImageAt(index)?.let { add(it) }; getDisplayImage(index)?.let { add(it) } }
        }
    }

    /**
     * The loop tags each item as Effect, as the effectImages setter also does, so the result
     * matches assigning effectImages directly. Null clears the effects.
     */
    fun updateEffectImages(list: List<ImageItem>?) {
        list?.forEach { it.imgType = ImageType.Effect }
        effectImages = list
    }
}
