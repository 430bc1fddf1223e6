/*
 * Holds a ConstraintLayout root together with a FragmentContainerView and a SearchTitleBar.
 * inflate builds the tree from a layout resource and passes it to bind. bind finds both children
 * by id and returns the holder, or throws naming the first id it could not find.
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

import com.ralviria.main.view.search.SearchTitleBar;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final SearchTitleBar searchTitleBar;

  /**
   * The parameter titleBar is stored in the field searchTitleBar; the names differ, but it is the
   * same SearchTitleBar view.
   */
  public ActivitySearchBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView fragmentContainer, @NonNull SearchTitleBar titleBar) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.searchTitleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added manually; a null parent with attachToParent
    // true makes addView throw NullPointerException.
    View root = inflater.inflate(2131558441, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A miss on either lookup breaks out of this block, and id keeps the value that failed for the
    // error message below.
    missingId: {
      id = 2131364288;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131364306;
      SearchTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivitySearchBinding((ConstraintLayout) rootView, fragmentContainer, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
