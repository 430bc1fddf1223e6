/*
 * Walks the user through installing an APK with a transparent loading dialog that moves forward
 * one step each time it resumes. show builds an ACTION_VIEW intent for a FileProvider URI and
 * attaches the dialog. The first resume either starts the installer or, on API 26+ without
 * unknown-source permission, opens that settings screen once. The next resume after the installer
 * always shows the cancel toast and dismisses. Any exception shows the error toast and dismisses.
 */
package com.ralviria.main.view.others.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.util.toast
import java.io.File

class ApkInstallDialog : BaseDialogFragment() {

  private var installIntent: Intent? = null
  /**
   * Once true, the next resume shows the cancel toast and closes the dialog.
   */
  private var installAttempted = false

  /** Set once the unknown-sources settings screen has been opened. */
  private var permissionRequested = false

  fun setInstallIntent(intent: Intent?) {
    installIntent = intent
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.TorDialogTheme)
    // Back presses cannot close the dialog, so it only closes through dismissAllowingStateLoss in
    // onResume.
    isCancelable = false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return ViewLoadingBinding.inflate(inflater, container, false).root
  }

  /**
   * Runs when the dialog first shows and again when the user returns from the installer or
   * settings screen.
   */
  override fun onResume() {
    super.onResume()
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // On API 26+, the installer does not start until unknown-source installs are allowed.
        // Until then, the settings screen is opened once; if still not allowed, the dialog closes.
        if (!installAttempted && requireActivity().packageManager.canRequestPackageInstalls()) {
          installAttempted = true
          safeContext.startActivity(installIntent)
          return
        }
        if (!installAttempted) {
          if (permissionRequested) {
            safeContext.toast("安装取消")
            dismissAllowingStateLoss()
          } else {
            permissionRequested = true
            requireActivity().startActivity(
              Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + requireActivity().packageName)
              )
            )
          }
          return
        }
        // Only reached with installAttempted true, because both false cases returned above.
        if (installAttempted) {
          safeContext.toast("安装取消")
          dismissAllowingStateLoss()
        }
      } else {
        if (installAttempted) {
          safeContext.toast("安装取消")
          dismissAllowingStateLoss()
        } else {
          installAttempted = true
          safeContext.startActivity(installIntent)
        }
      }
    } catch (error: Throwable) {
      safeContext.toast("安装出现错误")
      dismissAllowingStateLoss()
    }
  }

  companion object {

    fun show(fm: FragmentManager, file: File) {
      val context = BaseApplication.appContext
      val intent = Intent(Intent.ACTION_VIEW)
      // NEW_TASK lets the intent start from a non-activity context, and the read grant lets the
      // installer open the content URI.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
      // The authority must match a provider declared as packageName plus ".provider";
      // getUriForFile throws here, outside the try, if the file is not under its configured paths.
      val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
      intent.setDataAndType(uri, "application/vnd.android.package-archive")
      ApkInstallDialog()
        .apply { setInstallIntent(intent) }
        .let {
          val trans = fm.beginTransaction()
          trans.add(it, "ApkInstallDialog")
          trans.commitAllowingStateLoss()
        }
    }
  }
}
