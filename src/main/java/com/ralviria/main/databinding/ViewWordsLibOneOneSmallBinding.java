/*
 * Provides getRoot for a root view held in a mutable public field, returning null until a caller
 * assigns it.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewWordsLibOneOneSmallBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
