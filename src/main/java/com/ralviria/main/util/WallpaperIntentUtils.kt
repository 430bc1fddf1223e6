/*
 * Builds an explicit ACTION_SET_WALLPAPER intent aimed at a fixed activity in another package. It
 * carries a content Uri made from a file through the FileProvider authority named after the
 * package plus ".provider", with read and persistable grants on it.
 */
package com.ralviria.main.util

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.ralviria.main.base.BaseApplication
import java.io.File

object WallpaperIntentUtils {

  // 壁纸插件 Activity 组件信息
  private val wallpaperComponent = ComponentName(
    "com.belvotro.wallpaperplugin",
    "com.belvotro.wallpaperplugin.MainActivity"
  )

  /**
   * 获取文件的 Content URI
   */
  fun getFileUri(file: File): Uri {
    val context = BaseApplication.context
    // FileProvider throws IllegalArgumentException when the file lies outside the paths the
    // provider declares.
    return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
  }

  /**
   * 创建设置壁纸的 Intent
   * @param data 壁纸文件的 Uri
   */
  fun createSetWallpaperIntent(data: Uri): Intent {
    return Intent().apply {
      action = Intent.ACTION_SET_WALLPAPER
      // FLAG_GRANT_PERSISTABLE_URI_PERMISSION 可持久化的 Uri 权限
      // FLAG_GRANT_READ_URI_PERMISSION 授予临时读取权限
      flags = Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
      // 指定接收壁纸的 Activity
      component = wallpaperComponent
      addCategory(Intent.CATEGORY_DEFAULT)
      // setData rather than setDataAndType, so the intent carries no MIME type.
      setData(data)
    }
  }
}
