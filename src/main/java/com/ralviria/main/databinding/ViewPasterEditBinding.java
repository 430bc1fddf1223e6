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

import com.ralviria.main.view.appwidget.customviews.BeautifulImageView;

/**
 * Binding for the paster edit layout, whose root must be a ConstraintLayout.
 */
public final class ViewPasterEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView pasterIcon;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout pasterContainer;

  @NonNull
  public final ConstraintLayout editContainer;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final BeautifulImageView pasterImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView priceText;

  public ViewPasterEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pasterIcon,
      @NonNull ConstraintLayout pasterContainer, @NonNull ConstraintLayout editContainer,
      @NonNull ImageView deleteIcon, @NonNull TextView nameText,
      @NonNull BeautifulImageView pasterImage, @NonNull View divider,
      @NonNull TextView priceText) {
    this.rootView = rootView;
    this.pasterIcon = pasterIcon;
    this.pasterContainer = pasterContainer;
    this.editContainer = editContainer;
    this.deleteIcon = deleteIcon;
    this.nameText = nameText;
    this.pasterImage = pasterImage;
    this.divider = divider;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the root is attached only when attachToParent is true.
    View root = inflater.inflate(2131559157, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasterEditBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the ID of the view that was not
      // found.
      id = 2131362253;
      ImageView pasterIcon = ViewBindings.findChildViewById(rootView, id);
      if (pasterIcon == null) {
        break missingId;
      }

      // The root layout itself is also exposed as the container.
      ConstraintLayout pasterContainer = (ConstraintLayout) rootView;

      // The root cast above runs only after pasterIcon is found. If the root has another type and
      // pasterIcon is missing, the missing ID is reported rather than a ClassCastException.
      id = 2131362363;
      ConstraintLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = 2131362928;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = 2131364169;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364170;
      // A view with this ID that is not a BeautifulImageView fails with ClassCastException at this
      // assignment.
      BeautifulImageView pasterImage = ViewBindings.findChildViewById(rootView, id);
      if (pasterImage == null) {
        break missingId;
      }

      id = 2131364212;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364786;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and pasterContainer refer to the same view.
      return new ViewPasterEditBinding((ConstraintLayout) rootView, pasterIcon, pasterContainer,
          editContainer, deleteIcon, nameText, pasterImage, divider, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
