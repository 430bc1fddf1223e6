/*
 * Unchecked exception with only a message; the gallery dialog reports a denied permission with it.
 */
package com.ralviria.main.util

class PermissionException constructor(
  message: String
) : RuntimeException(message) {
  companion object {
    private const val serialVersionUID = -562021231250762928L
  }
}
