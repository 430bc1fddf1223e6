/*
 * Bottom-anchored dialog that lists two payment channels, WeChat Pay and Alipay, in a vertical
 * RecyclerView. onCreate makes it non-cancelable and frameless, and onCreateView inflates the
 * layout and keeps the binding. onStart stretches the window to full width at the bottom, and
 * onViewCreated fills the adapter and wires the clicks. Tapping any channel row or firstText
 * dismisses the dialog.
 */
package com.ralviria.main.view.vip

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogPaySelectionGuideBinding
import com.ralviria.main.pay.PayChannelType

class PaymentSelectionDialog : BaseDialogFragment() {
    companion object {}

    /**
     * _binding is set in onCreateView, and binding throws if it is read before then, so use
     * binding only from onViewCreated onward.
     */
    private var _binding: DialogPaySelectionGuideBinding? = null
    private val binding: DialogPaySelectionGuideBinding
        get() = _binding!!

    private var adapter: Adapter = Adapter()

    /**
     * Built on first access in the order WeChat then Alipay, which is also the order the rows
     * appear on screen.
     */
    private val payChannelItems: List<PaymentChannelItem> by lazy {
        listOf(
            PaymentChannelItem(
                PayChannelType.Wechat, "微信支付",
                R.drawable.ic_wechat_channel_v1
            ), PaymentChannelItem(
                PayChannelType.Ali, "支付宝",
                R.drawable.ic_alipay_channel_v1
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With this false, back presses and outside touches do not dismiss the dialog; the user
        // closes it through the click handlers set in onViewCreated.
        isCancelable = false

        setStyle(
            STYLE_NO_FRAME,
            2131951981
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return DialogPaySelectionGuideBinding
            .inflate(inflater, container, false)
            .also {
                // Kept so that binding can reach the views later; attachToParent is false because
                // the fragment attaches the returned root itself.
                _binding = it
            }
            .root
    }

    override fun onStart() {
        super.onStart()

        // Done here rather than in onCreate because the dialog and its window exist by onStart; if
        // either is null the layout step is skipped.
        dialog?.apply {
            window?.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.setList(payChannelItems)
        // dismissAllowingStateLoss lets the dismiss go ahead even after the fragment's state has
        // been saved, where plain dismiss would throw.
        adapter.setOnItemClickListener { _, _, _ ->
            dismissAllowingStateLoss()
        }

        binding.listView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The qualified this is needed because inside apply a plain adapter would refer to the
            // RecyclerView's own property.
            adapter = this@PaymentSelectionDialog.adapter
        }

        binding.firstText.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Binds each item's icon and name into the iconImage and labelText views of
     * item_pay_selection.
     */
    class Adapter(layoutResId: Int = R.layout.item_pay_selection) :
        BaseQuickAdapter<PaymentChannelItem, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: PaymentChannelItem) {
            holder.getView<ImageView>(R.id.iconImage).setImageResource(item.iconRes)
            holder.getView<TextView>(R.id.labelText).setText(item.name)
        }
    }

    class PaymentChannelItem(
        val payChannel: PayChannelType, val name: String,
        @DrawableRes val iconRes: Int
    )
}
