/*
 * Binds fragment_mine to fourteen child views plus its SelfCoordinatorLayout root, mixing platform
 * widgets with app containers such as CollectorContainer, TreasureContainer and
 * WidgetStateContainer and the VIP views. inflate builds the tree and passes its root to bind,
 * which resolves each child by id in declaration order. bind then either constructs the holder
 * with all of them or throws, naming the first id not found. Callers reach every view through the
 * final fields, and getRoot returns the coordinator root to host.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.home.CollectorContainer;
import com.ralviria.main.view.home.TreasureContainer;
import com.ralviria.main.view.home.WidgetStateContainer;
import com.ralviria.main.view.vip.SelfCoordinatorLayout;
import com.ralviria.main.view.vip.SelfSwipeRefreshLayout;
import com.ralviria.main.view.vip.VipAdsView;
import com.ralviria.main.view.vip.VipStateView;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final SelfCoordinatorLayout rootView;

  @NonNull
  public final CollectorContainer collectorContainer;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final SelfSwipeRefreshLayout refreshLayout;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TreasureContainer treasureContainer;

  /**
   * Typed as a plain View, so the lookup accepts whatever widget carries the dividerView id, and
   * only View methods are available through this field.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final VipAdsView adsView;

  @NonNull
  public final VipStateView stateView;

  @NonNull
  public final WidgetStateContainer widgetContainer;

  /**
   * The parameter order matches both the field order and the argument list of the call in bind, so
   * a change to one must be mirrored in the others.
   */
  public FragmentMineBinding(@NonNull SelfCoordinatorLayout rootView,
      @NonNull CollectorContainer collectorContainer, @NonNull ImageView avatarImage,
      @NonNull SelfSwipeRefreshLayout refreshLayout, @NonNull CenterTitleBar titleBar,
      @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView secondTextView,
      @NonNull ImageView secondImageView, @NonNull TreasureContainer treasureContainer,
      @NonNull View dividerView, @NonNull VipAdsView adsView, @NonNull VipStateView stateView,
      @NonNull WidgetStateContainer widgetContainer) {
    this.rootView = rootView;
    this.collectorContainer = collectorContainer;
    this.avatarImage = avatarImage;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.imageView = imageView;
    this.textView = textView;
    this.infoLayout = infoLayout;
    this.secondTextView = secondTextView;
    this.secondImageView = secondImageView;
    this.treasureContainer = treasureContainer;
    this.dividerView = dividerView;
    this.adsView = adsView;
    this.stateView = stateView;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public SelfCoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Follows the same inflate-then-bind pattern: attachToRoot stays false so the returned root is
   * the layout's own. A true attachToParent adds it to parent, which must then be non-null.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With fourteen required children, the first absent one ends the search. For example, if
   * textView is found but infoLayout is missing, secondTextView and later ids are never looked up,
   * and the message names infoLayout.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.collectorContainer;
      // findChildViewById is generic, so its result is cast to the declared type of the receiving
      // variable. A view of another class under this id throws ClassCastException here rather than
      // being reported as missing.
      CollectorContainer collectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectorContainer == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SelfSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.treasureContainer;
      TreasureContainer treasureContainer = ViewBindings.findChildViewById(rootView, id);
      if (treasureContainer == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.adsView;
      VipAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.stateView;
      VipStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      WidgetStateContainer widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      return new FragmentMineBinding((SelfCoordinatorLayout) rootView, collectorContainer,
          avatarImage, refreshLayout, titleBar, imageView, textView, infoLayout, secondTextView,
          secondImageView, treasureContainer, dividerView, adsView, stateView, widgetContainer);
    }
    // This point is reached only through a break, so id always holds the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
