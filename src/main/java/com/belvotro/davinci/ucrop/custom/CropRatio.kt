/*
 * Lists the crop aspect ratios on offer, each with a label for display.
 */
package com.belvotro.davinci.ucrop.custom

/**
 * value is width divided by height, so 3 : 4 is 0.75.
 */
enum class CropRatio(val value: Float, val text: String, val resValue: String) {
    RATIO_3_4(0.75f, "3 : 4", "34"),
    RATIO_9_16(0.5625f, "9 : 16", "916"),
    RATIO_1_2(0.5f, "1 : 2", "12"),
    RATIO_1_1(1f, "1 : 1", "11"),
    RATIO_16_9(1.77777778f, "16 : 9", "169"),
    RATIO_4_3(1.33333334f, "4 : 3", "43"),
    RATIO_19_20(0.95f, "19 : 20", "1920"),
    RATIO_21_10(2.1f, "21 : 10", "2110")
}
