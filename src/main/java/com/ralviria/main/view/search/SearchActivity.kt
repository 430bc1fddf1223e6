/*
 * Hosts the search screen: it reads intent extras into SearchViewModel, then either runs the
 * search at once and shows the result fragment, or shows the entry fragment with the keyboard
 * open. Title bar actions and the view model's keyword LiveData drive later switches between the
 * two fragments, which share one container and are found by tag. A companion counter shared by all
 * instances tracks how many search pages are alive, so only the last one destroyed sends the
 * exposure trace.
 */
package com.ralviria.main.view.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.ActivitySearchBinding
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.viewmodel.SearchViewModel

class SearchActivity : BaseActivity() {
    private val mBinding by lazy { ActivitySearchBinding.inflate(layoutInflater) }
    private val mViewModel: SearchViewModel by viewModels()
    private val mAppScene by lazy { AppScene.SearchWaterfall }
    /**
     * Set only from the "direct_to_result" extra; defaults to false when the intent has no extras.
     */
    private var directToResult = false
    private var entryPoint: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(mBinding.root)
        // Must run before setupTitleBar and the branch below, since both read the keyword and flag
        // it fills in.
        readIntentExtras()
        initObservers()
        setupTitleBar()
        if (directToResult) {
            val keyword = mViewModel.keyword
            if (keyword != null) {
                mViewModel.search(keyword)
            }
            // Committed without a back stack entry, so a back press leaves the page instead of
            // returning to an entry fragment that was never shown.
            showResultFragment(false)
        } else {
            showEntryFragment()
            mBinding.searchTitleBar.showKeyboard()
        }
        // Null is treated as zero, so the first page opened makes the count 1.
        val num = activeInstances
        activeInstances = (num ?: 0) + 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // With two pages open the count goes 2 to 1 and nothing is traced; closing the last gives
        // 0, which triggers the trace and resets the counter to null. A configuration change still
        // decrements, but the recreated page increments again in onCreate.
        val num = activeInstances
        val count = num?.minus(1)
        activeInstances = count
        // The last open search page reports the exposures of the shared feed
        if (!isChangingConfigurations && count != null && count <= 0) {
            mViewModel.traceExposeBlock(mAppScene.name, count)
            activeInstances = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this page pushes its source again; any other
        // entry point pushes nothing.
        val str = entryPoint
        if (str == "main_search") {
            BlogSourceStack.pushSource(MainBlogSource.MainSearch)
        } else if (str == "category_search") {
            BlogSourceStack.pushSource(MainBlogSource.CategorySearch)
        }
    }

    fun initObservers() {
        // A non-blank keyword opens results with the default back stack entry, so back returns to
        // the entry fragment.
        mViewModel.keywordData.observe(this) { keyword: String ->
            mBinding.searchTitleBar.setSearchKeyword(keyword)
            if (keyword.isBlank()) {
                mBinding.searchTitleBar.showKeyboard()
            } else {
                showResultFragment()
                mBinding.searchTitleBar.hideKeyboard()
            }
        }
        mViewModel.isPoppedLiveData.observe(this) { isPopped: Boolean ->
            if (isPopped) {
                mBinding.searchTitleBar.showKeyboard(true)
            }
        }
    }

    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            mViewModel.keyword = extras.getString("search_hint_keyword", null)
            directToResult = extras.getBoolean("direct_to_result", false)
            entryPoint = extras.getString("search_entry_point")
        }
    }

    fun setupTitleBar() {
        val keyword = mViewModel.keyword
        if (!(keyword == null || keyword.isBlank())) {
            val titleBar = mBinding.searchTitleBar
            titleBar.setSearchKeyword(mViewModel.keyword)
            titleBar.showKeyboard(true)
        }
        mBinding.searchTitleBar.onSearchTitleBarListener = object : SearchTitleBar.OnSearchTitleBarListener {
            override fun onSearch(text: String) {
                mViewModel.search(text)
                mViewModel.hasMore = false
            }

            override fun onBack() {
                finish()
            }

            override fun onClear() {
                // Clearing only acts while results are shown; the back press then pops back to the
                // entry fragment.
                if (supportFragmentManager.findFragmentByTag("SearchResultFragment") == null) {
                    return
                }
                onBackPressed()
            }
        }
    }

    fun showEntryFragment() {
        // Skips the swap when a result fragment is already present, so it is not replaced by the
        // entry page.
        if (supportFragmentManager.findFragmentByTag("SearchResultFragment") != null) {
            return
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(mBinding.fragmentContainer.id, SearchEntryFragment(), "SearchEntryFragment")
        beginTransaction.commit()
    }

    fun showResultFragment(addToBackstack: Boolean = true) {
        if (supportFragmentManager.findFragmentByTag("SearchResultFragment") != null) {
            return
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(mBinding.fragmentContainer.id, SearchResultFragment(), "SearchResultFragment")
        if (addToBackstack) {
            beginTransaction.addToBackStack("SearchResultFragment")
        } else {
            beginTransaction.replace(mBinding.fragmentContainer.id, SearchResultFragment(), "SearchResultFragment")
        }
        beginTransaction.commit()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        // Number of search pages currently alive
        private var activeInstances: Int? = null

        /**
         * A null bundle starts the page with no extras, which leads to the entry fragment path.
         */
        fun start(context: Context, bundle: Bundle?) {
            val intent = Intent(context, SearchActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
