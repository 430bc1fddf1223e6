/*
 * Source-only int annotation that limits an Int to one of three loading states: loading, success
 * or failed.
 */
package com.ralviria.main.view.enlarge

import androidx.annotation.IntDef

@IntDef(
    LoadingStatus.LOADING,
    LoadingStatus.SUCCESS,
    LoadingStatus.FAILED
)
@Retention(AnnotationRetention.SOURCE)
annotation class LoadingStatus {
    companion object {
        const val LOADING = 0
        const val SUCCESS = 1
        const val FAILED = 2
    }
}
