/*
 * Binds a dialog layout whose ConstraintLayout root holds three TextViews. inflate builds the tree
 * and passes the root to bind, which finds the three children by ID in order and throws an
 * exception naming the first missing one.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class DialogThemeCopyrightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public DialogThemeCopyrightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeCopyrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root is returned. It is added to parent
    // by hand only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(2131558657, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeCopyrightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID, so a break leaves id pointing at the missing view. For
    // example, if tv_close is absent, the tv_title lookup never runs and the message names
    // tv_close.
    missingId: {
      id = 2131362434;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new DialogThemeCopyrightBinding((ConstraintLayout) rootView, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
