package eventbus

import androidx.lifecycle.MutableLiveData

/**
 * App-wide bus of LiveData channels keyed by name ("collection_list_change", "album_list_change",
 * "widget_list_change"...). A channel is made on first use and kept for the process; like any
 * LiveData it hands its last value to a new observer.
 */
object EventBus {
    private val channels = HashMap<String, MutableLiveData<Any?>>()

    val instance: EventBus get() = this

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> channel(key: String): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData<Any?>() } as MutableLiveData<T>

    fun <T> get(key: String): MutableLiveData<T> = channel(key)

    fun <T> with(key: String): MutableLiveData<T> = channel(key)

    fun <T> getChannel(key: String): MutableLiveData<T> = channel(key)

    fun <T> liveDataFor(key: String): MutableLiveData<T> = channel(key)
}
