/*
 * Persists one flag in the default MMKV store, saying whether an audio callback can be registered;
 * it reads true until set otherwise.
 */
package com.ralviria.main.model.card

import com.tencent.mmkv.MMKV
import app.storage.MmkvProperty

object StaticSystemInfo {

    const val TAG = "StaticSystemInfo"

    private const val canRegisterAudioCallbackKey = "ralviria_key_can_register_audio_callback"

    var canRegisterAudioCallback: Boolean by MmkvProperty(
        true,
        Boolean::class.javaObjectType,
        canRegisterAudioCallbackKey,
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )
}
