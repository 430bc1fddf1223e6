/*
 * Reads one query parameter from a URI string. Blank input, an opaque URI (on which
 * getQueryParameter throws) or an absent key gives null.
 */
package com.ralviria.main.util

import android.net.Uri

fun getQueryParam(uri: String?, key: String?): String? {
  val r = uri.isNullOrBlank() || key.isNullOrBlank()
  if (r) return null
  val parsed = uri?.let { Uri.parse(it) }
  return if (parsed != null && !parsed.isOpaque) parsed.getQueryParameter(key) else null
}
