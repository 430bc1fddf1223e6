/*
 * Binds a ConstraintLayout-rooted layout to typed references for an ImageView, several TextViews,
 * a ProgressBar, a TextInputEditText and two nested ConstraintLayouts. inflate creates the view
 * tree and passes its root to bind. bind resolves the ten children one by one in ascending id
 * order. It either builds the immutable binding or throws with the resource name of the first view
 * not found. The constructor's parameter order matches bind's final call positionally, and most
 * neighbours share the TextView type, so reordering either side must be done on both.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentEnterPhoneNumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Assigns each parameter to the field of the same name; no view is checked or altered here.
   */
  public FragmentEnterPhoneNumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView label, @NonNull ProgressBar progressBar,
      @NonNull TextInputEditText phoneInput, @NonNull TextView thirdText,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
    this.label = label;
    this.progressBar = progressBar;
    this.phoneInput = phoneInput;
    this.thirdText = thirdText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPhoneNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout parameters without attaching yet; the optional
    // attach happens below.
    View root = inflater.inflate(2131558686, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPhoneNumBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every lookup, breaking out of this block always leaves it at
    // the first missing view. For example, if phoneInput is absent, id stays at that view's value
    // and the three lookups after it are skipped.
    missingId: {
      id = 2131362316;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362405;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362621;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364121;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131364155;
      // The cast to ProgressBar happens at this assignment, so a view with this id of another
      // class throws ClassCastException instead of breaking out.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364166;
      // The input field must be a TextInputEditText or a subclass; a plain EditText under this id
      // fails the assignment cast.
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131364808;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131364837;
      // firstLayout and secondLayout are nested ConstraintLayouts found under the root, separate
      // from the root returned by getRoot.
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131364838;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131364839;
      // Last required lookup; getting past it means all ten children exist.
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The argument order must stay aligned with the constructor, because swapping two TextViews
      // would compile but bind the wrong views; the root must be a ConstraintLayout for the cast.
      return new FragmentEnterPhoneNumBinding((ConstraintLayout) rootView, image, firstText,
          secondText, label, progressBar, phoneInput, thirdText, firstLayout, secondLayout,
          footerText);
    }
    // getResourceName converts the id left by the failed lookup into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
