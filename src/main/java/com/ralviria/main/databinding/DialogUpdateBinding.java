package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds direct references to the update dialog's views. Each field is set once in the constructor
 * and is non-null once bind succeeds.
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView subContentView;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvVersion;

  public DialogUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentView, @NonNull ScrollView contentScroll,
      @NonNull TextView subContentView, @NonNull TextView tvSize, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.contentScroll = contentScroll;
    this.subContentView = subContentView;
    this.tvSize = tvSize;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params, while attaching is left
    // to the explicit add below.
    View root = inflater.inflate(2131558661, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the exception below can name the first missing
    // view.
    int id;
    missingId: {
      id = 2131364830;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131364831;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = 2131364832;
      TextView subContentView = ViewBindings.findChildViewById(rootView, id);
      if (subContentView == null) {
        break missingId;
      }

      id = 2131364833;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = 2131364834;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogUpdateBinding((ConstraintLayout) rootView, contentView, contentScroll,
          subContentView, tvSize, tvVersion);
    }
    // Reached only when a lookup returns null. getResourceName turns the numeric ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
