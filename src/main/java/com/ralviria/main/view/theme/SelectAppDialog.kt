/*
 * Bottom dialog that lists app entries from an activity-scoped view model and reports the one
 * tapped. show() adds the fragment with the listener already set on it. The dialog observes
 * installedApps, fills the adapter and, for each new list, rebinds the click handler so that a tap
 * delivers that list's item and then dismisses. Tapping the first text dismisses without a choice.
 * The listener exists only in memory, so a dialog recreated from saved state closes itself at
 * once.
 */
package com.ralviria.main.view.theme

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogSelectAppBinding

class SelectAppDialog : BaseDialogFragment() {
    interface AppSelectListener {
        fun onAppSelected(appItem: AppItem)
    }

    private val viewModel: ChangeIconViewModel by activityViewModels()
    private var binding: DialogSelectAppBinding? = null
    private var listener: AppSelectListener? = null

    private val adapter = Adapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_Dialog)
        // The listener is not saved, so after recreation from saved state it is null; the dialog
        // closes instead of offering choices that no one would receive.
        if (listener == null && savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogSelectAppBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.let { window ->
                window.setLayout(-1, -2)
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.installedApps.observe(this) { list ->
            adapter.setList(list)
            // This is registered again for every emitted list, so position indexes the same list
            // the adapter is currently showing.
            adapter.setOnItemClickListener { _, _, position ->
                listener?.onAppSelected(list[position])
                dismissAllowingStateLoss()
            }
            binding?.let { binding ->
                binding.listView?.let { listView ->
                    listView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    listView.adapter = adapter
                }
            }
        }

        binding?.apply {
            firstText?.setOnClickListener(::dismissOnClick)
        }
    }

    private fun dismissOnClick(view: View) {
        dismissAllowingStateLoss()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, appSelectListener: AppSelectListener) {
            fragmentManager.beginTransaction().apply {
                // The listener is set on the new instance before add, so it is already in place
                // when onCreate checks it. commitAllowingStateLoss lets this commit run even after
                // the host has saved its state.
                add(SelectAppDialog().apply { listener = appSelectListener }, "SelectAppDialog")
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Binds each AppItem's icon and title into the row layout given by layoutResid.
     */
    class Adapter(layoutResid: Int = R.layout.item_app_select) : BaseQuickAdapter<AppItem,BaseViewHolder>(layoutResid) {

        override fun convert(holder: BaseViewHolder, item: AppItem) {
            holder.getView<ImageView>(R.id.icon_view).setImageDrawable(item.icon)
            holder.getView<TextView>(R.id.title_view).text = item.title
        }

    }
}
