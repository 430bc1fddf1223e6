/*
 * Wraps one inflated preview layout so its ten views can be reached as typed fields instead of
 * repeated lookups. inflate creates the view tree and hands it to bind, which finds each required
 * child in a fixed order and throws on the first one absent. Otherwise bind builds the binding
 * with the root cast to FrameLayout. The instance only holds references; it adds no state or
 * behaviour of its own.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the full-screen super widget preview: wallpaper, the widget, its clock parts, back and apply buttons.
 */
public final class ActivitySuperWidgetPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imgWallpaper;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgVip;

  /**
   * Despite its name this is a FrameLayout container, unlike failureStub, which is a real
   * ViewStub.
   */
  @NonNull
  public final FrameLayout viewStub;

  @NonNull
  public final FrameLayout layerSp0;

  @NonNull
  public final ImageFilterView imgWidget;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ViewStub failureStub;

  @NonNull
  public final TextView btnApply;

  /**
   * Stores the references unchecked; only bind guarantees that each one was actually found in the
   * layout.
   */
  public ActivitySuperWidgetPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgWallpaper, @NonNull ImageView btnBack, @NonNull ImageView imgVip, @NonNull FrameLayout viewStub, @NonNull FrameLayout layerSp0, @NonNull ImageFilterView imgWidget, @NonNull ContentLoadingProgressBar progressBar, @NonNull ViewStub failureStub, @NonNull TextView btnApply) {
    this.rootView = rootView;
    this.imgWallpaper = imgWallpaper;
    this.btnBack = btnBack;
    this.imgVip = imgVip;
    this.viewStub = viewStub;
    this.layerSp0 = layerSp0;
    this.imgWidget = imgWidget;
    this.progressBar = progressBar;
    this.failureStub = failureStub;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuperWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's layout params come from it, but attaching is left to the
    // next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558447, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperWidgetPreviewBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_wallpaper;
      // findChildViewById searches the views below rootView. A null result stops the chain at
      // once, so later views are not looked up.
      ImageView imgWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaper == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.view_stub;
      FrameLayout viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = R.id.layer_sp0;
      FrameLayout layerSp0 = ViewBindings.findChildViewById(rootView, id);
      if (layerSp0 == null) {
        break missingId;
      }

      id = R.id.img_widget;
      ImageFilterView imgWidget = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.failure_stub;
      ViewStub failureStub = ViewBindings.findChildViewById(rootView, id);
      if (failureStub == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast needs the layout's root to be a
      // FrameLayout or it throws ClassCastException.
      return new ActivitySuperWidgetPreviewBinding((FrameLayout) rootView, imgWallpaper, btnBack, imgVip, viewStub, layerSp0, imgWidget, progressBar, failureStub, btnApply);
    }
    // For example, if img_wallpaper and btn_back resolve but img_vip does not, id still holds
    // R.id.img_vip here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
