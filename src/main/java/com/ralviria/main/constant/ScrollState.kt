package com.ralviria.main.constant

enum class ScrollState {
    ScrollIdle,       // 滚动暂停
    ScrollUpward,    // 向上滚动
    ScrollDownward;   // 向下滚动

    val direction: Int
        get() = when (this) {
            ScrollIdle -> 0
            ScrollUpward -> -1
            ScrollDownward -> 1
        }

    companion object {

        /**
         * Only the sign matters: 5 gives ScrollDownward, -3 gives ScrollUpward, so direction
         * round-trips.
         */
        fun fromDirection(direction: Int): ScrollState {
            return if (direction == 0) ScrollIdle else if (direction > 0) ScrollDownward else ScrollUpward
        }
    }
}
