// Stand-in for the Android-PickerView options picker (com.bigkoo.pickerview), of which no version is served:
// one wheel per option level; confirming hands the picked row indexes to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        contentContainer.addView(PickerButtons.create(context, this));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = createWheel();
        wheel2 = createWheel();
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        contentContainer.addView(wheels);
        setOutSideCancelable(pickerOptions.cancelable);
    }

    private WheelView createWheel() {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        return wheel;
    }

    /**
     * The second wheel shows the list that belongs to the first wheel's starting row; a null list
     * leaves it empty.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheel1.setAdapter(new ListWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(mPickerOptions.option1);
        List<T> second = null;
        if (options2Items != null && !options2Items.isEmpty()) {
            int index = Math.max(0, Math.min(mPickerOptions.option1, options2Items.size() - 1));
            second = options2Items.get(index);
        }
        // Only the list for the starting row of wheel 1 is loaded, and this stub never refills
        // wheel 2 when wheel 1 scrolls. The library's linked picker swaps the second list to match
        // the row that wheel 1 is on.
        wheel2.setAdapter(new ListWheelAdapter<>(second));
        wheel2.setCurrentItem(mPickerOptions.option2);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PickerButtons.ID_SUBMIT) {
            if (mPickerOptions.optionsSelectListener != null) {
                int second = options2Items == null ? 0 : wheel2.getCurrentItem();
                mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), second, 0, v);
            }
        } else if (mPickerOptions.cancelListener != null) {
            mPickerOptions.cancelListener.onClick(v);
        }
        dismiss();
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }
}
