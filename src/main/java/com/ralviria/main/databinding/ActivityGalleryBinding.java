/*
 * Gives typed access to five required children of a ConstraintLayout root: a placeholder View, a
 * FragmentContainerView, a CenterTitleBar and two TextViews. inflate builds the tree from one
 * layout resource and delegates to bind. bind finds each child by id and either constructs the
 * binding or throws, naming the first id it could not find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.CenterTitleBar;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final CenterTitleBar titleBar;

  /**
   * Parameters are in bind's lookup order, which differs from the field order; keep both in step
   * when adding a view.
   */
  public ActivityGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull View placeholderView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull CenterTitleBar titleBar,
      @NonNull TextView actionText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.fragmentContainer = fragmentContainer;
    this.titleBar = titleBar;
    this.actionText = actionText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind receives the root itself. When attachment is asked
    // for, addView does it, which needs a non-null parent.
    View root = inflater.inflate(2131558433, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast requires rootView to be a ConstraintLayout; lookups cover only its descendants.
   */
  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131362630;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = 2131362631;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131362635;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131364314;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131364315;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ActivityGalleryBinding((ConstraintLayout) rootView, placeholderView,
          fragmentContainer, titleBar, actionText, hintText);
    }
    // For example, if placeholderView and fragmentContainer are found but titleBar is not, id
    // holds the third assigned value and its resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
