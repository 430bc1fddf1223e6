package com.ralviria.main.business.standby

/**
 * One tab above the style list: the group's name, whether the group shows its name (and so its
 * tab), and whether the tab starts selected.
 */
class StandbyTabItem(
    val name: String?,
    val checked: Boolean?,
    val isChecked: Boolean
)
