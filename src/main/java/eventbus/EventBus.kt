package eventbus

import androidx.lifecycle.MutableLiveData

/**
 * In-process event channels: one MutableLiveData per key, shared by every caller that asks for
 * that key, so a value posted under a key reaches every observer of it (the last value is kept).
 */
object EventBus {
    private val channels = HashMap<String, MutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> channel(key: String): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    // The same channel under the other names its callers use.
    fun <T> with(key: String): MutableLiveData<T> = channel(key)

    fun <T> get(key: String): MutableLiveData<T> = channel(key)

    fun <T> getChannel(key: String): MutableLiveData<T> = channel(key)

    fun <T> liveDataFor(key: String): MutableLiveData<T> = channel(key)
}
