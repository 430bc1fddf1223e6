/*
 * Binds the three pointer ImageViews and the ClockView of the clock_pointer_small_layout resource
 * to final fields, using the same ids and order as the large variant. inflate attaches the layout
 * into a given parent and binds that parent. bind resolves each id in turn and throws a
 * NullPointerException naming the first one that is not found.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.widget.clock.ClockView;

public final class ClockPointerSmallLayoutBinding implements ViewBinding {
    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ClockView viewClock;

    @NonNull
    public final ImageView imgDisc;

    @NonNull
    public final ImageView imgEffect;

    @NonNull
    public final View rootView;

    public ClockPointerSmallLayoutBinding(@NonNull View rootView, @NonNull ImageView imgBack,
                                          @NonNull ImageView imgDisc, @NonNull ImageView imgEffect,
                                          @NonNull ClockView viewClock) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgDisc = imgDisc;
        this.imgEffect = imgEffect;
        this.viewClock = viewClock;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The container passed here is both the attach target and the binding root returned by
     * getRoot.
     */
    @NonNull
    public static ClockPointerSmallLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The runtime check is needed because the @NonNull annotation does not reject null by
        // itself.
        if (parent == null) throw new NullPointerException("parent");
        // With a non-null root, the inflater attaches the content to parent, so parent, and not
        // the return value, is bound.
        inflater.inflate(R.layout.clock_pointer_small_layout, parent);
        return bind(parent);
    }

    /**
     * Only a complete pass returns, and it does so from inside the labelled block. Any null lookup
     * jumps past the block to the throw.
     */
    @NonNull
    public static ClockPointerSmallLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.hour_pointer;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.minute_pointer;
            ImageView imgDisc = ViewBindings.findChildViewById(rootView, id);
            if (imgDisc == null) {
                break missingId;
            }

            id = R.id.second_pointer;
            ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
            if (imgEffect == null) {
                break missingId;
            }

            id = R.id.clock_view;
            ClockView viewClock = ViewBindings.findChildViewById(rootView, id);
            if (viewClock == null) {
                break missingId;
            }


            return new ClockPointerSmallLayoutBinding(rootView, imgBack, imgDisc, imgEffect,
                    viewClock);
        }
        // For example, if the three pointers resolve but clock_view is absent, id is
        // R.id.clock_view and its resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView
                .getResources().getResourceName(id)));
    }
}
