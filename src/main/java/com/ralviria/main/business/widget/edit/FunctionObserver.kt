/*
 * Adapts a nullable-argument function into a LiveData Observer whose identity follows the wrapped
 * function.
 */
package com.ralviria.main.business.widget.edit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) = function.invoke(t)

    /**
     * Two wrappers around the same function compare equal and hash alike, so an equal wrapper can
     * stand in for the one registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
