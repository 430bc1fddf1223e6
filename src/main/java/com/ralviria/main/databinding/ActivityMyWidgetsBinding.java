package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.appwidget.ui.MyWidgetsView;

/**
 * Binding for the my-widgets screen. Its root is a LinearLayout, and the four MyWidgetsView fields
 * each hold one widget size group.
 */
public final class ActivityMyWidgetsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MyWidgetsView largeWidgets;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final MyWidgetsView mediumWidgets;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MyWidgetsView smallWidgets;

  @NonNull
  public final MyWidgetsView wideWidgets;

  /**
   * The four MyWidgetsView parameters share a type. Passing them out of order binds the wrong
   * group without any compile error.
   */
  public ActivityMyWidgetsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull MyWidgetsView largeWidgets,
      @NonNull MyWidgetsView mediumWidgets, @NonNull NestedScrollView scrollView,
      @NonNull MyWidgetsView smallWidgets, @NonNull MyWidgetsView wideWidgets,
      @NonNull CenterTitleBar titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.largeWidgets = largeWidgets;
    this.mediumWidgets = mediumWidgets;
    this.scrollView = scrollView;
    this.smallWidgets = smallWidgets;
    this.wideWidgets = wideWidgets;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate unattached, then add only when attachToParent is true. A null parent is allowed only
    // with false.
    View root = inflater.inflate(2131558436, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWidgetsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in this order, and the first missing view ends the block with its id kept
    // for the message.
    missingId: {
      id = 2131364094;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364099;
      MyWidgetsView largeWidgets = ViewBindings.findChildViewById(rootView, id);
      if (largeWidgets == null) {
        break missingId;
      }

      id = 2131364101;
      MyWidgetsView mediumWidgets = ViewBindings.findChildViewById(rootView, id);
      if (mediumWidgets == null) {
        break missingId;
      }

      id = 2131364102;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364103;
      MyWidgetsView smallWidgets = ViewBindings.findChildViewById(rootView, id);
      if (smallWidgets == null) {
        break missingId;
      }

      id = 2131364104;
      MyWidgetsView wideWidgets = ViewBindings.findChildViewById(rootView, id);
      if (wideWidgets == null) {
        break missingId;
      }

      id = 2131364106;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root passed in to be the layout's LinearLayout; any other view type
      // throws ClassCastException.
      return new ActivityMyWidgetsBinding((LinearLayout) rootView, contentLayout, largeWidgets,
          mediumWidgets, scrollView, smallWidgets, wideWidgets, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
