/*
 * Builds APK install intents: getFileUri turns a file into a content Uri through the FileProvider
 * authority named after the package plus ".provider", and createInstallIntent wraps such a Uri for
 * viewing as a package archive.
 */
package com.ralviria.main.util

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.ralviria.main.base.BaseApplication
import java.io.File

object ApkInstallUtils {

  fun getFileUri(file: File): Uri {
    val context = BaseApplication.context
    return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
  }

  fun createInstallIntent(data: Uri): Intent {
    val intent = Intent(Intent.ACTION_VIEW).apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
    }
    // Read permission lets the receiving installer open the content Uri.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.setDataAndType(data, "application/vnd.android.package-archive")
    return intent
  }
}
