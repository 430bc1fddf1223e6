/*
 * Mutable group of Treasure items with type, title text, title icon, item background and
 * rounded-background settings.
 */
package com.ralviria.main.model

class TreasureGroupModel {
    /**
     * 是否采用圆角背景。
     */
    var roundBg = true
    var type: Int? = 0
    var titleText: String? = null
    var titleIcon = 0
    var itemBg: Int? = null
    var items: MutableList<Treasure> = mutableListOf()
}
