/*
 * Wraps the full-screen widget preview layout, giving typed access to its root FrameLayout and six
 * children found under it. inflate builds the layout and passes the root to bind. bind finds each
 * child by id in a set order and throws, naming the first absent id, if any lookup fails. The
 * fields are final and are only set by the constructor.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the full-screen widget preview: wallpaper, the drawn widget or its live layout, the super widget clock parts and the icon row.
 */
public final class ActivityWidgetPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout viewStubWidget;

  @NonNull
  public final FrameLayout viewStubSuperWidgetV2;

  @NonNull
  public final ImageFilterView widgetMainBg;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityWidgetPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivWallpaper, @NonNull FrameLayout contentLayout, @NonNull FrameLayout viewStubWidget, @NonNull FrameLayout viewStubSuperWidgetV2, @NonNull ImageFilterView widgetMainBg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivWallpaper = ivWallpaper;
    this.contentLayout = contentLayout;
    this.viewStubWidget = viewStubWidget;
    this.viewStubSuperWidgetV2 = viewStubSuperWidgetV2;
    this.widgetMainBg = widgetMainBg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView so bind receives the
    // inflated root rather than the parent, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetPreviewBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // id is updated before every lookup, so after a break it names the view that was missing; when
    // several are missing, the earliest in this order, starting at iv_wallpaper, is the one
    // reported.
    missingId: {
      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.view_stub_widget;
      FrameLayout viewStubWidget = ViewBindings.findChildViewById(rootView, id);
      if (viewStubWidget == null) {
        break missingId;
      }

      id = R.id.view_stub_super_widget_v2;
      FrameLayout viewStubSuperWidgetV2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStubSuperWidgetV2 == null) {
        break missingId;
      }

      id = R.id.widget_main_bg;
      ImageFilterView widgetMainBg = ViewBindings.findChildViewById(rootView, id);
      if (widgetMainBg == null) {
        break missingId;
      }

      // R.id.recycler_view is also looked up by the editor layout's binding; here the search is
      // limited to this rootView and its descendants, so it finds this layout's RecyclerView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed.
      return new ActivityWidgetPreviewBinding((FrameLayout) rootView, ivWallpaper, contentLayout, viewStubWidget, viewStubSuperWidgetV2, widgetMainBg, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
