/*
 * Binds a ConstraintLayout holding a FragmentContainerView and a CenterTitleBar. The no-parent
 * inflate delegates to the three-argument one, which inflates the layout and calls bind. bind
 * looks up the container first and the title bar second. It returns a full binding or throws for
 * the first view that is missing.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;

public final class LayoutCenterTitleBarWithFragmentContainerViewBinding implements ViewBinding {
  /**
   * The root of the view hierarchy
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The FragmentContainerView that displays a fragment
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The title bar
   */
  @NonNull
  public final CenterTitleBar titleBar;

  public LayoutCenterTitleBarWithFragmentContainerViewBinding(
      @NonNull ConstraintLayout root,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull CenterTitleBar titleBar
      ) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.titleBar = titleBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCenterTitleBarWithFragmentContainerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView fails, so callers that pass no parent
    // must pass false.
    View root = inflater.inflate(2131558905, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterTitleBarWithFragmentContainerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to build params from and
    // are not applied. The root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterTitleBarWithFragmentContainerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362619;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This lookup uses the named title_bar id, while the container above uses a bare number.
      // Both feed the same missing-id report.
      id = R.id.title_bar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new LayoutCenterTitleBarWithFragmentContainerViewBinding((ConstraintLayout) rootView,
          fragmentContainer, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
