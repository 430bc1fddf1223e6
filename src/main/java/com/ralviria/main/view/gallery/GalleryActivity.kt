/*
 * Lets the user pick media and returns the chosen URIs to the caller. The GalleryViewModel is
 * built on first access from the min_count and max_count extras (defaulting to 1 and 9) and a
 * default folder title. onCreate inflates the layout, wires the title bar and action text,
 * registers LiveData observers and then asks the view model to fetch media. The observers swap the
 * album and media fragments, show or hide the bottom bar with a highlighted selection count,
 * recolor the upload text and set the title. Tapping the upload text while confirming is enabled
 * returns the list with RESULT_OK and finishes.
 */
package com.ralviria.main.view.gallery

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityGalleryBinding
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.toast
import com.ralviria.main.view.CenterTitleBar
import com.ralviria.main.viewmodel.GalleryViewModel
import com.ralviria.main.viewmodel.GalleryViewModel.SelectionState.SelectionChanged
import com.ralviria.main.viewmodel.GalleryViewModel.SelectionState.SelectionError
import com.ralviria.main.viewmodel.GalleryViewModel.SelectionState.SelectionIdle
import com.ralviria.main.viewmodel.GalleryViewModelFactory

class GalleryActivity : BaseActivity() {
    /**
     * The factory lambda runs on first access, which happens during onCreate, so the intent and
     * string resources are available by then; a missing extra falls back to 1 or 9.
     */
    private val viewModel: GalleryViewModel by viewModels {
        // 从 Intent 参数中获取定制化目标
        val minCount = intent.getIntExtra("min_count", 1)
        val maxCount = intent.getIntExtra("max_count", 9)

        // 从资源中获取默认文件夹名
        val folderName = getString(R.string.title_gallery_all_media)
        GalleryViewModelFactory(minCount, maxCount, folderName)
    }
    private val bindingLazy: Lazy<ActivityGalleryBinding> =
        lazy { ActivityGalleryBinding.inflate(layoutInflater) }

    /**
     * A private no-argument helper. The two-argument setResult call inside it resolves to
     * Activity.setResult, and finish resolves to the activity because Intent has neither.
     */
    private fun setResult() {
        // 取出媒体集
        val data = viewModel.getSelectedUris()

        with(Intent()) {
            // 设置集合 Key-Value
            putParcelableArrayListExtra("list", data)
            logDebug(this@GalleryActivity, "key:list, valueSize:${data.size}")

            // 设置返回结果
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    private fun setBottomBarsVisible(visible: Boolean) {
        with(bindingLazy.value) {
            val visibleState = if (visible) View.VISIBLE else View.GONE
            placeholderView.visibility = visibleState
            hintText.visibility = visibleState
            actionText.visibility = visibleState

            // 告知可视高度
            viewModel.setCurrentIndex(
                if (visible) placeholderView.layoutParams.height else -1
            )
        }
    }

    private fun initTitleBar() = with(bindingLazy.value.titleBar) {
        // 顶栏
        setBackClickListener { finish() }
        setBackgroundColor(Color.WHITE)

        // 点击标题栏通知 ViewModel
        setTitleClickListener {
            viewModel.toggleSelectionMode()
        }
    }

    private fun observeSelections() {
        viewModel.selectionState.observe(this) {
            // 底部选中栏状态监听
            when {
                it == SelectionIdle -> setBottomBarsVisible(false)

                it is SelectionError -> {
                    // 显示提示信息
                    it.e.message?.let { text -> toast(this, text) }
                }

                it is SelectionChanged -> {
                    if (it.currentSelectedMedia.size > 0) {
                        setBottomBarsVisible(true)

                        // 格式化字符串
                        val template = getString(
                            R.string.gallery_selected_count,
                            it.currentSelectedMedia.size,
                            viewModel.maxSelectCount
                        )
                        // The count span runs from just after the first space up to the first
                        // slash. For a formatted text like "Selected 3/9", that is indices 9 to
                        // 10, covering "3". The text must contain a slash after its first space,
                        // or setSpan rejects the range.
                        val countIndex = template.indexOf(' ') + 1
                        val slashIndex = template.indexOf('/')
                        val builder = SpannableStringBuilder.valueOf(template).apply {
                            // The red color and bold style share the same range, so only the
                            // current count is emphasized, not the maximum.
                            setSpan(
                                ForegroundColorSpan(
                                    ResourcesCompat.getColor(resources, R.color.red, theme)
                                ),
                                countIndex,
                                slashIndex,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )

                            // 设置粗体
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                countIndex,
                                slashIndex,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        bindingLazy.value.hintText.text = builder
                    } else {
                        // 没有选中项时隐藏底栏
                        setBottomBarsVisible(false)
                    }
                }
            }
        }
    }

    /**
     * 观察是否处于相册选择状态
     */
    private fun observeAlbumToggle() {
        viewModel.selectionMode.observe(this) { isExpand ->
            // 切换图库或相册内容区
            if (isExpand) {
                GalleryAlbumFragment.show(
                    supportFragmentManager, bindingLazy.value.fragmentContainer.id
                )
            } else {
                GalleryMediaFragment.show(
                    supportFragmentManager, bindingLazy.value.fragmentContainer.id
                )
            }

            //  旋转箭头
            val angle = if (isExpand) 180f else 0f
            val drawable = MediaUtils.loadRotatedDrawable(
                resources,
                R.drawable.default_arrow_down_light_icon,
                angle
            )
            bindingLazy.value.titleBar.setCompoundDrawable(
                CenterTitleBar.CompoundRelativeDrawableLocation.End,
                drawable
            )
        }
    }

    /**
     * Both upload labels use the same string and differ only in color. They are lazy so that
     * resources and theme are read after the activity is attached, and each is built once.
     */
    private val disableUploadText: Lazy<SpannableString> =
        lazy {
            SpannableString.valueOf(getString(R.string.gallery_upload)).apply {
                setSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            resources,
                            com.ralviria.main.R.color.uic_2D2D2D,
                            theme
                        )
                    ), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    private val enableUploadText: Lazy<SpannableString> =
        lazy {
            SpannableString.valueOf(getString(R.string.gallery_upload)).apply {
                setSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            resources,
                            com.ralviria.main.R.color.uic_08BFB7,
                            theme
                        )
                    ), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

    private fun initTextAction() = with(bindingLazy.value.actionText) {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT

        setOnClickListener {
            // 判断是否可点击
            if (viewModel.confirmEnabled.value == false) return@setOnClickListener

            // 返回图片集
            setResult()
        }
    }

    private fun initCollectors() {
        // 观察相册选择状态
        observeAlbumToggle()

        // 观察拾取状态
        observeSelections()

        // 观察当前确定按钮是否可点击
        viewModel.confirmEnabled.observe(this) {
            bindingLazy.value.actionText.apply {
                // Reuses the cached spannable for each state instead of rebuilding it.
                text = if (it) enableUploadText.value else disableUploadText.value
            }
        }

        // 观察文件夹名称
        viewModel.folderName.observe(this) {
            bindingLazy.value.titleBar.setTitle(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to bindingLazy inflates the layout here, and all later view access
        // reuses that binding.
        setContentView(bindingLazy.value.root)

        initTitleBar()
        initTextAction()
        initCollectors()

        // 查询媒体内容
        viewModel.fetchMediaInAlbum()
    }
}
