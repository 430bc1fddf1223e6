/*
 * Binds four views of the view_widget_edit_panel layout, using the caller's parent as the root.
 * inflate requires that parent and hands it to bind. bind finds title_text, scroll_view,
 * view_stub_editor and ads_banner_wrapper in that order and builds the binding only when all four
 * are present.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the editor panel, inflated straight into the panel: reset title, the scrolling editor holder and the ad banner holder.
 */
public final class ViewWidgetEditPanelBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view bind receives, usually the parent
   * given to inflate.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout viewStubEditor;

  @NonNull
  public final FrameLayout adsBannerWrapper;

  public ViewWidgetEditPanelBinding(@NonNull View rootView, @NonNull TextView titleText, @NonNull NestedScrollView scrollView, @NonNull FrameLayout viewStubEditor, @NonNull FrameLayout adsBannerWrapper) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.viewStubEditor = viewStubEditor;
    this.adsBannerWrapper = adsBannerWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetEditPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout content to parent, so the next line binds parent and the four views are
    // found among its descendants.
    inflater.inflate(R.layout.view_widget_edit_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWidgetEditPanelBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_stub_editor;
      FrameLayout viewStubEditor = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEditor == null) {
        break missingId;
      }

      id = R.id.ads_banner_wrapper;
      FrameLayout adsBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerWrapper == null) {
        break missingId;
      }

      // Every argument here was checked non-null, so all fields hold usable references.
      return new ViewWidgetEditPanelBinding(rootView, titleText, scrollView, viewStubEditor, adsBannerWrapper);
    }
    // For example, with title_text and scroll_view present but view_stub_editor absent, id equals
    // R.id.view_stub_editor and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
