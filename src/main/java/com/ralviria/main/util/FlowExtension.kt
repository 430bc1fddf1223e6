/*
 * Launches collection of a flow in a given scope without waiting for it.
 */
package com.ralviria.main.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (value: T) -> Unit) {
    scope.launch { collect(action) }
}
