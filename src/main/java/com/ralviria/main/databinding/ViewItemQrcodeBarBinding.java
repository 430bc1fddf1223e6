/*
 * Wraps a layout whose root is itself a TextView. inflate builds that view, optionally attaches it
 * to the parent, and hands it to bind, which casts the root and stores the same object in both
 * fields.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewItemQrcodeBarBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView textSubtitle1;

    public ViewItemQrcodeBarBinding(@NonNull TextView rootView, @NonNull TextView textSubtitle1) {
        this.rootView = rootView;
        this.textSubtitle1 = textSubtitle1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemQrcodeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent. When
        // attachToParent is true, parent must be non-null because it is added to explicitly below.
        View root =
                inflater.inflate(com.ralviria.main.R.layout.view_item_qrcode_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemQrcodeBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView view = (TextView) rootView;
        return new ViewItemQrcodeBarBinding(view, view);
    }
}
