// Stand-in for the Android-PickerView listener (com.bigkoo.pickerview), of which no version is served.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
