/*
 * Shows a non-cancelable, centred dialog that sets the device wallpaper from a URI and then plays
 * a short success sequence before closing itself. `show()` creates the fragment and fills
 * `wallpaperUri` and `showGuide` before adding it, and the coroutine launched in `init` reads
 * those fields once the fragment is started. The wallpaper is decoded and applied on the IO
 * dispatcher, and any failure there is swallowed so the animations still run. After roughly 1.5
 * seconds plus the time the wallpaper takes, the guide screen may be opened and the dialog
 * dismisses itself.
 */
package com.ralviria.main.view.appwidget.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.app.WallpaperManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.net.toFile
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogInstallSuperWidgetBinding
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.view.appwidget.ui.WidgetGuideActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 超级插件安装成功，设置壁纸，弹出 Loading Dialog
 */
class InstallSuperWidgetDialog : BaseDialogFragment() {
    /**
     * Inflated once on first use and never cleared, so every `onCreateView` call returns this same
     * root view.
     */
    private val binding by lazy { DialogInstallSuperWidgetBinding.inflate(layoutInflater) }
    /**
     * Must be set before the fragment starts. If it is null, the `!!` on it throws inside the
     * `try` below, the error is swallowed, and the sequence goes on without setting a wallpaper.
     */
    var wallpaperUri: Uri? = null
    /**
     * The guide activity is started only when this is false.
     */
    var showGuide = false

    init {
        // launchWhenStarted holds the body until the fragment reaches STARTED, so it runs after
        // show() has set wallpaperUri and showGuide, even though it is launched from the
        // constructor. It also pauses while the app is left, so dismiss() never runs after the
        // state is saved; the sequence goes on when the user returns.
        lifecycleScope.launchWhenStarted {
            binding.dialogInstallSearchClickAnimation.visibility = View.VISIBLE
            binding.dialogInstallSearchClickAnimation.playAnimation()
            try {
                // Suspends until decoding and `setBitmap` finish, so the loading animation stays
                // visible for the whole wallpaper step.
                setStaticWallpaper(wallpaperUri!!, safeContext)
            } catch (e: Throwable) {
                // 设置壁纸失败时忽略，继续播放动画
            }
            // Keeps the loading animation visible for at least one more second after the wallpaper
            // step before it switches to the success image.
            delay(1_000)
            binding.dialogInstallSearchClickAnimation.visibility = View.GONE
            binding.dialogInstallSearchClickAnimation.cancelAnimation()
            binding.dialogInstallDoneIv.setImageResource(R.drawable.img_wallpaper_succeed)
            binding.dialogInstallReminderAnimation.visibility = View.VISIBLE
            binding.dialogInstallReminderAnimation.playAnimation()
            // Gives the reminder animation half a second before the dialog is dismissed.
            delay(500)
            if (!showGuide) {
                WidgetGuideActivity.start(safeContext)
            }
            binding.dialogInstallReminderAnimation.cancelAnimation()
            dismiss()
        }
    }

    /**
     * First reads the URI as a plain file path. `toFile()` throws for URIs that do not use the
     * file scheme, and any exception falls back to the content resolver. That fallback uses
     * `ImageDecoder` on API 28 and later and `MediaStore.Images.Media.getBitmap` on older
     * versions.
     */
    private suspend fun setStaticWallpaper(staticWallpaperUri: Uri, mContext: Context) {
        withContext(Dispatchers.IO) {
            val staticWallpaper: Bitmap = try {
                BitmapFactory.decodeFile(staticWallpaperUri.toFile().absolutePath)
            } catch (e: Exception) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source =
                        ImageDecoder.createSource(mContext.contentResolver, staticWallpaperUri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(mContext.contentResolver, staticWallpaperUri)
                }
            }
            // Uses the application context so the manager is not tied to this fragment's host.
            WallpaperManager.getInstance(mContext.applicationContext)
                .setBitmap(staticWallpaper)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransTransparentDialogTheme)
        // Back presses and outside taps cannot close the dialog, so only the `dismiss()` at the
        // end of the sequence does.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Width is the smaller of 320dp and the screen width less 27.5dp on each side. For
            // example, a 360dp screen gives 360 − 55 = 305dp, while a 411dp screen gives 356dp,
            // which is capped to 320dp.
            it.setLayout(
                minOf(
                    320f.dpToPx(),
                    getScreenWidth(it.context) - 27.5f.dpToPx() * 2
                ).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.CENTER)
        }
    }

    companion object {
        /**
         * The fields are set on the instance before the transaction is committed.
         * `commitAllowingStateLoss` lets this run even after the host has saved its state.
         */
        fun show(fragmentManager: FragmentManager, uri: Uri, showGuide: Boolean) {
            val ft = fragmentManager.beginTransaction()
            val dialog = InstallSuperWidgetDialog()
            dialog.wallpaperUri = uri
            dialog.showGuide = showGuide
            ft.add(dialog, "InstallSuperWidgetDialog")
            ft.commitAllowingStateLoss()
        }
    }
}
