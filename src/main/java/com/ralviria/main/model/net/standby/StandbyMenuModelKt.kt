/*
 * Top-level TAG constant, exposed to Java as StandbyMenuModelKt.TAG.
 */
@file:JvmName("StandbyMenuModelKt")

package com.ralviria.main.model.net.standby

const val TAG = "Standby"
