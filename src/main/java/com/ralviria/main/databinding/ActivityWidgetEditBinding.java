/*
 * Holds typed references to the views of an inflated widget-editing screen so callers reach them
 * without repeated lookups. inflate builds the view tree from a layout resource, optionally
 * attaches it to a parent, and passes the tree to bind. bind looks up each required child by id in
 * a fixed order and either builds the binding or throws, naming the first id it could not find.
 * The root must be a ConstraintLayout because bind casts it, and getRoot returns that same root.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.appwidget.ConsumedLinearLayout;
import com.ralviria.main.view.appwidget.NoScrollRecyclerView;
import com.ralviria.main.view.appwidget.customviews.FlexibleLayout;

public final class ActivityWidgetEditBinding implements ViewBinding {
  /**
   * The inflated root itself, the same object bind received; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CenterTitleBar appTitleBar;

  @NonNull
  public final ConstraintLayout clEditAppWidgetContainer;

  @NonNull
  public final FlexibleLayout editAppWidgetContainer;

  @NonNull
  public final ConsumedLinearLayout llEditAppWidgetBottomSheet;

  @NonNull
  public final NoScrollRecyclerView rvEditStyleList;

  @NonNull
  public final TextView tvEditStyleTitle;

  @NonNull
  public final ImageView widgetBackground;

  @NonNull
  public final RadioGroup widgetSizeTab;

  public ActivityWidgetEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CenterTitleBar appTitleBar, @NonNull ConstraintLayout clEditAppWidgetContainer,
      @NonNull FlexibleLayout editAppWidgetContainer,
      @NonNull ConsumedLinearLayout llEditAppWidgetBottomSheet,
      @NonNull RadioButton rbEditAppWidgetDtSmallSize,
      @NonNull RadioButton rbEditAppWidgetDtNormalSize,
      @NonNull RadioButton rbEditAppWidgetDtLargeSize,
      @NonNull NoScrollRecyclerView rvEditStyleList, @NonNull TextView tvEditStyleTitle,
      @NonNull ImageView widgetBackground, @NonNull RadioGroup widgetSizeTab) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.clEditAppWidgetContainer = clEditAppWidgetContainer;
    this.editAppWidgetContainer = editAppWidgetContainer;
    this.llEditAppWidgetBottomSheet = llEditAppWidgetBottomSheet;
    this.rvEditStyleList = rvEditStyleList;
    this.tvEditStyleTitle = tvEditStyleTitle;
    this.widgetBackground = widgetBackground;
    this.widgetSizeTab = widgetSizeTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no parent until the caller
   * adds it.
   */
  @NonNull
  public static ActivityWidgetEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated view rather than the parent.
    View root = inflater.inflate(2131558444, parent, false);
    // Attachment is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before searching, so after a break id holds exactly the lookup that
    // failed; for instance, if the title bar is found but the container is not, the throw reports
    // the second id.
    missingId: {
      id = 2131362232;
      // findChildViewById searches the root's children and their descendants; its generic result
      // is cast at this assignment, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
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
      FlexibleLayout editAppWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (editAppWidgetContainer == null) {
        break missingId;
      }

      id = 2131362490;
      ConsumedLinearLayout llEditAppWidgetBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llEditAppWidgetBottomSheet == null) {
        break missingId;
      }

      id = 2131363451;
      RadioButton rbEditAppWidgetDtSmallSize = ViewBindings.findChildViewById(rootView, id);
      if (rbEditAppWidgetDtSmallSize == null) {
        break missingId;
      }

      id = 2131363452;
      RadioButton rbEditAppWidgetDtNormalSize = ViewBindings.findChildViewById(rootView, id);
      if (rbEditAppWidgetDtNormalSize == null) {
        break missingId;
      }

      id = 2131363453;
      RadioButton rbEditAppWidgetDtLargeSize = ViewBindings.findChildViewById(rootView, id);
      if (rbEditAppWidgetDtLargeSize == null) {
        break missingId;
      }

      id = 2131363489;
      NoScrollRecyclerView rvEditStyleList = ViewBindings.findChildViewById(rootView, id);
      if (rvEditStyleList == null) {
        break missingId;
      }

      id = 2131363783;
      TextView tvEditStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditStyleTitle == null) {
        break missingId;
      }

      id = 2131363877;
      ImageView widgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackground == null) {
        break missingId;
      }

      id = 2131363899;
      RadioGroup widgetSizeTab = ViewBindings.findChildViewById(rootView, id);
      if (widgetSizeTab == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast of rootView throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityWidgetEditBinding((ConstraintLayout) rootView, appTitleBar,
          clEditAppWidgetContainer, editAppWidgetContainer, llEditAppWidgetBottomSheet,
          rbEditAppWidgetDtSmallSize, rbEditAppWidgetDtNormalSize, rbEditAppWidgetDtLargeSize,
          rvEditStyleList, tvEditStyleTitle, widgetBackground, widgetSizeTab);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
