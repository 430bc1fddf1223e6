/*
 * Shows a dialog-style picker with one wheel of six fixed interval labels plus submit and cancel
 * buttons. The constructor copies the interval listener from the options and then builds the
 * views. On submit, onClick turns the wheel's current index into a millisecond interval for the
 * listener. On cancel, it forwards the click to the options' cancel listener. In every case it
 * then dismisses the picker and notifies any dismiss listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ralviria.main.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * 条件选择器
 */

public class SinglePickerView extends BasePickerView implements View.OnClickListener {
    /**
     * Tags attached to the two buttons in initView; onClick tells the buttons apart only by
     * comparing these strings.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private WheelView wheelView;
    /**
     * Starts as the listener from the options and can be replaced through
     * setOnIntervalSelectListener; onClick reads it at click time.
     */
    private OnIntervalSelectListener onIntervalSelectListener;

    private OnDismissListener onDismissListener;
    private View view;

    public SinglePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        onIntervalSelectListener = mPickerOptions.onIntervalSelectListener;
        initView(pickerOptions.context);
    }

    private void initView(Context context) {
        initViews();
        // The findViewById lookups below expect the buttons and the wheel to come from this
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.pickerview_single, contentContainer);
        // -----确定和取消按钮
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setOutSideCancelable(mPickerOptions.cancelable);
        // ----转轮
        wheelView = (WheelView) findViewById(R.id.single_wheel);
        wheelView.setLineSpacingMultiplier(3.0f);
        wheelView.setTextSize(17);
        // The default index from the options picks the starting item, set before the six-entry
        // adapter is attached.
        wheelView.setCurrentItem(mPickerOptions.option1);
        wheelView.setItemsVisibleCount(7);
        wheelView.setDividerType(WheelView.DividerType.ROUND_RECTANGLE);
        wheelView.setAdapter(new WheelAdapter() {
            // Display labels only, since onClick maps positions to durations; reordering or adding
            // entries here needs a matching change in that switch.
            private List<String> datas = Arrays.asList("15秒", "30秒", "45秒", "60秒", "2分钟", "60分钟");

            @Override
            public Object getItem(int index) {
                return datas.get(index);
            }

            @Override
            public int getItemsCount() {
                return datas.size();
            }

            @Override
            public int indexOf(Object o) {
                return datas.indexOf(o);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every view routed here must carry one of the two String tags set in initView.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            int intervalIndex = wheelView.getCurrentItem();
            if (onIntervalSelectListener != null) {
                long interval = 0;
                // Maps position to milliseconds to match the labels. For example, index 4 gives 2
                // * 60000 = 120000 and index 5 gives 3600000; any other index leaves interval at
                // 0.
                switch (intervalIndex) {
                    case 0:
                        interval = 15000;
                        break;
                    case 1:
                        interval = 30000;
                        break;
                    case 2:
                        interval = 45000;
                        break;
                    case 3:
                        interval = 60000;
                        break;
                    case 4:
                        interval = 2 * 60000;
                        break;
                    case 5:
                        interval = 60 * 60000;
                        break;
                }
                onIntervalSelectListener.onSelect(interval);
            }
        } else if (tag.equals(TAG_CANCEL)) {
            if (mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener.onClick(v);
            }
        }
        // Runs after either button and after the listener callbacks, so the picker closes on
        // submit and cancel alike and the dismiss listener fires last.
        dismiss();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    @Override
    public boolean isDialog() {
        return true;
    }

    public void setOnIntervalSelectListener(OnIntervalSelectListener onIntervalSelectListener) {
        this.onIntervalSelectListener = onIntervalSelectListener;
    }


    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnIntervalSelectListener {
        void onSelect(long interval);
    }

}
