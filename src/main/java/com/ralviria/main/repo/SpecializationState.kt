/*
 * Tracks loading of the specialization summary: idle, loading, success holding one
 * SpecializationTotalModel, or error holding the throwable.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.SpecializationTotalModel

sealed class SpecializationState {
    object IdleState : SpecializationState()
    object LoadingState : SpecializationState()
    class SuccessState(val data: SpecializationTotalModel) : SpecializationState()
    class ErrorState(val e: Throwable) : SpecializationState()
}
