/*
 * Binds the batch download dialog layout to five typed child views plus its ConstraintLayout root.
 * inflate builds the view tree and delegates to bind, which looks up each child by id in a fixed
 * order and fails fast with a NullPointerException naming the first id it cannot find. Only a
 * fully resolved set of views reaches the constructor, so every field of a returned instance is
 * non-null.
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

import com.ralviria.main.R;

public final class DialogBatchDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView progressText;

  public DialogBatchDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params, and false
    // keeps the return value as the inflated root for bind. Attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_batch_download, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchDownloadBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // The first failing lookup breaks out with id still holding its value, which skips the
    // constructor call and drops to the exception below.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The iconView field is filled from the batch_icon id, so renaming either the field or the
      // id does not affect the other.
      id = R.id.batch_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Casting assumes the layout's top element is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogBatchDownloadBinding((ConstraintLayout) rootView, contentLayout, iconView,
          titleText, messageText, progressText);
    }
    // getResourceName turns the int id into its package:id/name form, e.g. a missing progress_text
    // yields a message ending in id/progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
