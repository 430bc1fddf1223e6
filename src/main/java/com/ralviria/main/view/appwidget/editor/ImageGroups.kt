/*
 * Holds the slot images of the grid-style widget: one optional background and wallpaper, plus a
 * list for each status category. Each setter stamps the matching ImageType onto every item it
 * receives before storing it, so items carry the type of the slot they were last assigned to.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageType

class ImageGroups {
    /**
     * Assigning null clears the slot without touching any item. An item that moves to another slot
     * is retagged by the new setter, because the setter changes the item itself.
     */
    var background: ImageItem? = null; set(value) { value?.imgType = ImageType.Background; field = value }
    var wallpaper: ImageItem? = null; set(value) { value?.imgType = ImageType.Wallpaper; field = value }
    var wifi: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Wifi }; field = value }
    var ap: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Ap }; field = value }
    var bluetooth: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Bluetooth }; field = value }
    var cell: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Cell }; field = value }
    var battery: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Battery }; field = value }
    var storage: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Storage }; field = value }
    var brightness: List<ImageItem>? = null; set(value) { value?.forEach { it.imgType = ImageType.Brightness }; field = value }
}
