/*
 * Represents the result of gathering an ad's descriptive values, as one of two sealed cases that
 * callers can match exhaustively with when.
 */
package com.belvotro.baggins.helper

sealed interface AdNecessaryValues {

    /**
     * Carries the same six values as Available, but nullable, plus a from string that Available
     * lacks.
     */
    data class ValueMissed(
        val from: String,
        val name: String?,
        val version: String?,
        val developer: String?,
        val permissionUrl: String?,
        val privacyUrl: String?,
        val functionsUrl: String?
    ): AdNecessaryValues

    data class Available(
        val name: String,
        val version: String,
        val developer: String,
        val permissionUrl: String,
        val privacyUrl: String,
        val functionsUrl: String,
    ): AdNecessaryValues
}
