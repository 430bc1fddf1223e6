/*
 * Source-only IntDef that lets annotated Ints take only Zero (0) or One (1).
 */
package com.ralviria.main.model.entity

import androidx.annotation.IntDef

@IntDef(WordsLibTerType.Zero, WordsLibTerType.One)
@Retention(AnnotationRetention.SOURCE)
annotation class WordsLibTerType {
    companion object {
        const val Zero = 0
        const val One = 1
    }
}
