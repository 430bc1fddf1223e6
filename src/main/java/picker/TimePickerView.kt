/*
 * Shows a dialog-style wheel of five interval choices and reports the chosen interval in
 * milliseconds. The constructor stores the options and inflates the layout, and it tags the finish
 * and cancel buttons so that one click handler can tell them apart. Clicking either button
 * dismisses the picker.
 */
package picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.SinglePickerView
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.ralviria.main.R
import com.ralviria.main.util.castOrNull

class TimePickerView(pickerOptions: PickerOptions) : BasePickerView(pickerOptions.context),
    View.OnClickListener {

    private var wheelView: WheelView? = null

    private var dismissListener: SinglePickerView.OnDismissListener? = null

    private var intervalSelectListener: SinglePickerView.OnIntervalSelectListener? = null

    init {
        mPickerOptions = pickerOptions
        if (pickerOptions.onIntervalSelectListener != null) {
            intervalSelectListener = pickerOptions.onIntervalSelectListener
        }
        val context = pickerOptions.context
        initView(context)
    }

    private fun initView(context: Context) {
        initViews()
        LayoutInflater.from(context).inflate(R.layout.layout_recording_interval, contentContainer)
        val tvSubmit = findViewById(R.id.tv_finish)
        val tvCancel = findViewById(R.id.tv_cancel)
        tvSubmit.tag = "submit"
        tvCancel.tag = "cancel"
        tvSubmit.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        setOutSideCancelable(mPickerOptions.cancelable)
        wheelView = findViewById(R.id.wv_recording_interval).castOrNull<WheelView>()
        wheelView?.setLineSpacingMultiplier(3F)
        wheelView?.setTextSize(17F)
        // The initial selection comes from option1, which indexes the adapter's list, so only 0 to
        // 4 are meaningful values.
        wheelView?.setCurrentItem(mPickerOptions.option1)
        wheelView?.setItemsVisibleCount(7)
        wheelView?.setDividerType(WheelView.DividerType.ROUND_RECTANGLE)
        wheelView?.setAdapter(IntervalAdapter())
    }

    override fun isDialog(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        // Only the two tagged buttons register this handler, so the tag is one of the two strings
        // set in initView.
        val tag = v.tag as String
        if (tag == "submit") {
            val proportion = wheelView?.currentItem
            intervalSelectListener?.let {
                // Maps the wheel index to the label at the same position in IntervalAdapter. For
                // example, index 3 gives 6*60*60*1000 = 21,600,000 ms, and a null or unexpected
                // index gives 0.
                val interval = when (proportion) {
                    0 -> 10 * 60 * 1000L
                    1 -> 30 * 60 * 1000L
                    2 -> 60 * 60 * 1000L
                    3 -> 6 * 60 * 60 * 1000L
                    4 -> 12 * 60 * 60 * 1000L
                    else -> 0L
                }
                intervalSelectListener?.onSelect(interval)
            }
        } else if (tag == "cancel") {
            if (mPickerOptions != null && mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener?.onClick(v)
            }
        }
        // This runs after either button, so the picker closes whether the choice was confirmed or
        // cancelled.
        dismiss()
        dismissListener?.onDismiss()
    }


    class IntervalAdapter : WheelAdapter<String> {
        /**
         * The order must match the index-to-interval mapping in onClick.
         */
        private val items: List<String> = listOf("10分钟", "30分钟", "1小时", "6小时", "12小时")

        override fun getItemsCount(): Int {
            return items.size
        }

        override fun getItem(index: Int): String {
            return items[index]
        }

        override fun indexOf(o: String): Int {
            return items.indexOf(o)
        }
    }
}
