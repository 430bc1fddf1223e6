package com.ralviria.main.util

/**
 * Loading, success and failure. ErrorState carries the cause.
 */
sealed class UiState {
    object Loading : UiState()
    object Success : UiState()
    class ErrorState(val e: Throwable) : UiState()
}
