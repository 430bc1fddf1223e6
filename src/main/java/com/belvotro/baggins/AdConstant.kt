/*
 * Layout constants for ad views, namely side margins, option row sizes, corner radii (raw dp
 * values plus floats converted through getDp), aspect ratios and a dimension ratio string,
 * alongside a delegate interface through which a host supplies deal ids, sizes, an Android id and
 * an enabled flag.
 */
package com.belvotro.baggins

import android.content.Context
import com.belvotro.baggins.defs.getDp

class AdConstant {

    companion object {
        const val SIDE_MARGIN_VERTICAL_MODE_IN_DP = 62F
        const val SIDE_MARGIN_HORIZONTAL_MODE_IN_DP = 27.5F

        const val OPTION_HEIGHT_IN_DP: Int = 25
        const val OPTION_MARGIN_TOP_IF_NEED_IN_DP: Int = 4

        const val MAIN_IMAGE_RADIUS_IN_DP_4: Int = 4
        /**
         * Computed once, when the companion object is first initialised, from the dp value above.
         */
        var MAIN_IMAGE_RADIUS_4: Float =
            getDp(MAIN_IMAGE_RADIUS_IN_DP_4)

        const val MAIN_IMAGE_RADIUS_IN_DP_8: Int = 8
        var MAIN_IMAGE_RADIUS_8: Float =
            getDp(MAIN_IMAGE_RADIUS_IN_DP_8)

        /**
         * The float literals force float division, so this gives 0.75 rather than the 0 that
         * integer division would.
         */
        const val MAIN_RATIO_3_4 = 3F / 4
        const val MAIN_RATIO_4_3 = 4F / 3
        const val MAIN_RATIO_9_16 = 9F / 16
        /**
         * 16 / 38 is about 0.421, a narrower ratio than MAIN_RATIO_9_16 (0.5625).
         */
        const val MAIN_RATIO_9_16_EX = 16F / 38
        const val MAIN_RATIO_16_9 = 16F / 9

        /**
         * Written in ConstraintLayout's dimensionRatio format, where the leading "H," means the
         * height is derived from the width.
         */
        const val WOO_DIMENSION_RATIO_9_16 = "H,9:16"
    }

    interface IAdConstantDelegate {
        fun getDealId(
            adPlace: String,
            pattern: Int,
            level: Int,
            groupId: String?
        ): String?

        fun getSuitableSize(place: String): IntArray

        fun getSuitableExpressSize(place: String): FloatArray

        fun getAndroidId(context: Context): String?

        fun enabled(): Boolean
    }

}
