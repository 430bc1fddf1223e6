/*
 * One permission's grant state, icon resource, title and description for display.
 */
package com.ralviria.main.view.appwidget.v1

class PermissionInfo(
    val permission: String,
    var isGranted: Boolean,
    val iconRes: Int,
    val title: String,
    val description: String
)
