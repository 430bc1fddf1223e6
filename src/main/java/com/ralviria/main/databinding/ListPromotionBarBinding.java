/*
 * Exposes a PromotionView as a view binding root; getRoot returns whatever was last assigned to
 * the public rootView field.
 */
package com.ralviria.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralviria.main.business.home.widget.PromotionView;

public final class ListPromotionBarBinding implements ViewBinding {
    @NonNull
    public PromotionView rootView;

    @Override
    @NonNull
    public PromotionView getRoot() {
        return rootView;
    }
}
