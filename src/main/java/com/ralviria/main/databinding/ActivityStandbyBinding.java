/*
 * Gathers a LinearLayout root and fifteen required children, including a progress bar, a title
 * bar, image views, constraint helpers (Layer and Flow), a RecyclerView, a TabLayout, text views,
 * a SwipeRefreshLayout, two nested ConstraintLayouts and a MaterialCardView. inflate creates the
 * tree from a layout resource and hands it to bind. bind checks every child by id in one pass and
 * builds the holder only if all are found; the first missing id is thrown as a
 * NullPointerException naming that resource.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.ralviria.main.view.CenterTitleBar;

public final class ActivityStandbyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Layer layer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout stateLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView badgeImage;

  /**
   * The parameter order matches the argument list in bind, and several parameters share a type
   * (three ImageViews, two TextViews, two ConstraintLayouts), so reordering them would compile but
   * store views in the wrong fields.
   */
  public ActivityStandbyBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar,
      @NonNull CenterTitleBar titleBar, @NonNull ImageView iconView, @NonNull Layer layer,
      @NonNull ConstraintLayout contentLayout, @NonNull Flow flow, @NonNull ImageView thumbnailView,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ConstraintLayout stateLayout,
      @NonNull MaterialCardView cardView, @NonNull ImageView badgeImage) {
    this.root = root;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.iconView = iconView;
    this.layer = layer;
    this.contentLayout = contentLayout;
    this.flow = flow;
    this.thumbnailView = thumbnailView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.stateLayout = stateLayout;
    this.cardView = cardView;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStandbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added manually when asked; attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(2131558444, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandbyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, skipping the constructor and leaving id set to
    // the view that could not be found.
    missingId: {
      id = 2131362228;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362229;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131362845;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Layer and Flow are constraint helper views, but they are looked up by id like ordinary
      // children and are just as required, so removing either from the layout makes bind throw.
      id = 2131363665;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = 2131363686;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363687;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = 2131363725;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = 2131363737;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id also appears for the TabLayout in the collector binding; findChildViewById
      // searches only inside rootView, so the two layouts do not share a view.
      id = 2131364421;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131364509;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364779;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364876;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // contentLayout and stateLayout share the ConstraintLayout type and differ only by id. The
      // lookup does not check the type; if the id names some other kind of view, assigning it to
      // the typed local throws ClassCastException.
      id = 2131364878;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = 2131364884;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131364902;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root is cast to LinearLayout, so the layout's top
      // element must be one.
      return new ActivityStandbyBinding((LinearLayout) rootView, progressBar, titleBar, iconView,
          layer, contentLayout, flow, thumbnailView, recyclerView, tabLayout, titleText, subtitleText,
          swipeRefreshLayout, stateLayout, cardView, badgeImage);
    }
    // The message carries the resource name of the id that was being looked up when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
