package com.ralviria.main.util

/**
 * Only loading and failure are modelled here. ErrorState carries the cause.
 */
sealed class UiState {
    object Loading : UiState()
    class ErrorState(val e: Throwable) : UiState()
}
