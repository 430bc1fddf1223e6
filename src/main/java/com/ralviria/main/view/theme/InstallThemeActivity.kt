/*
 * Runs the theme-install screen: onCreate reads a ThemeModel from the "theme_detail" extra, and
 * InstallThemeViewModel is built from it, then each ThemeState the view model emits updates the
 * step images and animations and calls the next step. EmptyState starts the image download,
 * ResourcesLoaded starts the batch widget install, and SuccessState shows the guide dialog and
 * sends a tracking event. ErrorState opens ThemeApplyDialog plus an interstitial ad, and
 * UriSelected sets the system wallpaper. The viewModel field must be assigned before themeModel is
 * first read, because the factory dereferences it with !!.
 */
package com.ralviria.main.view.theme

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.app.WallpaperManager

import androidx.activity.viewModels
import androidx.core.net.toFile
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.belvotro.baggins.view.CommonPopUpAdView
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityInstallThemeBinding
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.Daily
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.toast
import com.ralviria.main.view.ad.PopUpAdView
import com.ralviria.main.view.ad.interstial.InterstitialAdDialog

import kotlinx.coroutines.launch

import org.json.JSONObject

class InstallThemeActivity : BaseActivity() {

    private val binding by lazy { ActivityInstallThemeBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate; stays null when the extra is missing or has another type, and in that
     * case the activity finishes before themeModel is ever touched.
     */
    var viewModel: ThemeModel? = null

    /**
     * Created on first access in initCollectors; the factory's viewModel!! throws if this is read
     * before onCreate has assigned viewModel.
     */
    private val themeModel: InstallThemeViewModel by viewModels {
        InstallThemeViewModelFactory(viewModel!!, this)
    }

    /**
     * Built only when showPopUpAdDialog first needs it, so screens that never reach ErrorState
     * never create it.
     */
    private val popUpAdView: CommonPopUpAdView by lazy { PopUpAdView(this) }

    companion object {
        /**
         * The bundle must carry a ThemeModel under "theme_detail"; without it onCreate shows a
         * toast and finishes at once.
         */
        fun start(context: Context, bundle: Bundle) {
            context.startActivity(Intent(context, InstallThemeActivity::class.java).putExtras(bundle))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null for a missing extra or one of another type instead of
        // throwing.
        viewModel = intent?.extras?.get("theme_detail") as? ThemeModel
        if (viewModel == null) {
            toast("请刷新网络")
            finish()
            // Returning here skips setContentView and observer registration for the finished
            // activity.
            return
        }
        setContentView(binding.root)

        binding.titleBar.setOnLeftClick { finish() }
        binding.titleBar.title = "退出安装"

        // Swallow clicks on the step image
        binding.stepThreeImage.setOnClickListener { }
        initCollectors()
    }

    private fun initCollectors() {
        // The observer is bound to this activity's lifecycle, so states arrive only while it is
        // active; each state's class name is logged first.
        themeModel.uiState.observe(this) {
            logDebug(this, it.javaClass.simpleName)
            // Any exception thrown while handling a state is caught and only its message is
            // logged, so the observer keeps receiving later states.
            try {
                when (it) {
                    is ThemeState.EmptyState -> {
                        binding.loadingAnimation.isVisible = true
                        binding.loadingAnimation.playAnimation()
                        themeModel.downloadThemeImages(this)
                    }
                    is ThemeState.ResourcesLoaded -> {
                        binding.loadingAnimation.isVisible = false
                        binding.stepThreeImage.setImageResource(R.drawable.ic_check_circle)
                        binding.loadingAnimation.cancelAnimation()

                        binding.errorAnimation.isVisible = true
                        binding.errorAnimation.playAnimation()
                        // The errorAnimation view stays visible as the in-progress indicator until
                        // SuccessState hides it.
                        themeModel.installBatchAppWidget()
                    }
                    is ThemeState.SuccessState -> {
                        binding.errorAnimation.isVisible = false
                        binding.errorAnimation.cancelAnimation()
                        binding.successAnimation.isVisible = true
                        binding.successAnimation.playAnimation()

                        binding.stepFiveImage.setImageResource(R.drawable.ic_check_circle)
                        themeModel.showGuideDialog()

                        // Inside run, onlyVipCanUse, title and id refer to the ThemeModel's
                        // fields; nothing is tracked when viewModel is null.
                        viewModel?.run {
                            DTracker.track(
                                this@InstallThemeActivity,
                                "THEME_SAVE",
                                JSONObject().apply {
                                    put("if_theme_vip", onlyVipCanUse)
                                    put("theme_name", title)
                                    put("theme_id", id.toString())
                                    put("if_download", true)
                                    put("if_widget_success", true)
                                }
                            )
                        }
                    }
                    is ThemeState.ErrorState -> {
                        // The lambda, which hides the success animation and marks step four, is
                        // handed to ThemeApplyDialog; the ad request below is made right after
                        // show returns.
                        ThemeApplyDialog.show(supportFragmentManager) {
                            binding.successAnimation.isVisible = false
                            binding.successAnimation.cancelAnimation()
                            binding.stepFourImage.setImageResource(R.drawable.ic_check_circle)
                        }
                        showPopUpAdDialog()
                    }
                    is ThemeState.LoadingState -> {
                        toast("安装主题失败，请重新安装!")
                        // The toast appears for every LoadingState, but the event is tracked only
                        // when loading is true, with if_widget_success set to false.
                        if (it.loading) {
                            viewModel?.run {
                                DTracker.track(
                                    this@InstallThemeActivity,
                                    "THEME_SAVE",
                                    JSONObject().apply {
                                        put("if_theme_vip", onlyVipCanUse)
                                        put("theme_name", title)
                                        put("theme_id", id.toString())
                                        put("if_download", it.loading)
                                        put("if_widget_success", false)
                                    }
                                )
                            }
                        }
                    }
                    is ThemeState.UriSelected -> {
                        setStaticWallpaper(it.uri, this)
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                logDebug(this, "initCollector" + e.message)
            }
        }
    }

    /**
     * Returns the launched Job; lifecycleScope cancels it when the activity is destroyed.
     */
    private fun setStaticWallpaper(uri: Uri, context: Context) = lifecycleScope.launch {
        try {
        val bitmap: Bitmap = try {
            // toFile accepts only file-scheme URIs and throws for others, which sends content URIs
            // to the content-resolver decoding below.
            BitmapFactory.decodeFile(uri.toFile().absolutePath)
        } catch (e: Exception) {
            // API 28 and later decode with ImageDecoder; older versions fall back to
            // MediaStore.getBitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(
                        context.contentResolver,
                        uri
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
        }
        val wallpaperManager = WallpaperManager.getInstance(context)
        wallpaperManager.setBitmap(bitmap)
        } catch (e: Exception) {
            logDebug(this@InstallThemeActivity, "setStaticWallpaper" + e.message)
        }
    }

    private fun showPopUpAdDialog() {
        // Passes the configured daily limit together with today's count, and the callback given to
        // loadAndShowAd adds one to that count.
        InterstitialAdDialog.loadAndShowAd(
            "InstallThemeActivity",
            this,
            "ap_012",
            popUpAdView,
            AppConfigRepo.apiSettingsModel.adThemeInstallFreePopCount,
            Daily.ThemeInstallFreePopupAd.getTodayCount()
        ) {
            Daily.ThemeInstallFreePopupAd.addCount(1)
        }
    }
}
