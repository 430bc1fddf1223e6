package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralviria.main.R;

/**
 * Holds direct references to the views of the view_widget_edit_panel layout. Every field is set
 * once by the constructor.
 */
public final class ViewWidgetEditPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout containerLayout;

  public ViewWidgetEditPanelBinding(@NonNull View rootView, @NonNull MaterialCardView cardView,
      @NonNull TextView titleText, @NonNull TextView summaryText,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.scrollView = scrollView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates view_widget_edit_panel straight into parent and binds against parent, so no separate
   * root view exists and getRoot returns parent.
   */
  @NonNull
  public static ViewWidgetEditPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the argument's name, because the layout needs a parent to attach to and
    // bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_widget_edit_panel, parent);
    return bind(parent);
  }

  /**
   * Resolves each child in a fixed order and throws on the first one that is absent. It never
   * returns a partly bound instance.
   */
  @NonNull
  public static ViewWidgetEditPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.panel_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      return new ViewWidgetEditPanelBinding(rootView, cardView, titleText, summaryText, scrollView,
          containerLayout);
    }
    // Reports the missing view by resource name. An id unknown to the resources makes this call
    // throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
