package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated layout. Every field is non-null because bind builds an instance
 * only after all of them are found.
 */
public final class ActivitySuperWidgetPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final ImageView tertiaryImage;

  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ViewStub stubContainer;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * Does no checks of its own. Callers other than bind must pass views that belong to the same
   * inflated layout.
   */
  public ActivitySuperWidgetPreviewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView primaryImage, @NonNull ImageView secondaryImage,
      @NonNull ImageView tertiaryImage, @NonNull ImageFilterView filterImage,
      @NonNull View divider, @NonNull ConstraintLayout contentLayout, @NonNull TextView label,
      @NonNull ViewStub stubContainer, @NonNull ContentLoadingProgressBar loadingBar,
      @NonNull LinearLayout toolbarLayout) {
    this.rootLayout = rootLayout;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.tertiaryImage = tertiaryImage;
    this.filterImage = filterImage;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.label = label;
    this.stubContainer = stubContainer;
    this.loadingBar = loadingBar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to build LayoutParams from, so the
   * container it is later added to decides its size.
   */
  @NonNull
  public static ActivitySuperWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root for bind. The
    // parent only supplies LayoutParams, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(2131558447, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperWidgetPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block is the only way to reach the error below. Only the first missing
    // view, in this order, is reported.
    missingId: {
      id = 2131362805;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = 2131362881;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = 2131362883;
      ImageView tertiaryImage = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryImage == null) {
        break missingId;
      }

      id = 2131362886;
      ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = 2131363681;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363685;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364616;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131364863;
      // A ViewStub removes itself from its parent once inflated. After that this field no longer
      // refers to a view in the displayed tree.
      ViewStub stubContainer = ViewBindings.findChildViewById(rootView, id);
      if (stubContainer == null) {
        break missingId;
      }

      id = 2131364869;
      ContentLoadingProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = 2131364879;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivitySuperWidgetPreviewBinding((ConstraintLayout) rootView, primaryImage,
          secondaryImage, tertiaryImage, filterImage, divider, contentLayout, label, stubContainer,
          loadingBar, toolbarLayout);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
