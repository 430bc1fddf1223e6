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

/**
 * Binds clock_pointer_date_right_middle_layout. bind only builds an instance when it has found all
 * ten child views, so every field holds a real view.
 */
public final class ClockPointerDateRightMiddleLayoutBinding implements ViewBinding {
    @NonNull
    public final Guideline firstGuideline;

    @NonNull
    public final ImageView hourPointer;

    @NonNull
    public final ClockView clockView;

    @NonNull
    public final ImageView minutePointer;

    @NonNull
    public final ImageView secondPointer;

    @NonNull
    public final Guideline secondGuideline;

    @NonNull
    public final Guideline thirdGuideline;

    @NonNull
    public final TextView weekText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView dayText;

    @NonNull
    public final View rootView;

    /**
     * Arguments come in this order: root, the three guidelines, the three pointers, then day, week
     * and textView, and clockView last. This differs from the field order, so match arguments by
     * name, not by position.
     */
    public ClockPointerDateRightMiddleLayoutBinding(@NonNull View rootView, @NonNull Guideline firstGuideline,
                                                    @NonNull Guideline secondGuideline, @NonNull Guideline thirdGuideline,
                                                    @NonNull ImageView hourPointer, @NonNull ImageView minutePointer,
                                                    @NonNull ImageView secondPointer, @NonNull TextView dayText,
                                                    @NonNull TextView weekText, @NonNull TextView textView,
                                                    @NonNull ClockView clockView) {
        this.rootView = rootView;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.thirdGuideline = thirdGuideline;
        this.hourPointer = hourPointer;
        this.minutePointer = minutePointer;
        this.secondPointer = secondPointer;
        this.dayText = dayText;
        this.weekText = weekText;
        this.textView = textView;
        this.clockView = clockView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ClockPointerDateRightMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout goes straight into parent, so a null parent is rejected before any inflation
        // happens.
        if (parent == null) throw new NullPointerException("parent");
        // The two-argument inflate attaches the new views to parent. Nothing is returned here, so
        // parent itself becomes the root.
        inflater.inflate(R.layout.clock_pointer_date_right_middle_layout, parent);
        // Binding runs on parent, so the lookups search all of parent's children, not only the
        // views just added.
        return bind(parent);
    }

    @NonNull
    public static ClockPointerDateRightMiddleLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // A break leaves id at the first view not found, and later views are never checked.
        // Reordering the lookups changes which id the error names.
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

            id = R.id.hour_pointer;
            ImageView hourPointer = ViewBindings.findChildViewById(rootView, id);
            if (hourPointer == null) {
                break missingId;
            }

            id = R.id.minute_pointer;
            ImageView minutePointer = ViewBindings.findChildViewById(rootView, id);
            if (minutePointer == null) {
                break missingId;
            }

            id = R.id.second_pointer;
            ImageView secondPointer = ViewBindings.findChildViewById(rootView, id);
            if (secondPointer == null) {
                break missingId;
            }

            id = R.id.day_text;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) {
                break missingId;
            }

            id = R.id.week_text;
            TextView weekText = ViewBindings.findChildViewById(rootView, id);
            if (weekText == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.clock_view;
            ClockView clockView = ViewBindings.findChildViewById(rootView, id);
            if (clockView == null) {
                break missingId;
            }


            // Reached only when all ten lookups found a view.
            return new ClockPointerDateRightMiddleLayoutBinding(rootView, firstGuideline, secondGuideline, thirdGuideline,
                    hourPointer, minutePointer, secondPointer, dayText, weekText, textView,
                    clockView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView
                .getResources().getResourceName(id)));
    }
}
