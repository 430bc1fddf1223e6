package com.ralviria.main.appwidget.tools

/**
 * 计时岛信息
 *
 * 包含 [天数][day] [时][hour] [分][minute] [下次在计时岛出现的时间][nextTriggerTime], 总共5个属性
 *
 * 无参构造函数将全部属性值设置为0或者空字符串("")
 */
data class ChronometerInformation(
    var subtitle: String = "",
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var nextTriggerTime: Long = 0
)
