/*
 * Maps a pair of ad source and ad pattern codes to a label string, or returns null when the pair
 * has no label. The pattern code picks the branch first, and then the AdHolderHelper predicates
 * are tested against the source in a fixed order.
 */
package com.belvotro.baggins.helper

object AdSourceHelper {

    /**
     * [source]: 广告来源
     * [pattern]: 广告样式
     */
    fun sourceAndPatternToString(source: Int, pattern: Int): String? {
        return when (pattern) {
            // Only two sources have labels for these patterns, so a Baidu source with pattern 1
            // returns null.
            1, 2 -> {
                when {
                    AdHolderHelper.isByteDance(source) -> { "Bytendance Express" }
                    AdHolderHelper.isTencent(source) -> { "Tencent Express" }
                    else -> null
                }
            }
            0, 3, 4 -> { // 信息流广告
                // The first predicate that matches wins, so a source that satisfies several
                // predicates gets the earliest label.
                when {
                    AdHolderHelper.isByteDance(source) -> { "Bytedance Native" }
                    AdHolderHelper.isTencent(source) -> { "Tencent Native" }
                    AdHolderHelper.isBaidu(source) -> { "Baidu Native" }
                    AdHolderHelper.isKsad(source) -> { "Kuaishou Native" }
                    AdHolderHelper.isGroMore(source) -> { "GroMore Native" }
                    AdHolderHelper.isTopOn(source) -> { "TopOn Native" }
                    AdHolderHelper.isMsad(source) -> { "MS Native" }
                    else -> null
                }
            }
            9 -> { // 激励视频
                when {
                    AdHolderHelper.isGroMore(source) -> { "GroMore Reward" }
                    AdHolderHelper.isMsad(source) -> { "MS Reward" }
                    else -> null
                }
            }
            else -> null
        }
    }
}
