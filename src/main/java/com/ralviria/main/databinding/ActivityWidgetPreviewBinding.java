package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Holds the views of the activity_widget_preview layout. Bind throws rather than return a binding
 * with a null field.
 */
public final class ActivityWidgetPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageFilterView avatarImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ImageFilterView backgroundImage;

  /**
   * Stores the views as given without checking them, so a caller building the binding directly
   * owns the non-null promise.
   */
  public ActivityWidgetPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout panelLayout,
      @NonNull View divider, @NonNull ImageView coverImage, @NonNull ImageFilterView avatarImage,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull ImageFilterView backgroundImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.panelLayout = panelLayout;
    this.divider = divider;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.backgroundImage = backgroundImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned, not the parent. Parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first view not found ends the lookups, so only that id is reported even when several are
    // missing.
    missingId: {
      id = 2131362354;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362358;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = 2131362614;
      // Typed only as View, so any view under this id is accepted here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362921;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362924;
      ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363728;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364775;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364886;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131364887;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131364916;
      ImageFilterView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // Throws a ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityWidgetPreviewBinding((ConstraintLayout) rootView, contentLayout,
          panelLayout, divider, coverImage, avatarImage, recyclerView, titleText, leftPanel,
          rightPanel, backgroundImage);
    }
    // id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
