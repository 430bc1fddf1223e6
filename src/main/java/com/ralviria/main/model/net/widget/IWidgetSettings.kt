/*
 * Lets any widget settings model expose a readable and writable thumbnail URL.
 */
package com.ralviria.main.model.net.widget

interface IWidgetSettings {
    var widgetThumbnail: String?
}
