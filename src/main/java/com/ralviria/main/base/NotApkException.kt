/*
 * IllegalStateException carrying the fixed message that this is not an apk.
 */
package com.ralviria.main.base

class NotApkException : IllegalStateException("This is not an apk.")
