/*
 * Shows a bottom-aligned picker that lists health code items grouped under initial letters, with a
 * search box that filters by name and a letter slider that follows the scroll position. The caller
 * builds it with an activity, calls showDialog, and calls jumpToAppKey to load the items for one
 * app key. HealthCodeAdapter fetches those items through AppConfigRepo, caches them per key and
 * regroups them on every load or keystroke. Picking a row hands the item to the handler and
 * dismisses the dialog, and every dismissal reports onConfirm to closeListener.
 */
package com.ralviria.main.view.appwidget.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogHealthCodePickerBinding
import com.ralviria.main.databinding.ViewItemQrcodeBarBinding
import com.ralviria.main.model.net.HealthCodeItem
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.getChar
import com.ralviria.main.util.setVisible
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The defaults give the no-argument constructor that the fragment manager restores with; a restored
 * dialog has no handler and no codes, so it closes itself.
 */
class HealthCodePickerDialog constructor(
    private val context: FragmentActivity? = null,
    private val closeListener: ConfirmListener? = null,
    onSelectedHandler: ((HealthCodeItem) -> Unit)? = null
) : BaseDialogFragment() {

    /**
     * Assigned in init when an activity is given, otherwise in onCreateView.
     */
    private lateinit var binding: DialogHealthCodePickerBinding

    init {
        // With this early inflation, binding exists before the view is created, so
        // onLetterSetChanged can write to abSlider when jumpToAppKey loads items first.
        if (context != null) binding = DialogHealthCodePickerBinding.inflate(LayoutInflater.from(context))
    }

    // The first onCreateView reuses the binding inflated above; a restored dialog, given no
    // activity, inflates its own
    private var isInitialBinding: Boolean = context != null

    fun showDialog() {
        // Without an activity there is no fragment manager, so nothing is shown and closeListener
        // is not called.
        val qrcodePicker = context?.supportFragmentManager?.beginTransaction() ?: return
        qrcodePicker.add(this, "HealthCodePickerDialog")
        closeListener?.onClose()
        qrcodePicker.commitAllowingStateLoss()
    }

    /**
     * Each adapter position is one letter group, so the slider index that onScrolled sets matches
     * a group.
     */
    private val adapter = HealthCodeAdapter(
        onLetterSetChanged = { letters ->
            binding.abSlider.setAbcList(letters.toList())
        },
        onItemSelected = {
            onSelectedHandler?.invoke(it)
            dismissAllowingStateLoss()
        }
    )

    private var textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // The clear button is visible only while the search text is not empty.
            binding.barCode.setVisible(s.isNotEmpty())
            // Each keystroke regroups the stored unfiltered list, so deleting characters brings
            // rows back.
            adapter.filterItems(s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.HealthCodePickerDialogTheme)
        setCancelable(true)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isInitialBinding) isInitialBinding = false
        else binding = DialogHealthCodePickerBinding.inflate(inflater)

        return binding.root
    }

    /**
     * This runs on every dismissal: after a pick, after a back press or outside touch (the dialog
     * is cancelable), and after the self-dismiss of a restored instance, which has no listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.onConfirm()
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so it can be stretched to full width here and pinned to
        // the bottom.
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Clearing the text fires the watcher with empty input, which restores the full list.
            barCode.setOnClickListener { inputText.setText("") }

            inputText.addTextChangedListener(textWatcher)

            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val firstVisibleItemPosition = recyclerView.layoutManager
                        .castOrNull<LinearLayoutManager>()
                        ?.findFirstVisibleItemPosition()
                    // If the layout manager is not a LinearLayoutManager, the position is null and
                    // the slider falls back to index 0.
                    binding.abSlider.setSelectedAbcIndex(firstVisibleItemPosition ?: 0)
                }
            })
        }
    }

    fun jumpToAppKey(appKey: String?) {
        // A null key falls back to a fixed default key.
        adapter.setJumpAppKey(appKey ?: "ALIPAY")
    }

    /**
     * Each item is a letter-to-items entry, rendered as a page with a header and one row per item.
     */
    class HealthCodeAdapter(
        private val onLetterSetChanged: ((Set<String>) -> Unit)?,
        private val onItemSelected: ((HealthCodeItem) -> Unit)?,
    ) : BaseQuickAdapter<Map.Entry<String, List<HealthCodeItem>>, BaseViewHolder>(
        R.layout.layout_health_code_grid_page, ArrayList()
    ) {
        /**
         * The unfiltered list for the current key, and the source for every filter.
         */
        private var allItems: List<HealthCodeItem>? = null
        /**
         * A null result is stored but misses the ?.let lookup in setJumpAppKey, so that key is
         * fetched again next time.
         */
        private val itemsByAppKey = linkedMapOf<String, List<HealthCodeItem>?>()

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: Map.Entry<String, List<HealthCodeItem>>) {
            holder.getViewOrNull<TextView>(R.id.tvHeaderTitle)?.text = item.key

            val listQrcode = holder.getViewOrNull<LinearLayout>(R.id.qrcodeBarList)
            // Holders are recycled, so old rows are removed before the rows for this entry are
            // inflated.
            listQrcode?.removeAllViews()
            item.value.orEmpty().forEach { itemData ->
                ViewItemQrcodeBarBinding.inflate(LayoutInflater.from(context), listQrcode, true)
                    .run {
                        textSubtitle1.text = itemData.name
                        root.setOnClickListener {
                            onItemSelected?.invoke(itemData)
                        }
                    }
            }
        }

        // Groups the items by the uppercased initial of their name, sorted by that initial
        @SuppressLint("NotifyDataSetChanged")
        fun mapPinyin(items: List<HealthCodeItem>?) {
            val data = items.orEmpty().groupBy {
                // A missing or empty name falls back to '#' before getChar and uppercasing.
                getChar(it.name?.firstOrNull() ?: '#').uppercase()
            }
            onLetterSetChanged?.invoke(data.keys)
            val list = data.entries
                .sortedWith(Comparator { o1, o2 -> o1.key[0] - o2.key[0] })
            setList(list)
        }

        fun filterItems(keyword: CharSequence?) {
            if (keyword.isNullOrBlank()) {
                mapPinyin(allItems)
            } else {
                mapPinyin(allItems?.filter { item ->
                    item.name?.contains(keyword.trim()) ?: true
                })
            }
        }

        fun setJumpAppKey(appKey: String) {
            // A cache hit updates synchronously and returns before any fetch.
            itemsByAppKey[appKey]?.let { items ->
                updateItems(items)
                return
            }
            // A miss fetches on the main dispatcher. Until that fetch stores its result, another
            // call for the same key starts another fetch.
            CoroutineScope(Dispatchers.Main).launch {
                val appCode = InfoUtils.instance.appCode
                // Only the entry for the requested key is used, and it may be null.
                val result = AppConfigRepo.fetchHealthCodes(appKey, appCode)[appKey]
                updateItems(result)
                itemsByAppKey[appKey] = result
            }
        }

        private fun updateItems(source: List<HealthCodeItem>?) {
            // The new list is shown unfiltered, whatever text is in the search box.
            mapPinyin(source)
            allItems = source
        }
    }

    companion object
}
