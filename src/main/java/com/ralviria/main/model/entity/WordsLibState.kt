/*
 * Source-only IntDef that limits annotated Ints to Cover 0, Several 1 and Words 2, checked at lint
 * time.
 */
package com.ralviria.main.model.entity

import androidx.annotation.IntDef

@IntDef(WordsLibState.Cover, WordsLibState.Several, WordsLibState.Words)
@Retention(AnnotationRetention.SOURCE)
annotation class WordsLibState {
    companion object {
        const val Cover = 0

        const val Several = 1

        const val Words = 2
    }
}
