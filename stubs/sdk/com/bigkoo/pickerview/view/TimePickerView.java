// Stand-in for the Android-PickerView date picker (com.bigkoo.pickerview), of which no version is served:
// year, month and day wheels starting on today; confirming hands the picked day to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView implements View.OnClickListener {
    private static final int YEAR_SPAN = 100;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final int startYear;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        contentContainer.addView(PickerButtons.create(context, this));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        Calendar today = Calendar.getInstance();
        // Years run fifty either side of the current year, and any start date or date range set in
        // the options is ignored. The library honours those settings and otherwise defaults to
        // 1900 through 2100.
        startYear = today.get(Calendar.YEAR) - YEAR_SPAN / 2;
        List<String> years = new ArrayList<>();
        for (int i = 0; i <= YEAR_SPAN; i++) {
            years.add((startYear + i) + "年");
        }
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        List<String> days = new ArrayList<>();
        // The day wheel always holds 31 rows, where the library shortens it to the length of the
        // chosen month.
        for (int i = 1; i <= 31; i++) {
            days.add(i + "日");
        }
        yearWheel = createWheel(years, today.get(Calendar.YEAR) - startYear);
        monthWheel = createWheel(months, today.get(Calendar.MONTH));
        dayWheel = createWheel(days, today.get(Calendar.DAY_OF_MONTH) - 1);
        wheels.addView(yearWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(monthWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(dayWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        contentContainer.addView(wheels);
        setOutSideCancelable(pickerOptions.cancelable);
    }

    private WheelView createWheel(List<String> items, int current) {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setAdapter(new ListWheelAdapter<>(items));
        wheel.setCurrentItem(current);
        return wheel;
    }

    /** The picked day at midnight; a day past the end of the month rolls back to its last day. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getCurrentItem() + 1, maxDay));
        return calendar.getTime();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PickerButtons.ID_SUBMIT) {
            if (mPickerOptions.timeSelectListener != null) {
                mPickerOptions.timeSelectListener.onTimeSelect(getDate(), v);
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
