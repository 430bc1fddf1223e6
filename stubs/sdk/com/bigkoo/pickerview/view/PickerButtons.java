// Stand-in for the Android-PickerView title bar (com.bigkoo.pickerview), of which no version is served:
// the cancel and confirm buttons above the wheels.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PickerButtons {
    static final int ID_CANCEL = 0x7e0b0001;
    static final int ID_SUBMIT = 0x7e0b0002;

    private PickerButtons() {
    }

    static LinearLayout create(Context context, View.OnClickListener listener) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setId(ID_CANCEL);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(listener);
        TextView submit = new TextView(context);
        submit.setId(ID_SUBMIT);
        submit.setText("确定");
        submit.setGravity(Gravity.END);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(listener);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }
}
