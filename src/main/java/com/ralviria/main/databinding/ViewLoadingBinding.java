/*
 * Binds the loading overlay, a ConstraintLayout holding a progress bar and a label. inflate
 * creates the layout detached, adds it to the parent on request, then delegates to bind. bind
 * looks up each required child in turn and either builds the binding or throws, naming the first
 * absent ID.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class ViewLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Progress indicator.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Loading text.
     */
    @NonNull
    public final TextView textLoading;

    public ViewLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView textLoading) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.textLoading = textLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.ralviria.main.R.layout.view_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out of the labelled block
        // leaves id on the view that was not found. For example, it holds R.id.textLoading when
        // only the progress bar exists.
        missingId:
        {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.textLoading;
            TextView textLoading = ViewBindings.findChildViewById(rootView, id);
            if (textLoading == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; any other root type fails here with
            // a ClassCastException even though both children were found.
            return new ViewLoadingBinding((ConstraintLayout) rootView, progressBar, textLoading);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
