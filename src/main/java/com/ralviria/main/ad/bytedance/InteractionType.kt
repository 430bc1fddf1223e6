/*
 * String constants for interaction types, read by InteractionDialog from "KEY_TYPE".
 */
package com.ralviria.main.ad.bytedance

annotation class InteractionType {
    companion object {
        const val NORMAL = "NORMAL"
        const val HIGH = "HIGH"
        const val COLLECT = "COLLECT"
    }
}
