/*
 * Shows a full-screen preview of a widget style passed in the launching Intent, drawn over a
 * wallpaper. onCreate sets the content view, makes the window draw edge to edge and hides the
 * navigation bars, then initView reads the "widget_style_model" and "size" extras. An
 * AppWidgetEntity goes to bindMacOsEntity, a SuperWidgetStyleV2 builds its own layout into
 * viewStubSuperWidgetV2, and anything else, null included, goes to applyAppWidgetStyle. That path
 * renders a bitmap, then for four super-widget types sets their clock, wallpaper and highlighted
 * image and may start a frame animation tied to the activity lifecycle. Callers open the screen
 * through start, which copies their Bundle into the Intent.
 */
package com.ralviria.main.business.widget.edit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.dwarf.utils.ScreenUtils
import com.ralviria.main.R
import com.ralviria.main.appwidget.superwidget.FrameAnimation
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityWidgetPreviewBinding
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.net.WidgetPreviewResource
import com.ralviria.main.model.settings.MacOsSettings
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.highlight
import com.ralviria.main.view.binding.ViewBindUtils

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

class WidgetPreviewActivity : BaseActivity() {
    private val binding by lazy {
        ActivityWidgetPreviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Window flags are applied after setContentView so that binding.root is attached when
        // hideNavigationBars looks up its insets controller.
        applyFullScreenFlags()
        hideNavigationBars()
        initView()
    }

