package delegate

import kotlin.properties.ReadWriteProperty

/**
 * A property that calls onChange after each assignment that changes its value, e.g. to redraw a
 * view when one of its attributes is set.
 */
fun <T> observableProperty(initialValue: T, onChange: () -> Unit): ReadWriteProperty<Any?, T> =
    kotlin.properties.Delegates.observable(initialValue) { _, oldValue, newValue ->
        if (oldValue != newValue) onChange()
    }
