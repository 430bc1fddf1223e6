/*
 * Binds a dot container, close and title texts, and a ViewPager from an inflated tree whose root
 * is a ConstraintLayout. inflate creates the tree unattached, adds it to parent on request, and
 * passes it to bind. bind finds the four views in order and either builds the binding or throws
 * for the first missing id.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralviria.main.R;

public final class DialogWidgetGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewPagerDot;

  @NonNull
  public final ViewPager vp;

  /**
   * Parameter order matches bind's lookups, with the dot container first, rather than the field
   * order. tvClose and tvTitle are adjacent TextViews, so swapping them would still compile.
   */
  public DialogWidgetGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout viewPagerDot, @NonNull TextView tvClose, @NonNull TextView tvTitle,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.viewPagerDot = viewPagerDot;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWidgetGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only while attachToParent is false; otherwise addView throws.
    View root = inflater.inflate(2131558665, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWidgetGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups use integer ids except for R.id.tv_close. id is set before each search, so the
      // exception names the view that was absent.
      id = 2131362901;
      LinearLayout viewPagerDot = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDot == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = 2131364804;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131364907;
      // A view under this id that is not a ViewPager throws a ClassCastException at this
      // assignment.
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root cast happens only after all four views are found, so a missing view is reported
      // before a wrong root class is.
      return new DialogWidgetGuideBinding((ConstraintLayout) rootView, viewPagerDot, tvClose,
          tvTitle, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
