/*
 * Shows one blog post's media full-screen in a horizontal pager, starting at the index passed by
 * the launcher, with an "n of total" indicator and a bottom menu that downloads the item on
 * screen. onCreate checks the intent extras, then copies the blog and its media into the shared
 * EnlargeViewModel before any page is built. The pager's page callback keeps currentPosition and
 * viewModel.currentIndex in step with the visible page. downloadCurrentMedia reads
 * currentPosition, so the item it saves is always the page last reported by that callback.
 */
package com.ralviria.main.view.enlarge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.model.net.BlogMediaModel
import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.databinding.ActivityEnlargeBinding
import com.ralviria.main.view.ErrorFragment
import com.ralviria.main.viewmodel.EnlargeViewModel
import com.belvotro.tyrande.DTrace
import com.ralviria.main.util.showToast
import com.ralviria.main.util.toastRes

/**
 * @description 放大模式
 */
class EnlargeActivity : BaseActivity() {

    private val viewModel by viewModels<EnlargeViewModel>()
    private lateinit var mAdapter: EnlargePagerAdapter
    /**
     * -1 means "no position yet". It is replaced by the intent extra, then by every page
     * selection.
     */
    private var currentPosition = -1
    private lateinit var mBlog: BlogModel
    /**
     * The first onPageSelected comes from the programmatic jump in initViewPager, not from a user
     * swipe, so this flag keeps that first one out of the swipe trace.
     */
    private var isInitialPage = true
    /**
     * Ensures SLIP_END is traced at most once per activity instance, even if the user leaves the
     * last page and returns to it.
     */
    private var hasReachedEnd = false

    companion object Launcher {
        /**
         * The extra keys here must match the ones read in onCreate, which reads the blog back with
         * getSerializable.
         */
        fun start(context: Context, blog: BlogModel, position: Int) {
            val extras = bundleOf(
                "blog" to blog,
                "blog_enlarge_pos" to position
            )
            val intent = Intent(context, EnlargeActivity::class.java).also {
                it.putExtras(extras)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The position falls back to -1 both when there are no extras and when the key is absent,
        // and either case ends in the early finish below.
        val blog = intent.extras?.getSerializable("blog") as BlogModel?
        currentPosition = intent.extras?.getInt("blog_enlarge_pos", -1) ?: -1
        // The early finish is taken when the media list is null or empty or no start
        // position was passed; after this point the blog is force-unwrapped.
        if (blog?.media.isNullOrEmpty() || currentPosition == -1) {
            showToast(this, "打开失败！")
            finish()
            return
        }
        mBlog = blog!!
        viewModel.blog = mBlog
        viewModel.mediaList = mBlog.media?.toMutableList()
        // A media item with no photo URL maps to an empty string rather than being dropped, so
        // imageUrls stays index-aligned with mediaList.
        viewModel.imageUrls = mBlog.media?.map { it.photo?.url ?: "" }
        val binding = ActivityEnlargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 隐藏状态栏
        ViewCompat.getWindowInsetsController(binding.root)?.hide(WindowInsetsCompat.Type.statusBars())

        initViewPager(binding)
        initImageIndicator(binding)

        binding.bottomNav.itemIconTintList = null
        initBottomNavigation(binding)
    }

    private fun initImageIndicator(binding: ActivityEnlargeBinding) {
        binding.textView.let {
            // The total comes from mediaSize, while the pager counts the media list. With a start
            // index of 2 and five items, the text is built from 3 and 5.
            it.text = getString(R.string.enlarge_indication, currentPosition + 1, mBlog.mediaSize)
            val cSet = ConstraintSet()
            // 指示器顶部避开状态栏
            cSet.clone(binding.root)
            cSet.run {
                // The top margin is the status bar height plus any margin set on the view. For
                // example, a 24 px bar and an 8 px margin give 32 px.
                connect(
                    it.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    getStatusBarHeight() +
                            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                )
                applyTo(binding.root)
            }
        }
    }

    private fun initBottomNavigation(binding: ActivityEnlargeBinding) {
        // Returning true for every item marks it as selected. Items other than download do
        // nothing.
        binding.bottomNav.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.bottom_menu_download -> {
                    downloadCurrentMedia()
                }
            }
            true
        }
    }

