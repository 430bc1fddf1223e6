/*
 * Binds a CoordinatorLayout root to ten required descendants: a CollapsingToolbarLayout, a
 * BottomNavigationView, a background ImageView, three Guidelines, a ContentLoadingProgressBar, a
 * GlobalClickableCardView, a NewUserGiftPopupView and a ViewPager2. The inflate overloads create
 * the tree and pass its root to bind. bind resolves each child in sequence and throws on the first
 * one that is absent, so a returned binding never holds a null field. Unlike the
 * ConstraintLayout-rooted bindings beside it, this one needs a CoordinatorLayout root.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralviria.main.R;
import com.ralviria.main.view.popup.NewUserGiftPopupView;
import com.ralviria.main.view.widget.sp.GlobalClickableCardView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * The three Guidelines are looked up like any other view, so each needs its id in the layout
   * even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ContentLoadingProgressBar loadingViewVp;

  @NonNull
  public final GlobalClickableCardView floatVip;

  @NonNull
  public final NewUserGiftPopupView popupNewUser;

  @NonNull
  public final ViewPager2 homePager;

  /**
   * Parameters match the order bind resolves the views, so a reordering in one place must be
   * mirrored in the other.
   */
  public ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull BottomNavigationView bottomNavView,
      @NonNull ImageView backgroundImage, @NonNull Guideline topGuideline,
      @NonNull Guideline middleGuideline, @NonNull Guideline bottomGuideline,
      @NonNull ContentLoadingProgressBar loadingViewVp, @NonNull GlobalClickableCardView floatVip,
      @NonNull NewUserGiftPopupView popupNewUser, @NonNull ViewPager2 homePager) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.bottomNavView = bottomNavView;
    this.backgroundImage = backgroundImage;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.loadingViewVp = loadingViewVp;
    this.floatVip = floatVip;
    this.popupNewUser = popupNewUser;
    this.homePager = homePager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation hands bind the root itself; parent only supplies layout parameters here
    // and must be non-null if attachToParent is true.
    View root = inflater.inflate(2131558434, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast requires rootView to be a CoordinatorLayout. findChildViewById searches only
   * the views below it, so the root's own id is never matched.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131361800;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131362274;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = 2131362608;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131362673;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = 2131362674;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = 2131362675;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = 2131363760;
      ContentLoadingProgressBar loadingViewVp = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewVp == null) {
        break missingId;
      }

      id = 2131363761;
      GlobalClickableCardView floatVip = ViewBindings.findChildViewById(rootView, id);
      if (floatVip == null) {
        break missingId;
      }

      id = 2131364180;
      NewUserGiftPopupView popupNewUser = ViewBindings.findChildViewById(rootView, id);
      if (popupNewUser == null) {
        break missingId;
      }

      // This id comes from the R class constant rather than a literal. As the last lookup, a
      // missing pager is reported only after all nine earlier views were found.
      id = R.id.view_pager;
      ViewPager2 homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; arguments follow the constructor's parameter
      // order.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, collapsingToolbar, bottomNavView,
          backgroundImage, topGuideline, middleGuideline, bottomGuideline, loadingViewVp, floatVip,
          popupNewUser, homePager);
    }
    // If, say, every view up to the ImageView is found but topGuideline is not, id holds the
    // fourth assigned value and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
