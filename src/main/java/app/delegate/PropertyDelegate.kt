/*
 * Read-write contract: get yields a V for a receiver and property, and set replaces it.
 */
package app.delegate

import kotlin.reflect.KProperty

interface PropertyDelegate<T, V> {

    fun get(thisRef: T, property: KProperty<*>): V

    fun set(thisRef: T, property: KProperty<*>, value: V)

}
