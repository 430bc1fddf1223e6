/*
 * Collects picker settings into one options object through chained setters, then hands that object
 * to a TimePickerView on build. The options exist and hold the context before any setter runs, so
 * the setters can be called in any order.
 */
package picker

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.SinglePickerView

class PickerBuilder(context: Context?) {
    private val options: PickerOptions = PickerOptions(2)

    fun setCancelListener(cancelListener: View.OnClickListener?): PickerBuilder {
        options.cancelListener = cancelListener
        return this
    }

    fun setOnIntervalSelectListener(
        onIntervalSelectListener: SinglePickerView.OnIntervalSelectListener?
    ): PickerBuilder {
        options.onIntervalSelectListener = onIntervalSelectListener
        return this
    }


    /**
     * Every view built from this builder shares the same options instance.
     */
    fun build(): TimePickerView {
        return TimePickerView(options)
    }

    fun setOption1(option1: Int): PickerBuilder {
        options.option1 = option1
        return this
    }

    fun setCancelable(cancelable: Boolean): PickerBuilder {
        options.cancelable = cancelable
        return this
    }

    init {
        options.context = context
    }
}
