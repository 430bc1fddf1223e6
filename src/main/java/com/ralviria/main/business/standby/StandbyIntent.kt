package com.ralviria.main.business.standby

/**
 * What StandbyActivity asks of StandbyViewModel.dispatch.
 */
sealed class StandbyIntent {
    /**
     * The screen was created.
     */
    object Init : StandbyIntent()

    /**
     * Fetch the style groups.
     */
    object GetStyles : StandbyIntent()
}
