package com.ralviria.main.business.standby

import com.ralviria.main.model.net.standby.SceneGroup

/**
 * What StandbyViewModel reports about the style groups it loads. Empty is set when a load starts
 * and Loading when it ends.
 */
sealed class StandbyUiState {
    object Loading : StandbyUiState()

    object Empty : StandbyUiState()

    /**
     * Whether the groups replace those shown, and the groups.
     */
    class Success(val scenesPair: Pair<Boolean, List<SceneGroup>?>) : StandbyUiState()

    class Message(val message: String?) : StandbyUiState()

    class Failure(val throwable: Throwable) : StandbyUiState()
}
