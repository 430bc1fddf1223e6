package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the six views of this dialog. Each is required, so bind fails instead of
 * producing a partly filled binding.
 */
public final class DialogImagePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dialogIconPickerImagesBtn;

  @NonNull
  public final FrameLayout dialogIconPickerVideoBtn;

  @NonNull
  public final RecyclerView selectImagesRv;

  @NonNull
  public final TextView selectImagesTv;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  public DialogImagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dialogIconPickerImagesBtn, @NonNull FrameLayout dialogIconPickerVideoBtn,
      @NonNull RecyclerView selectImagesRv, @NonNull TextView selectImagesTv,
      @NonNull TextView textView5, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.dialogIconPickerImagesBtn = dialogIconPickerImagesBtn;
    this.dialogIconPickerVideoBtn = dialogIconPickerVideoBtn;
    this.selectImagesRv = selectImagesRv;
    this.selectImagesTv = selectImagesTv;
    this.textView5 = textView5;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload in this class. Callers pass null and false themselves to get
   * a detached root.
   */
  @NonNull
  public static DialogImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but false means the root gets parent-based layout params without being
    // attached twice.
    View root = inflater.inflate(2131558638, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362603;
      FrameLayout dialogIconPickerImagesBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogIconPickerImagesBtn == null) {
        break missingId;
      }

      id = 2131362925;
      FrameLayout dialogIconPickerVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogIconPickerVideoBtn == null) {
        break missingId;
      }

      id = 2131364254;
      RecyclerView selectImagesRv = ViewBindings.findChildViewById(rootView, id);
      if (selectImagesRv == null) {
        break missingId;
      }

      // This id value also appears in the icon and font bindings. Each search stays inside this
      // rootView's tree.
      id = 2131364787;
      TextView selectImagesTv = ViewBindings.findChildViewById(rootView, id);
      if (selectImagesTv == null) {
        break missingId;
      }

      id = 2131364789;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131364803;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The argument order must match the constructor's. The two FrameLayouts, and the three
      // TextViews, could be swapped without a compile error.
      return new DialogImagePickerBinding((ConstraintLayout) rootView, dialogIconPickerImagesBtn,
          dialogIconPickerVideoBtn, selectImagesRv, selectImagesTv, textView5, textView7);
    }
    // Only the first missing view is reported. Others that are also absent go unnoticed until this
    // one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
