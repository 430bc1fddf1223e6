package delegate

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Owner of properties made with [Delegates.create]: told after each of them is set.
 */
interface PropertyObserver {
    fun notifyPropertyChanged(property: KProperty<*>)
}

/**
 * Property delegates for custom views: a value that redraws its view when set.
 */
object Delegates {

    /**
     * Holds a value and runs onChange after every set, e.g. `by Delegates.observable(0, ::invalidate)`;
     * without onChange an owning View is redrawn.
     */
    fun <T> observable(initial: T, onChange: (() -> Unit)? = null): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            private var value = initial
            override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onChange?.invoke() ?: (thisRef as? View)?.invalidate()
            }
        }

    /**
     * Holds a value; after every set it runs onSet with the new value, then tells an owner that
     * is a [PropertyObserver] which property changed.
     */
    fun <T> create(initial: T, onSet: ((T) -> Unit)? = null): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            private var value = initial
            override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onSet?.invoke(value)
                (thisRef as? PropertyObserver)?.notifyPropertyChanged(property)
            }
        }
}
