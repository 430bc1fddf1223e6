/*
 * Binds the views of a widget-editing screen that carries paging, refresh and button controls
 * alongside its title bar, container and style list. inflate creates the tree from a layout
 * resource, attaches it to the parent if asked, and forwards it to bind. bind resolves each
 * required child by id, strictly in the order written, and either returns a binding over them or
 * throws naming the first id that was absent. The root is cast to ConstraintLayout, and getRoot
 * hands back that same object.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.appwidget.ConsumedLinearLayout;
import com.ralviria.main.view.appwidget.NoScrollRecyclerView;
import com.ralviria.main.view.appwidget.OneChildSwipeRefreshLayout;
import com.ralviria.main.view.appwidget.customviews.NewFlexibleLayout;
import com.ralviria.main.view.appwidget.customviews.SnapIndicator;

public final class ActivityWidgetEditWithSizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a layout without it fails before any other view is checked.
   */
  @NonNull
  public final LinearLayout addButton;

  @NonNull
  public final CenterTitleBar appTitleBar;

  @NonNull
  public final ConstraintLayout clEditAppWidgetContainer;

  @NonNull
  public final NewFlexibleLayout editAppWidgetContainer;

  @NonNull
  public final ConsumedLinearLayout llEditAppWidgetBottomSheet;

  @NonNull
  public final SnapIndicator paginatorIndicator;

  @NonNull
  public final NoScrollRecyclerView rvEditStyleList;

  @NonNull
  public final OneChildSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEditStyleTitle;

  @NonNull
  public final ImageView updateButton;

  @NonNull
  public final ImageView widgetBackground;

  public ActivityWidgetEditWithSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addButton, @NonNull CenterTitleBar appTitleBar, @NonNull ConstraintLayout clEditAppWidgetContainer,
      @NonNull NewFlexibleLayout editAppWidgetContainer,
      @NonNull ConsumedLinearLayout llEditAppWidgetBottomSheet,
      @NonNull SnapIndicator paginatorIndicator, @NonNull NoScrollRecyclerView rvEditStyleList,
      @NonNull OneChildSwipeRefreshLayout swipeRefresh, @NonNull TextView tvEditStyleTitle,
      @NonNull ImageView updateButton, @NonNull ImageView widgetBackground) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.appTitleBar = appTitleBar;
    this.clEditAppWidgetContainer = clEditAppWidgetContainer;
    this.editAppWidgetContainer = editAppWidgetContainer;
    this.llEditAppWidgetBottomSheet = llEditAppWidgetBottomSheet;
    this.paginatorIndicator = paginatorIndicator;
    this.rvEditStyleList = rvEditStyleList;
    this.swipeRefresh = swipeRefresh;
    this.tvEditStyleTitle = tvEditStyleTitle;
    this.updateButton = updateButton;
    this.widgetBackground = widgetBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetEditWithSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating unattached; with a null parent the inflater builds no layout params
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetEditWithSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The R.layout constant is a plain int id; parent is used only for layout params here, because
    // attaching is done below so that the inflated view, not the parent, is returned.
    View root = inflater.inflate(R.layout.activity_widget_edit_with_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetEditWithSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids come from R constants for some views and int literals for others; either way id is set
    // before each lookup, so the break leaves the failing one behind.
    missingId: {
      id = R.id.addButton;
      LinearLayout addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = 2131362232;
      CenterTitleBar appTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBar == null) {
        break missingId;
      }

      id = 2131362247;
      ConstraintLayout clEditAppWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (clEditAppWidgetContainer == null) {
        break missingId;
      }

      id = 2131362489;
      // Typed as NewFlexibleLayout; a view of another class under this id fails with
      // ClassCastException at this assignment instead of leaving the block.
      NewFlexibleLayout editAppWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (editAppWidgetContainer == null) {
        break missingId;
      }

      id = 2131362490;
      ConsumedLinearLayout llEditAppWidgetBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llEditAppWidgetBottomSheet == null) {
        break missingId;
      }

      id = 2131362576;
      SnapIndicator paginatorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (paginatorIndicator == null) {
        break missingId;
      }

      id = 2131363489;
      NoScrollRecyclerView rvEditStyleList = ViewBindings.findChildViewById(rootView, id);
      if (rvEditStyleList == null) {
        break missingId;
      }

      id = 2131363623;
      // A null result here means every lookup before it succeeded, so the exception message names
      // the swipe-refresh id.
      OneChildSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131363783;
      TextView tvEditStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditStyleTitle == null) {
        break missingId;
      }

      id = R.id.updateButton;
      ImageView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = 2131363877;
      ImageView widgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackground == null) {
        break missingId;
      }

      // Runs only when all eleven lookups found their views; casting rootView throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ActivityWidgetEditWithSizeBinding((ConstraintLayout) rootView, addButton,
          appTitleBar, clEditAppWidgetContainer, editAppWidgetContainer, llEditAppWidgetBottomSheet,
          paginatorIndicator, rvEditStyleList, swipeRefresh, tvEditStyleTitle, updateButton,
          widgetBackground);
    }
    // Converts the failing id into its full resource name for the message; an id with no name
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
