package com.ralviria.main.model.ui.widget

/**
 * 菜单项点击回调
 */
typealias OnClickHandler = (MenuItemDl, Int, Int) -> Unit
