package eventbus

import androidx.lifecycle.MutableLiveData

/**
 * An app-wide LiveData bus: one MutableLiveData per key, created on first use and shared by every
 * poster and observer of that key.
 */
object EventBus {
    private val channels = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> get(key: String): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>
}
