package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.R;

/**
 * Binds view_multi_background_selector, whose views are inflated straight into a caller-supplied
 * parent. That parent becomes rootView, so getRoot returns the caller's view, not one the layout
 * created. Many fields are named apart from their ids; the lookups in bind are the mapping.
 */
public final class ViewMultiBackgroundSelectorBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final LinearLayout colorsRow1;

    @NonNull
    public final LinearLayout colorsRow2;

    @NonNull
    public final TextView textColorLabel1;

    @NonNull
    public final TextView textColorLabel2;

    @NonNull
    public final TextView textColorLabel3;

    @NonNull
    public final TextView textColorLabel4;

    @NonNull
    public final TextView textColorLabel5;

    @NonNull
    public final LinearLayout imageList;

    @NonNull
    public final ShapeableImageView imagePreview1;

    @NonNull
    public final ShapeableImageView imagePreview2;

    @NonNull
    public final TextView wallpaperCaption;

    @NonNull
    public final ConstraintLayout optionsContainer;

    @NonNull
    public final HorizontalScrollView imagePreviewScroll;

    @NonNull
    public final HorizontalScrollView optionsScroll2;

    @NonNull
    public final HorizontalScrollView optionsScroll3;

    @NonNull
    public final HorizontalScrollView optionsScroll4;

    @NonNull
    public final TextView textImageAttribution;

    public ViewMultiBackgroundSelectorBinding(@NonNull View rootView, @NonNull LinearLayout colorsRow1, @NonNull LinearLayout colorsRow2, @NonNull TextView textColorLabel1, @NonNull TextView textColorLabel2, @NonNull TextView textColorLabel3, @NonNull TextView textColorLabel4, @NonNull TextView textColorLabel5, @NonNull LinearLayout imageList, @NonNull ShapeableImageView imagePreview1, @NonNull ShapeableImageView imagePreview2, @NonNull TextView wallpaperCaption, @NonNull ConstraintLayout optionsContainer, @NonNull HorizontalScrollView imagePreviewScroll, @NonNull HorizontalScrollView optionsScroll2, @NonNull HorizontalScrollView optionsScroll3, @NonNull HorizontalScrollView optionsScroll4, @NonNull TextView textImageAttribution) {
        this.rootView = rootView;
        this.colorsRow1 = colorsRow1;
        this.colorsRow2 = colorsRow2;
        this.textColorLabel1 = textColorLabel1;
        this.textColorLabel2 = textColorLabel2;
        this.textColorLabel3 = textColorLabel3;
        this.textColorLabel4 = textColorLabel4;
        this.textColorLabel5 = textColorLabel5;
        this.imageList = imageList;
        this.imagePreview1 = imagePreview1;
        this.imagePreview2 = imagePreview2;
        this.wallpaperCaption = wallpaperCaption;
        this.optionsContainer = optionsContainer;
        this.imagePreviewScroll = imagePreviewScroll;
        this.optionsScroll2 = optionsScroll2;
        this.optionsScroll3 = optionsScroll3;
        this.optionsScroll4 = optionsScroll4;
        this.textImageAttribution = textImageAttribution;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no attachToParent choice: the layout is always added to parent.
     */
    @NonNull
    public static ViewMultiBackgroundSelectorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked explicitly because the views have to be added to an existing parent; fails with
        // the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the views to parent and
        // returns parent, so bind searches parent for the ids. Inflating twice into one parent
        // leaves duplicate ids, and the lookups return the earlier copy.
        inflater.inflate(com.ralviria.main.R.layout.view_multi_background_selector, parent);
        return bind(parent);
    }

    /**
     * bind accepts any View and performs no cast on the root, so it also works on a parent that
     * holds these ids among other children. All lookups are required, and the first missing id in
     * this order ends the block.
     */
    @NonNull
    public static ViewMultiBackgroundSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Despite ScrollView in the id, these two are bound as LinearLayout; a view of another
            // class under the id throws ClassCastException.
            id = R.id.colorsScrollView1;
            LinearLayout colorsRow1 = ViewBindings.findChildViewById(rootView, id);
            if (colorsRow1 == null) {
                break missingId;
            }

            id = R.id.colorsScrollView2;
            LinearLayout colorsRow2 = ViewBindings.findChildViewById(rootView, id);
            if (colorsRow2 == null) {
                break missingId;
            }

            id = R.id.textColorLabel1;
            TextView textColorLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (textColorLabel1 == null) {
                break missingId;
            }

            id = R.id.textColorLabel2;
            TextView textColorLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (textColorLabel2 == null) {
                break missingId;
            }

            id = R.id.textColorLabel3;
            TextView textColorLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (textColorLabel3 == null) {
                break missingId;
            }

            id = R.id.textColorLabel4;
            TextView textColorLabel4 = ViewBindings.findChildViewById(rootView, id);
            if (textColorLabel4 == null) {
                break missingId;
            }

            id = R.id.textColorLabel5;
            TextView textColorLabel5 = ViewBindings.findChildViewById(rootView, id);
            if (textColorLabel5 == null) {
                break missingId;
            }

            id = R.id.imageScrollViewInner;
            LinearLayout imageList = ViewBindings.findChildViewById(rootView, id);
            if (imageList == null) {
                break missingId;
            }

            id = R.id.imagePreview1;
            ShapeableImageView imagePreview1 = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview1 == null) {
                break missingId;
            }

            id = R.id.imagePreview2;
            ShapeableImageView imagePreview2 = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview2 == null) {
                break missingId;
            }

            // wallpaperCaption holds R.id.textImageExtraInfo and optionsContainer holds
            // R.id.textImageContainer.
            id = R.id.textImageExtraInfo;
            TextView wallpaperCaption = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperCaption == null) {
                break missingId;
            }

            id = R.id.textImageContainer;
            ConstraintLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (optionsContainer == null) {
                break missingId;
            }

            id = R.id.imageScrollView;
            HorizontalScrollView imagePreviewScroll = ViewBindings.findChildViewById(rootView, id);
            if (imagePreviewScroll == null) {
                break missingId;
            }

            // optionsScroll2 to optionsScroll4 map to viewTypeScrollView, scrollViewBottom and
            // fillStyleScrollView, in that order.
            id = R.id.viewTypeScrollView;
            HorizontalScrollView optionsScroll2 = ViewBindings.findChildViewById(rootView, id);
            if (optionsScroll2 == null) {
                break missingId;
            }

            id = R.id.scrollViewBottom;
            HorizontalScrollView optionsScroll3 = ViewBindings.findChildViewById(rootView, id);
            if (optionsScroll3 == null) {
                break missingId;
            }

            id = R.id.fillStyleScrollView;
            HorizontalScrollView optionsScroll4 = ViewBindings.findChildViewById(rootView, id);
            if (optionsScroll4 == null) {
                break missingId;
            }

            id = R.id.textImageAttribution;
            TextView textImageAttribution = ViewBindings.findChildViewById(rootView, id);
            if (textImageAttribution == null) {
                break missingId;
            }

            return new ViewMultiBackgroundSelectorBinding(rootView, colorsRow1, colorsRow2, textColorLabel1, textColorLabel2, textColorLabel3, textColorLabel4, textColorLabel5, imageList, imagePreview1, imagePreview2, wallpaperCaption, optionsContainer, imagePreviewScroll, optionsScroll2, optionsScroll3, optionsScroll4, textImageAttribution);
        }

        // Reached only after a break; id names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
