/*
 * Exposes a FrameLayout as a view binding root; getRoot returns whatever was last assigned to the
 * public rootView field.
 */
package com.ralviria.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MacOsTypeLaunchRemoveViewBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
