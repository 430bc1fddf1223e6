package com.ralviria.main.business.standby

/**
 * Events StandbyViewModel.onEvent handles; both reload the style groups.
 */
sealed class StandbyEvent {
    object Show : StandbyEvent()

    object Dismiss : StandbyEvent()
}
