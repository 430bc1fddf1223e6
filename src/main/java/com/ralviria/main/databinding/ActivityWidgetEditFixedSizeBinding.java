package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.ImageSwitcher;
import com.ralviria.main.view.appwidget.customviews.FlexibleBottomSheetLayout;
import com.ralviria.main.view.appwidget.customviews.NoScrollRecyclerView;
import com.ralviria.main.view.appwidget.customviews.OneChildSwipeRefreshLayout;
import com.ralviria.main.view.appwidget.customviews.SnapIndicator;
import com.ralviria.main.view.appwidget.customviews.WidgetEditPanelView;

/**
 * Holds the views of the activity_widget_edit_fixed_size layout. Instances from bind never have a
 * null field, because bind throws instead, so callers can use every view without a null check.
 */
public final class ActivityWidgetEditFixedSizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FlexibleBottomSheetLayout bottomSheet;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final SnapIndicator snapIndicator;

  @NonNull
  public final NoScrollRecyclerView recyclerView;

  @NonNull
  public final OneChildSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final WidgetEditPanelView panelView;

  @NonNull
  public final ImageView previewImage;

  /**
   * Stores the views as given and checks nothing, so a caller that builds the binding this way
   * must keep the non-null promise itself.
   */
  public ActivityWidgetEditFixedSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CenterTitleBar titleBar, @NonNull Flow flow, @NonNull ConstraintLayout container,
      @NonNull FlexibleBottomSheetLayout bottomSheet, @NonNull ImageSwitcher imageSwitcher,
      @NonNull SnapIndicator snapIndicator, @NonNull NoScrollRecyclerView recyclerView,
      @NonNull OneChildSwipeRefreshLayout swipeRefresh, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull WidgetEditPanelView panelView,
      @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.flow = flow;
    this.container = container;
    this.bottomSheet = bottomSheet;
    this.imageSwitcher = imageSwitcher;
    this.snapIndicator = snapIndicator;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.panelView = panelView;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetEditFixedSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root view are not applied until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetEditFixedSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the call returns the layout root rather than the parent. A
    // non-null parent still lets the root's layout params be built for it. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_widget_edit_fixed_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetEditFixedSizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order and stop at the first view not found, so the exception names
    // only that id even if later ones are missing too.
    missingId: {
      id = 2131362334;
      // Searches the descendants of rootView. A view of another type under this id fails at the
      // assignment with a ClassCastException.
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131362352;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = 2131362388;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362604;
      FlexibleBottomSheetLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = 2131362883;
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = 2131362901;
      SnapIndicator snapIndicator = ViewBindings.findChildViewById(rootView, id);
      if (snapIndicator == null) {
        break missingId;
      }

      id = 2131364252;
      NoScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364416;
      OneChildSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131364632;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131364779;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131364862;
      WidgetEditPanelView panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      id = 2131364902;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws even after every lookup
      // has succeeded.
      return new ActivityWidgetEditFixedSizeBinding((ConstraintLayout) rootView, titleBar, flow,
          container, bottomSheet, imageSwitcher, snapIndicator, recyclerView, swipeRefresh,
          primaryText, secondaryText, panelView, previewImage);
    }
    // Reached only through a break, so id still holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
