/*
 * Binds the dialog_enlarge_pic_save layout to typed fields for an image, a progress bar, a text
 * view and a video layout view. It offers only the three-argument inflate, so callers always pass
 * a parent and the attach flag. bind checks the IDs in a fixed order and throws a
 * NullPointerException naming the first one absent.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralviria.main.R;

public final class DialogEnlargePicSaveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textView;

  /**
   * videoLayout is typed as a plain View and is found without a cast, so any view class can carry
   * that ID.
   */
  @NonNull
  public final View videoLayout;

  public DialogEnlargePicSaveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar progress, @NonNull TextView textView, @NonNull View videoLayout) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
    this.textView = textView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnlargePicSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_enlarge_pic_save, parent, false);
    // attachToParent true with a null parent fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnlargePicSaveBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block records each ID before its lookup. If both progress and videoLayout are
    // absent, the break happens at progress, so the message names progress.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      View videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top element is not a ConstraintLayout fails with
      // a ClassCastException after every child has been found.
      return new DialogEnlargePicSaveBinding((ConstraintLayout) rootView, image, progress,
          textView, videoLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
