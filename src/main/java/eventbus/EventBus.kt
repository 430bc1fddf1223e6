package eventbus

import androidx.lifecycle.MutableLiveData

/**
 * App-wide bus of LiveData channels by key: every caller asking for a key gets the same
 * MutableLiveData, so a value set or posted there reaches each observer of that key, and a later
 * observer still receives the last value.
 */
object EventBus {

    private val channels = HashMap<String, MutableLiveData<*>>()

    /**
     * The channel of [key], created empty on first use. Callers of one key must agree on [T].
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> liveDataFor(key: String): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>
}
