/*
 * Exposes one root view through getRoot, which returns whatever View was last assigned to the
 * public, non-final rootView field.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewWordsLibOneOneLargeBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
