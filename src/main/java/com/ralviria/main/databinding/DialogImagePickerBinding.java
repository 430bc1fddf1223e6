/*
 * Connects the inflated picture picker layout to typed fields. inflate produces the tree, and bind
 * finds the six required children by R.id in order. bind either returns a binding holding them or
 * throws, naming the first one that is missing. The binding stores references only and does no
 * further work.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the picture picker sheet: cancel and confirm, the add button and the list of picked pictures.
 */
public final class DialogImagePickerBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this field is that same object and getRoot returns it
   * unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final RecyclerView imageList;

  /**
   * Assigns the views as given; nulls are not rejected here, because bind is where presence is
   * checked.
   */
  public DialogImagePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView textOne, @NonNull TextView titleText, @NonNull TextView textTwo, @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame, @NonNull RecyclerView imageList) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.titleText = titleText;
    this.textTwo = textTwo;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.imageList = imageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for no parent and no attach; the root is returned detached.
   */
  @NonNull
  public static DialogImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means the value passed to bind is
    // always the inflated root, never the parent.
    View root = inflater.inflate(2131558638, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePickerBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // If, say, first_frame is absent, the break at that step skips the return with id equal to
    // R.id.first_frame, after the three text lookups before it have already succeeded.
    missingId: {
      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.first_frame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.image_list;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      // All six children were found; they go to the constructor in lookup order.
      return new DialogImagePickerBinding((LinearLayout) rootView, textOne, titleText, textTwo, firstFrame, secondFrame, imageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
