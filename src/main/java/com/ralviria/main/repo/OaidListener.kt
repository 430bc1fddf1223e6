package com.ralviria.main.repo

import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class OaidListener(
  private val continuation: CancellableContinuation<String>
) : OnGetOaidListener {

  /**
   * Drops callbacks arriving after cancellation or after the first one.
   */
  override fun onGetOaid(s: String) {
    if (continuation.isActive) {
      continuation.resume(s)
    }
  }
}
