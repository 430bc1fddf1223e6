/*
 * Binds the views of the dialog_app_icon_picker resource: a title and a subtitle, then two
 * matching sets of a ShapeableImageView icon, a check ImageView and a label, held in fields named
 * with first and second prefixes. Both inflate overloads build the tree unattached, add it to a
 * parent only on request, and pass the new root to bind. bind resolves the eight ids in a fixed
 * order, casts the root to ConstraintLayout, and throws a NullPointerException that names the
 * first id with no matching view.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.R;

public final class DialogAppIconPickerBinding implements ViewBinding {
    @NonNull
    public final ImageView firstCheckImage;

    @NonNull
    public final ShapeableImageView firstIconImage;

    @NonNull
    public final TextView firstLabelText;

    @NonNull
    public final TextView secondLabelText;

    @NonNull
    public final ImageView secondCheckImage;

    @NonNull
    public final ShapeableImageView secondIconImage;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public DialogAppIconPickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                                      @NonNull TextView subtitleText, @NonNull ShapeableImageView firstIconImage,
                                      @NonNull ShapeableImageView secondIconImage, @NonNull ImageView firstCheckImage,
                                      @NonNull ImageView secondCheckImage, @NonNull TextView firstLabelText,
                                      @NonNull TextView secondLabelText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstIconImage = firstIconImage;
        this.secondIconImage = secondIconImage;
        this.firstCheckImage = firstCheckImage;
        this.secondCheckImage = secondCheckImage;
        this.firstLabelText = firstLabelText;
        this.secondLabelText = secondLabelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root gets no parent-derived layout
     * params and stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static DialogAppIconPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always passed as false to the inflater, and attaching is done here with
     * addView only when attachToParent is true. In that case parent must be non-null, or addView
     * throws a NullPointerException.
     */
    @NonNull
    public static DialogAppIconPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_app_icon_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ids are looked up in this order: picker_title_text, subtitle_text, both icons, both
     * checks, both labels. A complete pass returns from inside the labelled block, and any null
     * result falls through to the throw.
     */
    @NonNull
    public static DialogAppIconPickerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.picker_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.first_icon_image;
            ShapeableImageView firstIconImage = ViewBindings.findChildViewById(rootView, id);
            if (firstIconImage == null) {
                break missingId;
            }

            id = R.id.second_icon_image;
            ShapeableImageView secondIconImage = ViewBindings.findChildViewById(rootView, id);
            if (secondIconImage == null) {
                break missingId;
            }

            id = R.id.first_check_image;
            ImageView firstCheckImage = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckImage == null) {
                break missingId;
            }

            id = R.id.second_check_image;
            ImageView secondCheckImage = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckImage == null) {
                break missingId;
            }

            id = R.id.first_label_text;
            TextView firstLabelText = ViewBindings.findChildViewById(rootView, id);
            if (firstLabelText == null) {
                break missingId;
            }

            id = R.id.second_label_text;
            TextView secondLabelText = ViewBindings.findChildViewById(rootView, id);
            if (secondLabelText == null) {
                break missingId;
            }


            // The cast throws ClassCastException if rootView is not a ConstraintLayout. Arguments
            // follow the lookup order, which is the constructor's parameter order and not the
            // order the fields are declared in.
            return new DialogAppIconPickerBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    firstIconImage, secondIconImage, firstCheckImage, secondCheckImage,
                    firstLabelText, secondLabelText);
        }
        // id is the id that just failed. For example, if all four images resolve but
        // first_label_text does not, its resource name is reported and second_label_text is never
        // searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView
                .getResources().getResourceName(id)));
    }
}
