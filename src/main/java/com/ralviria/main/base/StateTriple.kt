/*
 * Holds three values of independent generic types in one immutable value.
 */
package com.ralviria.main.base

data class StateTriple<V1, V2, V3>(
    val v1: V1,
    val v2: V2,
    val v3: V3
)
