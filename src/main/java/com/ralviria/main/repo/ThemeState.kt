/*
 * Theme loading states: idle, loaded with a ThemeModel, or failed with a throwable.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.ThemeModel

sealed interface ThemeState {
    object IdleState : ThemeState
    class SuccessState(val theme: ThemeModel) : ThemeState
    class ErrorState(val e: Throwable) : ThemeState
}