    private fun initViewPager(binding: ActivityEnlargeBinding) {
        // The media list is known to be non-empty from the check in onCreate. The media type and
        // blog id are the same for every page.
        mAdapter = EnlargePagerAdapter(this, mBlog.media!!, mBlog.mediaType, mBlog.id)
        binding.viewPager.adapter = mAdapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The callback is registered before setCurrentItem so the jump to the start position also
        // updates the indicator and currentPosition.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                viewModel.currentIndex = position
                val mediaCount = mBlog.mediaSize
                binding.textView.let {
                    it.text = getString(R.string.enlarge_indication, position + 1, mediaCount)
                }
                // 第一次滑动时不统计（因为第一次是自动滑动的）
                if (isInitialPage) {
                    isInitialPage = false
                } else { // 滑到了其他页
                    DTrace.event(this@EnlargeActivity, "BLOG", "LARGE_PIC", "SLIP")
                }
                // 滑到最后一页，并且之前还没滑到最后一页
                if (currentPosition + 1 == mediaCount && !hasReachedEnd) {
                    DTrace.event(this@EnlargeActivity, "BLOG", "LARGE_PIC", "SLIP_END")
                    hasReachedEnd = true
                }
            }
        })
        // Passing false jumps straight to the start page with no animation across the earlier
        // pages.
        binding.viewPager.setCurrentItem(currentPosition, false)
    }

    private fun downloadCurrentMedia() {
        viewModel.download(
            this,
            mBlog.media!![currentPosition],
            mBlog.id,
            object : EnlargeViewModel.DownloadCallback {
                override fun onPermissionAllowed() {
                    DTrace.event(
                        this@EnlargeActivity,
                        "DOWNLOAD",
                        "LIMIT_PHOTO_ALLOW",
                        ""
                    )
                }

                // This callback and the three below it wrap their work in runOnUiThread because
                // they show toasts.
                override fun onPermissionDenied(deniedPermission: List<String>) {
                    runOnUiThread {
                        DTrace.event(
                            this@EnlargeActivity,
                            "DOWNLOAD",
                            "LIMIT_PHOTO_DISALLOW",
                            ""
                        )
                        toastRes(this@EnlargeActivity, R.string.toast_request_permission_deny)
                    }
                }

                override fun onSuccess(traceValue: String) {
                    runOnUiThread {
                        DTrace.event(
                            this@EnlargeActivity,
                            "DOWNLOAD",
                            "DOWN_OK",
                            traceValue
                        )
                        toastRes(this@EnlargeActivity, R.string.toast_download_success)
                    }
                }

                // A null exception message becomes an empty string in both the trace event and the
                // toast text.
                override fun onError(e: Throwable, traceValue: String) {
                    runOnUiThread {
                        val errorMessage = e.message
                        DTrace.event(
                            this@EnlargeActivity,
                            "DOWNLOAD",
                            "DOWN_FAIL",
                            traceValue,
                            errorMessage ?: ""
                        )
                        val errorMessageStr =
                            getString(R.string.toast_download_fail, e.message ?: "")
                        showToast(this@EnlargeActivity, errorMessageStr)
                    }
                }

                override fun onStart(traceValue: String) {
                    runOnUiThread {
                        DTrace.event(
                            this@EnlargeActivity,
                            "DOWNLOAD",
                            "START_DOWN",
                            traceValue,
                            true
                        )
                        showToast(this@EnlargeActivity, "开始下载")
                    }
                }
            })
    }

    /**
     * Every page uses the same fragment kind, chosen by the blog's single media type rather than
     * by each item.
     */
    class EnlargePagerAdapter(
        fragmentActivity: FragmentActivity,
        private val mPageData: List<BlogMediaModel>,
        private val mMediaType: Int,
        private val mBlogId: Int,
    ) : FragmentStateAdapter(fragmentActivity) {

        /**
         * The page count follows the list passed in, not the blog's mediaSize.
         */
        override fun getItemCount(): Int = mPageData.size

        /**
         * Type 1 builds an image page and type 2 a video page. Any other value shows
         * ErrorFragment. Each page gets only its index (and the blog id for video), not the media
         * item itself.
         */
        override fun createFragment(position: Int): Fragment {
            return when (mMediaType) {
                1 -> EnlargeImageFragment().apply {
                    arguments = Bundle().also {
                        it.putInt("blog_media_index", position)
                    }
                }
                2 -> EnlargeVideoFragment().apply {
                    arguments = Bundle().also {
                        it.putInt("blog_media_index", position)
                        it.putInt("blog_id", mBlogId)
                    }
                }
                else -> ErrorFragment()
            }
        }
    }
}
