/*
 * Lists the three tags an image item can carry.
 */
package com.ralviria.main.view.appwidget.ui

enum class ImageTag {
    Default,
    Border,
    Mask
}
