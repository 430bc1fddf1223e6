/*
 * Wraps the views of the fixed-size widget editor layout as typed, non-null fields so callers
 * avoid repeated lookups. A binding comes from inflate, which inflates the layout and hands the
 * new root to bind, or from bind on a root that already exists. bind looks up each of the eleven
 * child views by id under that root, in a fixed order. It builds the object only when every view
 * is found, and otherwise throws naming the first id it could not find. getRoot returns the outer
 * FrameLayout for use with setContentView or addView.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.appwidget.customviews.FlexibleBottomSheetLayout;
import com.ralviria.main.view.appwidget.customviews.NoScrollRecyclerView;
import com.ralviria.main.view.appwidget.customviews.OneChildSwipeRefreshLayout;
import com.ralviria.main.view.appwidget.customviews.SnapIndicator;
import com.ralviria.main.view.appwidget.customviews.WidgetEditPanelView;

/**
 * Holds the views of the widget editor screen: wallpaper, title bar, the previews in a bottom sheet, the editor panel and the save button.
 */
public final class ActivityWidgetEditFixedSizeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView wallpaperView;

  @NonNull
  public final CenterTitleBar centerTitleBar;

  @NonNull
  public final FlexibleBottomSheetLayout flMain;

  @NonNull
  public final OneChildSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NoScrollRecyclerView recyclerView;

  @NonNull
  public final SnapIndicator snapIndicator;

  @NonNull
  public final TextView tvShowInfo;

  @NonNull
  public final WidgetEditPanelView editorPanel;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final ImageView vipImageSmall;

  @NonNull
  public final TextView tvSave;

  /**
   * Stores the references as given without checking them; bind is the path that ensures each one
   * was found, so direct callers are responsible for passing views from the same inflated layout.
   */
  public ActivityWidgetEditFixedSizeBinding(@NonNull FrameLayout rootView, @NonNull ImageView wallpaperView, @NonNull CenterTitleBar centerTitleBar, @NonNull FlexibleBottomSheetLayout flMain, @NonNull OneChildSwipeRefreshLayout swipeRefreshLayout, @NonNull NoScrollRecyclerView recyclerView, @NonNull SnapIndicator snapIndicator, @NonNull TextView tvShowInfo, @NonNull WidgetEditPanelView editorPanel, @NonNull LinearLayout btnSave, @NonNull ImageView vipImageSmall, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.wallpaperView = wallpaperView;
    this.centerTitleBar = centerTitleBar;
    this.flMain = flMain;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.snapIndicator = snapIndicator;
    this.tvShowInfo = tvShowInfo;
    this.editorPanel = editorPanel;
    this.btnSave = btnSave;
    this.vipImageSmall = vipImageSmall;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetEditFixedSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes on the root element are ignored until the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetEditFixedSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become params for that parent, while false
    // keeps inflate returning the new root rather than the parent, so bind always searches the
    // layout's own tree; attachment is then done by addView, which means a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_widget_edit_fixed_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetEditFixedSizeBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Each step writes id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the failing resource; views are checked in this order, so with
    // wallpaper_view and tv_save both absent only wallpaper_view is reported.
    missingId: {
      id = R.id.wallpaper_view;
      ImageView wallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperView == null) {
        break missingId;
      }

      id = R.id.center_title_bar;
      CenterTitleBar centerTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FlexibleBottomSheetLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      OneChildSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      NoScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snap_indicator;
      SnapIndicator snapIndicator = ViewBindings.findChildViewById(rootView, id);
      if (snapIndicator == null) {
        break missingId;
      }

      id = R.id.tv_show_info;
      TextView tvShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInfo == null) {
        break missingId;
      }

      id = R.id.editor_panel;
      WidgetEditPanelView editorPanel = ViewBindings.findChildViewById(rootView, id);
      if (editorPanel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.vip_image_small;
      ImageView vipImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (vipImageSmall == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the layout root itself to
      // be a FrameLayout, otherwise it fails with a ClassCastException.
      return new ActivityWidgetEditFixedSizeBinding((FrameLayout) rootView, wallpaperView, centerTitleBar, flMain, swipeRefreshLayout, recyclerView, snapIndicator, tvShowInfo, editorPanel, btnSave, vipImageSmall, tvSave);
    }
    // Turns the numeric id into its full resource name, of the form package:id/fl_main, so the
    // exception message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
