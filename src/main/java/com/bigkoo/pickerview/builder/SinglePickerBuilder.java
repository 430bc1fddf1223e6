/*
 * Collects the settings for a single-wheel picker into one PickerOptions object through chained
 * setters that each return the builder. build() then hands that object to a new SinglePickerView,
 * which reads the context, listeners, default index and cancelable flag from it while building its
 * views.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.SinglePickerView;

public class SinglePickerBuilder {
    private PickerOptions mPickerOptions;

    public SinglePickerBuilder(Context mContext) {
        // The context is stored on the options because the view's constructor takes it from there
        // rather than as a separate argument.
        mPickerOptions = new PickerOptions(2);
        mPickerOptions.context = mContext;
    }

    /**
     * 设置左侧按钮监听
     *
     * @param listener cancel callback
     * @return builder
     */
    public SinglePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        this.mPickerOptions.cancelListener = listener;
        return this;
    }

    // 添加选中项点击监听事件
    public SinglePickerBuilder addOnIntervalSelectListener(SinglePickerView.OnIntervalSelectListener onIntervalSelectListener) {
        this.mPickerOptions.onIntervalSelectListener = onIntervalSelectListener;
        return this;
    }

    /**
     * 设置中间项基准显示位置下标
     *
     * @param option1 adapter下标
     * @return builder
     */
    public SinglePickerBuilder setDefaultIndex(int option1) {
        // Becomes the wheel's starting item; the wheel holds six entries, indexes 0 to 5.
        this.mPickerOptions.option1 = option1;
        return this;
    }

    /**
     * 点击屏幕空白处是否消失
     *
     * @param cancelable true if can cancel
     * @return builder
     */
    public SinglePickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }


    /**
     * Build the Picker
     *
     * @return Customized Picker
     */
    public SinglePickerView build() {
        return new SinglePickerView(mPickerOptions);
    }
}
