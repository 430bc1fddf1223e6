/*
 * Fetches text library entries over the network and stores per-key lists in MMKV. fetchTextLib
 * logs and reports any request error and returns null, but gives an empty set when the response
 * has no data. loadTextLib and saveTextLib build the same storage key from their key argument, so
 * a list saved under a key is read back with that key.
 */
package com.ralviria.main.repo

import androidx.annotation.WorkerThread
import app.api.TextLibApi
import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.main.util.logError
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.ResponseModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.decodeTypedOrDefault
import app.storage.encodeAllToDefault

object TextLibRepo {

  @WorkerThread
  suspend fun fetchTextLib(ids: String): Set<TextLibModel>? {
    // The request runs on IO; its outcome is handed back on Main
    var outcome: Outcome<ResponseModel<Set<TextLibModel>>> = withContext(Dispatchers.Main) {
      try {
        Outcome.Success(withContext(Dispatchers.IO) {
          Net.create(TextLibApi::class.java).fetchTextLibsByTagIds(ids)
        })
      } catch (e: Exception) {
        Outcome.Failure(e)
      }
    }
    if (outcome is Outcome.Success) {
      try {
        return outcome.model.data ?: emptySet()
      } catch (e: Exception) {
        // An error while reading the model falls through to the failure branch, so it is logged
        // and reported too.
        outcome = Outcome.Failure(e)
      }
    }
    if (outcome is Outcome.Failure) {
      val error = outcome.error
      error.logError("Error occured.", report = true, throwable = error)
    }
    // Reached only after a failure.
    return null
  }

  @Suppress("UNCHECKED_CAST")
  @WorkerThread suspend fun loadTextLib(key: String): List<TextLibModel>? =
    withContext(Dispatchers.IO) {
      val storageKey = "key_words_lib_style_$key"
      val mmkv = MMKV.defaultMMKV()
        ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
      mmkv.decodeTypedOrDefault(storageKey, List::class.java, null) as List<TextLibModel>?
    }

  @WorkerThread suspend fun saveTextLib(key: String, textLib: List<TextLibModel>) {
    withContext(Dispatchers.IO) {
      encodeAllToDefault(
        "key_words_lib_style_${key}" to textLib
      )
    }
  }
}
