package com.ralviria.main.repo

import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class OaidListener(
  private val continuation: CancellableContinuation<String>
) : OnGetOaidListener {

  /**
   * Drops callbacks arriving after cancellation or after the first one. The SDK answers null when
   * the device gives no OAID; that resumes with an empty id.
   */
  override fun onGetOaid(s: String?) {
    if (continuation.isActive) {
      continuation.resume(s.orEmpty())
    }
  }
}
