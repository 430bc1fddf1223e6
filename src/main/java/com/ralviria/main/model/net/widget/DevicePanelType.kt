/*
 * Lists the eight panel layouts as int constants numbered 1 to 8. The IntDef lets lint flag other
 * values wherever the annotation is used, and RUNTIME retention keeps the annotation visible to
 * reflection.
 */
package com.ralviria.main.model.net.widget

import androidx.annotation.IntDef

@IntDef(
    value = [
        DevicePanelType.LargeBattery,
        DevicePanelType.SmallBattery,
        DevicePanelType.MiniBattery,
        DevicePanelType.DeviceInfoAlignLeft,
        DevicePanelType.DeviceInfoAlignRight,
        DevicePanelType.MemoryWithBatteryAlignTop,
        DevicePanelType.MemoryWithBatteryAlignBottom,
        DevicePanelType.ColorfulPanel,
    ]
)
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE)
annotation class DevicePanelType {
    companion object {
        const val LargeBattery = 1
        const val SmallBattery = 2
        const val MiniBattery = 3
        const val DeviceInfoAlignLeft = 4
        const val DeviceInfoAlignRight = 5
        const val MemoryWithBatteryAlignTop = 6
        const val MemoryWithBatteryAlignBottom = 7
        /**
         * This is the only type for which DevicePanelSettingsModel.requirePermission is true.
         */
        const val ColorfulPanel = 8
    }
}
