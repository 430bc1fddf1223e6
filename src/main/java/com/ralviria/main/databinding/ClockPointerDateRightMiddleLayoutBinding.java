/*
 * Binds the views of the clock_pointer_date_right_middle_layout resource to final, typed fields,
 * using the same ids and lookup order as the left-middle variant. inflate attaches the layout into
 * a caller's container and binds that container. bind then resolves three Guidelines, three
 * ImageViews, three TextViews and a ClockView one by one. The first id with no matching view stops
 * the walk with a NullPointerException that names it, so a binding that is returned has no null
 * fields.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.widget.clock.ClockView;

public final class ClockPointerDateRightMiddleLayoutBinding implements ViewBinding {
    @NonNull
    public final Guideline firstGuideline;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ClockView viewClock;

    @NonNull
    public final ImageView imgDisc;

    @NonNull
    public final ImageView imgEffect;

    @NonNull
    public final Guideline secondGuideline;

    @NonNull
    public final Guideline thirdGuideline;

    @NonNull
    public final TextView clockText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView lunarText;

    /**
     * Set to the parent container when built through inflate, so getRoot returns that container
     * and not a separately inflated view.
     */
    @NonNull
    public final View rootView;

    /**
     * Arguments come in this order: root, the three guidelines, the three pointers, then day, week
     * and dateText, and viewClock last. This differs from the field order, so match arguments by
     * name, not by position.
     */
    public ClockPointerDateRightMiddleLayoutBinding(@NonNull View rootView, @NonNull Guideline firstGuideline,
                                                    @NonNull Guideline secondGuideline, @NonNull Guideline thirdGuideline,
                                                    @NonNull ImageView imgBack, @NonNull ImageView imgDisc,
                                                    @NonNull ImageView imgEffect, @NonNull TextView lunarText,
                                                    @NonNull TextView clockText, @NonNull TextView dateText,
                                                    @NonNull ClockView viewClock) {
        this.rootView = rootView;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.thirdGuideline = thirdGuideline;
        this.imgBack = imgBack;
        this.imgDisc = imgDisc;
        this.imgEffect = imgEffect;
        this.lunarText = lunarText;
        this.clockText = clockText;
        this.dateText = dateText;
        this.viewClock = viewClock;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required: the layout's content ends up inside it and is then looked up from
     * it.
     */
    @NonNull
    public static ClockPointerDateRightMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation does not stop null at runtime, so this explicit check fails fast with the
        // message "parent" rather than failing later inside the inflater.
        if (parent == null) throw new NullPointerException("parent");
        // Calling the two-argument inflate with a non-null root attaches the content to parent.
        // The returned view is discarded because parent serves as the binding root.
        inflater.inflate(R.layout.clock_pointer_date_right_middle_layout, parent);
        return bind(parent);
    }

    /**
     * Each step assigns id, searches beneath rootView and leaves the block on a null result.
     * Falling out of the block therefore always means one view was missing.
     */
    @NonNull
    public static ClockPointerDateRightMiddleLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.first_guideline;
            Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
            if (firstGuideline == null) {
                break missingId;
            }

            id = R.id.second_guideline;
            Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline == null) {
                break missingId;
            }

            id = R.id.third_guideline;
            Guideline thirdGuideline = ViewBindings.findChildViewById(rootView, id);
            if (thirdGuideline == null) {
                break missingId;
            }

            // The pointer ids map to imgBack (hour_pointer), imgDisc (minute_pointer) and
            // imgEffect (second_pointer). day_text feeds lunarText and week_text feeds clockText
            // further down.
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

            id = R.id.day_text;
            TextView lunarText = ViewBindings.findChildViewById(rootView, id);
            if (lunarText == null) {
                break missingId;
            }

            id = R.id.week_text;
            TextView clockText = ViewBindings.findChildViewById(rootView, id);
            if (clockText == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.clock_view;
            ClockView viewClock = ViewBindings.findChildViewById(rootView, id);
            if (viewClock == null) {
                break missingId;
            }


            // Arguments are passed in lookup order, matching the constructor's parameters, not the
            // order of the field declarations.
            return new ClockPointerDateRightMiddleLayoutBinding(rootView, firstGuideline, secondGuideline, thirdGuideline,
                    imgBack, imgDisc, imgEffect, lunarText, clockText, dateText,
                    viewClock);
        }
        // id is the id that just failed. For example, if everything through week_text resolves but
        // dateText is absent, the message names R.id.dateText and clock_view is not looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView
                .getResources().getResourceName(id)));
    }
}
