/*
 * Binds a layout made of a title bar, a content frame, a tab strip and a ViewPager2 under a
 * ConstraintLayout root. inflate builds the view tree and bind resolves the four children in
 * order, throwing on the first missing one. A returned binding therefore always has all fields
 * set.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralviria.main.view.CenterTitleBar;

public final class ActivityTabViewpagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views as given; unlike bind it performs no lookup or null check.
   */
  public ActivityTabViewpagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CenterTitleBar titleBar, @NonNull FrameLayout contentFrame,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.contentFrame = contentFrame;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityTabViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but the root is not attached here, so with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(2131558448, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabViewpagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these four lookups decides which view is named when more than one is missing.
      id = 2131362334;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131362617;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131364421;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131364871;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; it is cast rather than looked up.
      return new ActivityTabViewpagerBinding((ConstraintLayout) rootView, titleBar, contentFrame,
          tabLayout, viewPager);
    }
    // If, say, titleBar and contentFrame are found but tabLayout is not, id still holds the
    // tabLayout value and getResourceName turns it into the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
