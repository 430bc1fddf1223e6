package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

/**
 * Binds four ConstraintLayout panels, two AutoKeyboardEditText inputs, three image buttons, a
 * divider and two texts under a LinearLayout root; bind requires all twelve.
 */
public final class ViewSuperWidgetEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final ConstraintLayout middlePanel;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final AutoKeyboardEditText inputContent;

  @NonNull
  public final AutoKeyboardEditText inputTitle;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final ImageView rightButton2;

  @NonNull
  public final View rightPanelDivider;

  @NonNull
  public final TextView bottomPanelHintText;

  @NonNull
  public final TextView rightPanelTitleText;

  public ViewSuperWidgetEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull ConstraintLayout footerPanel,
      @NonNull ConstraintLayout middlePanel, @NonNull ConstraintLayout topPanel,
      @NonNull AutoKeyboardEditText inputContent, @NonNull AutoKeyboardEditText inputTitle,
      @NonNull ImageView leftButton, @NonNull ImageView rightButton,
      @NonNull ImageView rightButton2, @NonNull View rightPanelDivider,
      @NonNull TextView bottomPanelHintText, @NonNull TextView rightPanelTitleText) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.footerPanel = footerPanel;
    this.middlePanel = middlePanel;
    this.topPanel = topPanel;
    this.inputContent = inputContent;
    this.inputTitle = inputTitle;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.rightButton2 = rightButton2;
    this.rightPanelDivider = rightPanelDivider;
    this.bottomPanelHintText = bottomPanelHintText;
    this.rightPanelTitleText = rightPanelTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuperWidgetEditBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in the order of the constructor's parameters. The first absent one
    // ends the search and is the only ID named in the exception.
    missingId: {
      id = 2131362265;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131362266;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = 2131362364;
      ConstraintLayout middlePanel = ViewBindings.findChildViewById(rootView, id);
      if (middlePanel == null) {
        break missingId;
      }

      id = 2131362365;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = 2131362525;
      // inputContent and inputTitle share a type, so wiring the wrong ID to either compiles and
      // binds without error.
      AutoKeyboardEditText inputContent = ViewBindings.findChildViewById(rootView, id);
      if (inputContent == null) {
        break missingId;
      }

      id = 2131362526;
      AutoKeyboardEditText inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = 2131362931;
      ImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = 2131362933;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = 2131362943;
      ImageView rightButton2 = ViewBindings.findChildViewById(rootView, id);
      if (rightButton2 == null) {
        break missingId;
      }

      id = 2131364212;
      // The field is typed as plain View, so any view carrying this ID is accepted.
      View rightPanelDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightPanelDivider == null) {
        break missingId;
      }

      id = 2131364793;
      TextView bottomPanelHintText = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelHintText == null) {
        break missingId;
      }

      id = 2131364812;
      TextView rightPanelTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rightPanelTitleText == null) {
        break missingId;
      }

      // Constructor arguments are positional and several share a type. Keeping this order matched
      // to the constructor is what puts each view in the right field.
      return new ViewSuperWidgetEditBinding((LinearLayout) rootView, bottomPanel, footerPanel,
          middlePanel, topPanel, inputContent, inputTitle, leftButton, rightButton, rightButton2,
          rightPanelDivider, bottomPanelHintText, rightPanelTitleText);
    }
    // Reached only by breaking out of the block above; id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSuperWidgetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559172, parent, false);
    // Attaching requires a non-null parent. With false, parent may be null and the root is
    // returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