    /**
     * With swipe-to-show behaviour the bars come back temporarily, so they are hidden again each
     * time the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideNavigationBars()
    }

    /**
     * The transition override runs after super.finish, so closing the preview fades it out instead
     * of using the default exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_anim, R.anim.fade_out_fast)
    }

    /**
     * On API 28+ content may extend into the display cutout. On API 30+ the decor stops fitting
     * system windows; older versions get the equivalent legacy layout flag.
     */
    private fun applyFullScreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attr = window.attributes
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    private fun hideNavigationBars() {
        val controller = ViewCompat.getWindowInsetsController(binding.root)
        controller?.hide(WindowInsetsCompat.Type.navigationBars())
        controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun initView() {
        // A missing extra or one that is not an AppWidgetStyle gives null, which falls through to
        // applyAppWidgetStyle and returns there early.
        val style = intent.extras?.getSerializable("widget_style_model") as? AppWidgetStyle
        // The int is used as an ordinal, so it must lie within the range of AppWidget.Size values
        // or the array access throws; an absent extra or absent Bundle selects index 0.
        val size = AppWidget.Size.values()[intent.extras?.getInt("size", 0) ?: 0]

        // Tapping anywhere on the content closes the preview.
        binding.contentLayout.setOnClickListener { finish() }

        if (style is AppWidgetEntity) {
            bindMacOsEntity(style)
        } else if (style is SuperWidgetStyleV2) {
            ViewBindUtils.bindImageUrl(
                binding.ivWallpaper,
                style.wallpaper,
                imageSize = 1000
            )

            // Clearing the container first keeps a re-bind from stacking a second layout on top.
            binding.viewStubSuperWidgetV2.removeAllViews()
            // The wallpaper is already handed to ivWallpaper above, and it is cleared on the style
            // object before bindLayout reads it; moving this line above the bind would leave
            // ivWallpaper with null.
            style.wallpaper = null
            val creator = style.bindLayout(this)

            creator?.setViewParent(binding.viewStubSuperWidgetV2)
            creator?.scaleToView(binding.viewStubSuperWidgetV2)
        } else {
            applyAppWidgetStyle(style, binding.widgetMainBg, size)
        }
    }

    /**
     * Only MacOs entities are drawn. Any other type returns before anything is bound.
     */
    private fun bindMacOsEntity(entity: AppWidgetEntity) {
        if (entity.type != AppWidget.Type.MacOs) {
            return
        }

        val macSettings = entity.settings as? MacOsSettings
        val uiSettings = AppConfigRepo.apiSettingsModel.widgetPreviewResource
        // A non-blank wallpaper from the entity's settings wins; a null or whitespace-only value
        // falls back to the remote backgroundUrl, which itself may be null.
        val wallpaper = macSettings?.wallpaper?.takeIf(String::isNotBlank) ?: uiSettings?.backgroundUrl

        ViewBindUtils.bindImageUrl(binding.ivWallpaper, wallpaper, null, null, null, null, 1000, null)
        val layout = entity.bindLayout(this) ?: return

        // Produces a "W:H" string for ConstraintLayout's dimensionRatio, e.g. defWidth 329 and
        // defHeight 155 give "329:155", so the container keeps the layout's proportions.
        val ratio = "${layout.defWidth}:${layout.defHeight}"

        binding.viewStubWidget.run {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also { params ->
                params.topMargin = (ScreenUtils.getStatusHeight(this@WidgetPreviewActivity) * 1.34).roundToInt()
                params.dimensionRatio = ratio
            }
        }
        // The parent is set before scaling, so scaleToView works against the container whose ratio
        // was just fixed.
        layout.setViewParent(binding.viewStubWidget)
        layout.scaleToView(binding.viewStubWidget)

        val adapter = IconAdapter()
        binding.recyclerView.adapter = adapter
        // A null icon list from the remote settings is passed straight to the adapter.
        adapter.setList(uiSettings?.icons)
    }

    /**
     * Fills each row with an icon image requested at size 200 with a placeholder colour, plus its
     * title; views missing from the row layout are skipped.
     */
    class IconAdapter : BaseQuickAdapter<WidgetPreviewResource.Icon, BaseViewHolder>(R.layout.bullet_macos_fun_item) {
        override fun convert(helper: BaseViewHolder, item: WidgetPreviewResource.Icon) {
            helper.getViewOrNull<ImageView>(R.id.iconImage)?.let { iconView ->
                ViewBindUtils.bindImageUrl(iconView, item.iconUrl, null, null, null, null, 200, R.color.icon_placeholder)
            }
            helper.getViewOrNull<TextView>(R.id.label)?.text = item.title
        }
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled when the activity is destroyed; the
     * returned Job is not used by initView.
     */
    private fun applyAppWidgetStyle(widget: AppWidgetStyle?, view: ImageFilterView, size: AppWidget.Size) = lifecycleScope.launch {
        val widget = widget ?: return@launch

        view.round = dpToPx(20f)
        // When no bitmap is produced, the view shows a translucent colour instead.
        val bitmap = WidgetImageRenderer.renderBitmap(context = this@WidgetPreviewActivity, style = widget, size = size)

        if (bitmap != null) {
            view.setImageBitmap(bitmap)
        } else {
            view.setImageResource(R.color.dwarf_Black20)
        }

        val root = binding.root
        val ivAnimator = root.findViewById<ImageView>(R.id.dwarf_iv_animator)

        val ceoImageResId = root.findViewById<LinearLayout>(R.id.dwarf_ceoImage)
        val paopaoImageResId = root.findViewById<LinearLayout>(R.id.dwarf_paopaoImage)
        val xiaojiImageResId = root.findViewById<LinearLayout>(R.id.dwarf_xiaojiImage)
        val yonghuImageResId = root.findViewById<LinearLayout>(R.id.dwarf_yonghuImage)

        val frameArrayRes = when (widget) {
            is SuperWidgetGirl -> {
                // Text size scales clockTextSize from a 375 dp reference width to the screen width
                // minus 45 dp. Example at density 3: 40 / 1125 * (1080 − 135) = 33.6. A null size
                // gives 0.
                root.findViewById<TextClock>(R.id.dwarf_tv_time).run {
                    textSize = ((widget.clockTextSize ?: 0) / dpToPx(375F) * (getScreenWidth(
                        this@WidgetPreviewActivity
                    ) - dpToPxInt(45)).toFloat())
                    widget.clockTextColor?.let { setTextColor(it) }
                }
                widget.superWidgetImage?.run {
                    // Replaces the wallpaper shown in ivWallpaper with the style's own image URI.
                    val uri = Uri.parse(wallpaperImg)
                    binding.ivWallpaper.setImageURI(uri)
                }
                ceoImageResId.highlight()
                // The chosen array becomes frameArrayRes; a null result means no frame animation
                // is started.
                R.array.img_ceo_animator
            }
            is SuperWidgetRabbit -> {
                root.findViewById<TextClock>(R.id.dwarf_xiaoji_time).run {
                    textSize = ((widget.clockTextSize ?: 0) / dpToPx(375F) * (getScreenWidth(
                        this@WidgetPreviewActivity
                    ) - dpToPxInt(45)).toFloat())
                    widget.clockTextColor?.let { setTextColor(it) }
                }
                widget.superWidgetImage?.run {
                    val uri = Uri.parse(wallpaperImg)
                    binding.ivWallpaper.setImageURI(uri)
                }
                paopaoImageResId.highlight()
                R.array.img_xiaoji_animator
            }
            is SuperWidgetPenguin -> {
                root.findViewById<TextClock>(R.id.dwarf_paopao_time).run {
                    textSize = ((widget.clockTextSize ?: 0) / dpToPx(375F) * (getScreenWidth(
                        this@WidgetPreviewActivity
                    ) - dpToPxInt(45)).toFloat())
                    widget.clockTextColor?.let { setTextColor(it) }
                }
                widget.superWidgetImage?.run {
                    val uri = Uri.parse(wallpaperImg)
                    binding.ivWallpaper.setImageURI(uri)
                }
                xiaojiImageResId.highlight()
                // This style sets its clock and wallpaper but returns no frame array, so it gets
                // no animation.
                null
            }
            is SuperWidgetUniverse -> {
                root.findViewById<TextClock>(R.id.dwarf_universe_time).run {
                    textSize = ((widget.clockTextSize ?: 0) / dpToPx(375F) * (getScreenWidth(
                        this@WidgetPreviewActivity
                    ) - dpToPxInt(45)).toFloat())
                    widget.clockTextColor?.let { setTextColor(it) }
                }
                widget.superWidgetImage?.run {
                    val uri = Uri.parse(wallpaperImg)
                    binding.ivWallpaper.setImageURI(uri)
                }
                yonghuImageResId.highlight()
                R.array.img_yonghu_animator
            }
            else -> {
                null
            }
        }

        // The animation starts only if the view's context is a BaseActivity. It is bound to that
        // lifecycle and plays at 33 fps with 250 dp frames in ivAnimator.
        frameArrayRes?.let {
            view.context.castOrNull<BaseActivity>()?.lifecycle?.let { lifecycle ->
                FrameAnimation()
                    .bindLifecycle(lifecycle)
                    .setFrameArrayRes(it)
                    .setFps(33)
                    .setFrameSize(dpToPxInt(250))
                    .setImageView(ivAnimator).start()
            }
        }
    }

    companion object {
        fun start(context: Context, extras: Bundle, launcher: ActivityResultLauncher<Intent>? = null) {
            val intent = Intent(context, WidgetPreviewActivity::class.java)
            intent.putExtras(extras)
            // With a launcher the activity is started for a result; otherwise a plain
            // startActivity is used.
            launcher?.launch(intent) ?: context.startActivity(intent)
        }
    }
}
