/*
 * Binds the views of the fragment_enter_validate_code_and_login layout to typed fields. inflate
 * builds the view tree and hands its root to bind, which looks up an image, three text views and a
 * text input by id and fails with a named error if any is absent. The resulting object holds those
 * references in final fields, and getRoot returns the top ConstraintLayout for a fragment to show.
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

import com.google.android.material.textfield.TextInputEditText;
import com.ralviria.main.R;

public final class FragmentEnterValidateCodeAndLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextInputEditText inputEditText;

  public FragmentEnterValidateCodeAndLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextInputEditText inputEditText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.inputEditText = inputEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used only to derive layout parameters, and the inflater is never told to attach.
   * Attaching is done by hand afterwards, so bind always receives the layout's own root rather
   * than the parent. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static FragmentEnterValidateCodeAndLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_validate_code_and_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss, so if both the image and the input are
   * absent only the image's id is reported. A root that is not a ConstraintLayout makes the final
   * cast throw ClassCastException instead.
   */
  @NonNull
  public static FragmentEnterValidateCodeAndLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.thirdTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      return new FragmentEnterValidateCodeAndLoginBinding((ConstraintLayout) rootView, imageView,
          firstTextView, secondTextView, thirdTextView, inputEditText);
    }
    // getResourceName turns the int id into its full package:type/entry form, which the message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
