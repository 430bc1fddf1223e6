/*
 * Source-only IntDef for the words library subtype that limits annotated Ints to 1, 2 and 3 at
 * lint time; 0 is not a member.
 */
package com.ralviria.main.model.entity

import androidx.annotation.IntDef

@IntDef(WordsLibSubType.Clickable, WordsLibSubType.Recyclable, WordsLibSubType.AlarmClock)
@Retention(AnnotationRetention.SOURCE)
annotation class WordsLibSubType {
    companion object {
        /**
         * 点击词库类型
         *
         */
        const val Clickable = 1

        /**
         * 	回收词库类型
         *
         */
        const val Recyclable = 2

        const val AlarmClock = 3
    }
}
