// Stand-in for the Android-PickerView base view (com.bigkoo.pickerview), of which no version is served.
// Holds the picker content in a bottom dialog: subclasses put their views into contentContainer.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {
    protected final Context context;
    protected PickerOptions mPickerOptions;
    protected ViewGroup contentContainer;
    private Dialog dialog;
    private boolean cancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /**
     * A plain white vertical layout here; the library inflates its base layout and takes the
     * content container from it.
     */
    protected void initViews() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = container;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public BasePickerView setOutSideCancelable(boolean isCancelable) {
        cancelable = isCancelable;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public boolean isDialog() {
        return false;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Always a bottom Dialog here; the library attaches a non-dialog picker to the activity's
     * decor view, with animation.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
