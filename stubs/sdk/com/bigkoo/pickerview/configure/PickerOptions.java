// Stand-in for the Android-PickerView options holder (com.bigkoo.pickerview), of which no version is served:
// the settings a builder collects and a picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.SinglePickerView;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int type;
    public Context context;

    public View.OnClickListener cancelListener;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public SinglePickerView.OnIntervalSelectListener onIntervalSelectListener;

    public int option1;
    public int option2;
    public int option3;

    public boolean cyclic;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;

    public boolean cancelable = true;
    public boolean isDialog;
    public int textGravity = Gravity.CENTER;
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;

    /**
     * Only the type is kept here; the library's constructor uses it to pick the options or time
     * layout resource.
     */
    public PickerOptions(int type) {
        this.type = type;
    }
}
