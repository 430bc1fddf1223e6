package com.ralviria.main.business.standby

/**
 * Initial value of StandbyViewModel's holder state, before anything is held.
 */
object StandbyHolder
