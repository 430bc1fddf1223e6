// Stand-in for the Android-PickerView listener (com.bigkoo.pickerview), of which no version is served.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
