/*
 * Binds a layout whose root is a SelfRefreshLayout and whose children include an app bar, a
 * SelfTabLayout with its indicator view, a ViewPager2 and a ViewStub. inflate builds the root and
 * may add it to a parent, then bind looks up thirteen children by fixed ids and casts the root.
 * The constructor keeps fifteen references in final fields. The root appears twice, as rootView
 * and as refreshLayout, so those two fields are one object and a change made through either is
 * seen through the other.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ralviria.main.business.home.widget.ClipFrameLayout;
import com.ralviria.main.business.home.widget.SelfRefreshLayout;
import com.ralviria.main.business.home.widget.SelfTabLayout;

public final class FragmentWidgetBinding implements ViewBinding {
  @NonNull
  public final SelfRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ClipFrameLayout clipLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final SelfTabLayout.IndicatorView indicatorView;

  @NonNull
  public final Layer layerHelper;

  /**
   * Same object as rootView: bind casts the root for this parameter and passes the root again,
   * cast once more, for rootView.
   */
  @NonNull
  public final SelfRefreshLayout refreshLayout;

  @NonNull
  public final SelfTabLayout tabLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewStub stub;

  public FragmentWidgetBinding(@NonNull SelfRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ClipFrameLayout clipLayout,
      @NonNull ProgressBar loadingBar, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull SelfTabLayout.IndicatorView indicatorView, @NonNull Layer layerHelper,
      @NonNull SelfRefreshLayout refreshLayout, @NonNull SelfTabLayout tabLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull ViewPager2 viewPager,
      @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clipLayout = clipLayout;
    this.loadingBar = loadingBar;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.indicatorView = indicatorView;
    this.layerHelper = layerHelper;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.viewPager = viewPager;
    this.stub = stub;
  }

  @Override
  @NonNull
  public SelfRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a non-null parent only supplies layout parameters; addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(2131558698, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Lookups run in the listed order and the first null one breaks out. The root cast for
    // refreshLayout sits between the lookups, so a root that is not a SelfRefreshLayout throws
    // ClassCastException after the first eight lookups succeed and before tabLayout is looked up.
    missingId: {
      id = 2131362197;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131362623;
      ClipFrameLayout clipLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipLayout == null) {
        break missingId;
      }

      id = 2131362677;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = 2131362866;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362887;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362889;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362901;
      // The generic lookup casts to the nested SelfTabLayout.IndicatorView type, so a view of
      // another class under this id fails here with ClassCastException.
      SelfTabLayout.IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = 2131363669;
      Layer layerHelper = ViewBindings.findChildViewById(rootView, id);
      if (layerHelper == null) {
        break missingId;
      }

      // The root is not searched for by id but cast directly, and this cast runs before the
      // remaining five lookups.
      SelfRefreshLayout refreshLayout = (SelfRefreshLayout) rootView;

      id = 2131364421;
      SelfTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131364521;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364630;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364872;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131364882;
      // The ViewStub is required like any other child; if none is found under this id the whole
      // bind fails.
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The second cast of the root, for rootView, cannot fail here because the same cast already
      // succeeded for refreshLayout.
      return new FragmentWidgetBinding((SelfRefreshLayout) rootView, appBarLayout, clipLayout,
          loadingBar, firstImage, secondImage, thirdImage, indicatorView, layerHelper, refreshLayout,
          tabLayout, firstText, secondText, viewPager, stub);
    }
    // id holds the first absent child's id, converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
