/*
 * Shows a full-width, bottom-anchored dialog that lists launchable apps grouped by first letter
 * and filters them as the user types. onViewCreated builds the AppsAdapter and wires the search
 * box, buttons, scroll listener and alphabet slider. loadAppList then queries the package manager
 * off the main thread and submits the result to the adapter. The adapter regroups apps into sorted
 * letter keys on every submit or filter, reports those keys to the slider and flattens the groups
 * into its rows. Picking an app opens AppIconPicker, whose callback forwards the app through
 * onAppSelected and dismisses both dialogs.
 */
package com.ralviria.main.view.appwidget.dialog

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogAppsPickerBinding
import com.ralviria.main.model.card.AppInfo
import com.ralviria.main.util.PinyinUtils.getChar
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.setVisible
import com.ralviria.main.util.spToPx
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import com.ralviria.main.util.logWarn
import kotlin.coroutines.EmptyCoroutineContext

class AppsPickerDialog: BaseDialogFragment() {
    companion object {
        private const val DEBUG_TAG = "AppsPickerDialog"
    }

    /**
     * Assigned in onCreateView; everything else reads it null-safely.
     */
    private var binding: DialogAppsPickerBinding? = null

    private var adapter: AppsAdapter? = null

    /**
     * The factory adds a Job, so cancelChildren in onDestroyView stops pending loads while leaving
     * the scope usable for a later view.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext)

    /**
     * Returns one entry per launcher activity, so an app with two launcher activities appears
     * twice. Loading labels and icons is slow, which is why loadAppList runs this on
     * Dispatchers.Default.
     */
    private fun queryLaunchableApps(manager: PackageManager): List<AppInfo> {
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        val activities = manager.queryIntentActivities(intent, 0)
        return activities.mapNotNull { ri ->
            val activityInfo = ri?.activityInfo ?: return@mapNotNull null
            val appLabel = activityInfo.loadLabel(manager).toString()
            AppInfo(appName = appLabel, appPackage = activityInfo.packageName).also {
                it.icDrawable = activityInfo.loadIcon(manager)
            }
        }
    }

    /**
     * The query runs on Default through flowOn, and collection runs on Main. On failure, catch
     * only logs, so the adapter keeps whatever list it had. onCompletion hides the loading bar
     * after both success and failure.
     */
    private fun loadAppList(manager: PackageManager): Job {
        return scope.launch(Dispatchers.Main) {
            flow {
                val apps = queryLaunchableApps(manager)
                emit(apps)
            }.flowOn(Dispatchers.Default).catch {
                logWarn(DEBUG_TAG, throwable = it) { "catch when loading apps..." }
            }.onStart {
                binding?.loadingBar?.show()
            }.onCompletion {
                binding?.loadingBar?.hide()
            }.collectLatest {
                adapter?.submitApps(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.Theme_MyWebi_Dialog_AppPicker)
        // Back presses and outside touches do not close the dialog; the clearIcon click handler is
        // the only way out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogAppsPickerBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cancels an in-flight load so it cannot touch the adapter or loading bar after the view
        // is gone.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is cleared after it is used, so onConfirm fires at most once even if
        // onDismiss is called again.
        editorListener?.onConfirm()
        editorListener = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Stretches the window to full width and pins it to the bottom of the screen; this
            // runs on every onStart.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        // The iconView (clear) button shows only while there is text, and every keystroke regroups
        // the adapter.
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            binding?.iconView?.setVisible(text.isNotEmpty())
            adapter?.filterApps(text)
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding ?: return

        binding.alphaBetaSlider.apply {
            markRadius = 10f.dpToPx
            textSize = 12f.spToPx
            markColor = context.getColorCompat(R.color.colorAccent)
            textColorUnSelected = context.getColorCompat(com.belvotro.davinci.R.color.grey)
            textColorSelected = context.getColorCompat(R.color.textColorPrimary)
        }

        // The adapter lambdas capture this view's binding, so a new adapter is built each time the
        // view is created.
        adapter = AppsAdapter(onAppPicked = {
            showAppIconPicker(it)
        }, onLettersChanged = {
            binding.alphaBetaSlider.setAbcList(it)
        })
        binding.appsList.adapter = adapter
        // clearIcon dismisses the dialog, while iconView empties the search field, which in turn
        // resets the filter through textWatcher.
        binding.clearIcon.setOnClickListener(::onCancelClick)
        binding.iconView.setOnClickListener { onClearClick(binding, it) }
        binding.searchInput.addTextChangedListener(textWatcher)
        binding.appsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // If the layout manager is not linear this gives 0. If no row is fully visible it
                // gives -1, which getSectionForPosition maps to 0 whenever any group exists.
                val index = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstCompletelyVisibleItemPosition() ?: 0
                val sectionIndex = adapter?.getSectionForPosition(index) ?: 0
                binding.alphaBetaSlider.setSelectedAbcIndex(sectionIndex)
            }
        })

