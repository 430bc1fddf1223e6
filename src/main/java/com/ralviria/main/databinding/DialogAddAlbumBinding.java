/*
 * Binds an album list, a title and confirm and cancel texts from the dialog_add_album resource,
 * whose root is cast to ConstraintLayout. inflate builds the view tree without attaching it, adds
 * it to the parent only on request, and then passes the new root to bind. bind resolves the four
 * ids in order and throws a NullPointerException naming the first missing one.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class DialogAddAlbumBinding implements ViewBinding {
    @NonNull
    public final RecyclerView albumList;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    public DialogAddAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView albumList,
                                 @NonNull TextView titleText, @NonNull TextView confirmText,
                                 @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.albumList = albumList;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot set to false still lets a non-null parent supply layout params
     * for the root. addView then attaches the root only when asked. If attachToParent is true,
     * parent must be non-null, or addView throws a NullPointerException.
     */
    @NonNull
    public static DialogAddAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in the order album_list, title_text, confirm_text, cancel_text. A successful
     * pass returns from inside the labelled block.
     */
    @NonNull
    public static DialogAddAlbumBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.album_list;
            RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
            if (albumList == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.confirm_text;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }


            // The cast throws ClassCastException if rootView is not a ConstraintLayout. Arguments
            // follow lookup order, not field order.
            return new DialogAddAlbumBinding((ConstraintLayout) rootView, albumList, titleText,
                    confirmText, cancelText);
        }
        // For example, if album_list and title_text resolve but confirm_text does not, the message
        // names R.id.confirm_text and cancel_text is never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView
                .getResources().getResourceName(id)));
    }
}
