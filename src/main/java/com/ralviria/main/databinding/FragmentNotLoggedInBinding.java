/*
 * inflate builds fragment_not_logged_in with parent as a layout-params source, adds it to parent
 * when asked and passes it to bind. bind checks for the title bar and then the sign-in view. It
 * returns a binding holding both, or throws a NullPointerException naming the first view it cannot
 * find.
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
import com.ralviria.main.view.CenterTitleBar;

/**
 * View binding for the not-signed-in profile page: a title bar and a sign-in button.
 */
public final class FragmentNotLoggedInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final TextView signIn;

  public FragmentNotLoggedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull CenterTitleBar titleBar, @NonNull TextView signIn) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.signIn = signIn;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_not_logged_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotLoggedInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      // ViewBindings.findChildViewById searches rootView's children rather than rootView itself,
      // so neither required view can be the root.
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      return new FragmentNotLoggedInBinding((ConstraintLayout) rootView, titleBar, signIn);
    }
    // Example: a layout with title_bar but without sign_in leaves id at R.id.sign_in, so the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