        val packageManager = requireContext().packageManager
        loadAppList(packageManager)
    }

    private var editorListener: ConfirmListener? = null
    fun setEditorListener(listener: ConfirmListener?) {
        this.editorListener = listener
    }

    override fun showSelf(fm: FragmentManager?, tag: String, allowStateLoss: Boolean) {
        super.showSelf(fm, tag, allowStateLoss)
        // onClose is reported after the dialog has been asked to show.
        editorListener?.onClose()
    }

    private var onAppSelected: ((AppInfo) -> Unit)? = null
    fun setOnAppSelected(function: ((AppInfo) -> Unit)?) {
        this.onAppSelected = function
    }
    fun getOnAppSelected(): ((AppInfo) -> Unit)? {
        return this.onAppSelected
    }

    private fun showAppIconPicker(appInfo: AppInfo) {
        // If there is no parent fragment manager, the pick is silently ignored.
        val manager = safeParentFragmentManager ?: return
        AppIconPicker { picker, app ->
            getOnAppSelected()?.invoke(app)
            picker.dismiss()
            this@AppsPickerDialog.dismiss()
        }.apply {
            updateAppInfo(appInfo)
        }.showSelf(manager, "AppIconPicker")
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onClearClick(binding: DialogAppsPickerBinding, view: View) {
        binding.searchInput.setText("")
    }

    class AppsAdapter(
        onAppPicked: ((AppInfo) -> Unit)? = null,
        private val onLettersChanged: ((Collection<String>) -> Unit)? = null
    ): BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_select_app) {
        /**
         * Iteration order of this map matches the row order built in regroupApps, and
         * getSectionForPosition relies on that.
         */
        private var pinyinGroups: MutableMap<String, MutableList<AppInfo>>? = null
        private var allApps: List<AppInfo>? = null

        init {
            // Positions can be stale after a regroup, so a missing item is logged instead of
            // invoking the callback.
            setOnItemClickListener { _, _, position ->
                val app = getItemOrNull(position)
                if (app == null) {
                    logWarn(DEBUG_TAG) { "missed app position(${position})..." }
                    return@setOnItemClickListener
                }
                onAppPicked?.invoke(app)
            }
        }

        /** Maps an item position to the index of the letter group it falls in. */
        fun getSectionForPosition(position: Int): Int {
            // Example with groups A(3) and B(2): positions 0–2 give 0, 3–4 give 1, and anything
            // past 4 gives 2, the group count.
            var sectionIndex = 0
            var itemCount = 0
            (pinyinGroups ?: emptyMap()).forEach { (_, apps) ->
                itemCount += apps.size
                // For example, position 3 with groups A(3) and B(2): after A the running total is
                // 3, which is not greater than 3, so the loop moves on and B returns 1.
                if (itemCount > position) {
                    return sectionIndex
                }
                sectionIndex++
            }
            return sectionIndex
        }

        override fun convert(holder: BaseViewHolder, item: AppInfo) {
            holder.getViewOrNull<ImageView>(R.id.icon_view)?.setImageDrawable(item.getDefaultIcon(context))
            holder.getViewOrNull<TextView>(R.id.label_view)?.text = item.appName
        }

        // Keys starting with '#' are sorted after all letters.
        private fun comparator(a: String, b: String): Int {
            // Only the first character is compared, so two keys with the same first character
            // count as equal and share one map entry. For example, "A" vs "C" gives 65 - 67 = -2,
            // so A sorts first.
            return when {
                (a[0] == '#' && b[0] == '#') -> 0
                (a[0] == '#') -> 1
                (b[0] == '#') -> -1
                else -> runCatching { a[0].code - b[0].code }.getOrDefault(0)
            }
        }

        private fun regroupApps(apps: List<AppInfo>?) {
            val groups = sortedMapOf<String, MutableList<AppInfo>>(::comparator)
            apps?.forEach { app ->
                val word = app.appName?.firstOrNull() ?: '#'
                val key = getChar(word).uppercase()
                // Lookup goes through the comparator, so apps whose keys start with the same
                // character are appended to one list.
                val items = groups[key] ?: mutableListOf()
                items.add(app)
                groups[key] = items
            }
            pinyinGroups = groups
            val letters = groups.keys
            onLettersChanged?.invoke(letters)
            // Clears all rows before re-adding them group by group in key order.
            setList(null)
            groups.forEach { (_, apps) ->
                addData(apps)
            }
            if (letters.isEmpty()) {
                // The empty view is set only when no group exists, for example when a filter
                // matches nothing.
                setEmptyView(R.layout.w_layout_empty)
            }
        }

        fun filterApps(text: CharSequence?) {
            if (text.isNullOrBlank()) {
                regroupApps(allApps)
                return
            }
            val filtered = allApps?.filter {
                // The match is case-sensitive on the trimmed query. Apps with a null name are
                // always kept.
                it.appName?.contains(text.trim()) ?: true
            }
            regroupApps(filtered)
        }

        fun submitApps(it: List<AppInfo>?) {
            // allApps always holds the full unfiltered list. A new submit therefore shows every
            // app even if search text is already present, until the next keystroke filters again.
            regroupApps(it)
            allApps = it
        }
    }
}
