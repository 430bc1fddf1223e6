package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to every view in this dialog layout. Each field is required and non-null, because
 * bind throws instead of building an instance with a missing view.
 */
public final class DialogFontPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fontFive;

  @NonNull
  public final ConstraintLayout fontFour;

  @NonNull
  public final ConstraintLayout fontOne;

  @NonNull
  public final TextView fontSubtitle;

  @NonNull
  public final ImageView fontTextFive;

  @NonNull
  public final ImageView fontTextFour;

  @NonNull
  public final ImageView fontTextOne;

  @NonNull
  public final ImageView fontTextThree;

  @NonNull
  public final ConstraintLayout fontThree;

  @NonNull
  public final TextView fontTitle;

  @NonNull
  public final ImageView fontTwo;

  @NonNull
  public final RecyclerView fontsRv;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  /**
   * The arguments come in bind's lookup order, not the field order: fontThree follows fontOne.
   * Several arguments share a type, so swapping two of them still compiles but wires the wrong
   * view.
   */
  public DialogFontPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout fontFive,
      @NonNull ConstraintLayout fontFour, @NonNull ConstraintLayout fontOne, @NonNull ConstraintLayout fontThree,
      @NonNull TextView fontSubtitle, @NonNull ImageView fontTextFive, @NonNull ImageView fontTextFour,
      @NonNull ImageView fontTextOne, @NonNull ImageView fontTextThree,
      @NonNull TextView fontTitle, @NonNull ImageView fontTwo, @NonNull RecyclerView fontsRv,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView text5) {
    this.rootView = rootView;
    this.fontFive = fontFive;
    this.fontFour = fontFour;
    this.fontOne = fontOne;
    this.fontSubtitle = fontSubtitle;
    this.fontTextFive = fontTextFive;
    this.fontTextFour = fontTextFour;
    this.fontTextOne = fontTextOne;
    this.fontTextThree = fontTextThree;
    this.fontThree = fontThree;
    this.fontTitle = fontTitle;
    this.fontTwo = fontTwo;
    this.fontsRv = fontsRv;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. Passing false keeps
    // the root detached until the explicit addView below. With a null parent, the root's layout_
    // attributes get no params.
    View root = inflater.inflate(2131558635, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogFontPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and lands on the throw below. id still holds the value whose lookup
    // failed.
    missingId: {
      id = 2131362353;
      ConstraintLayout fontFive = ViewBindings.findChildViewById(rootView, id);
      if (fontFive == null) {
        break missingId;
      }

      id = 2131362361;
      ConstraintLayout fontFour = ViewBindings.findChildViewById(rootView, id);
      if (fontFour == null) {
        break missingId;
      }

      id = 2131362356;
      ConstraintLayout fontOne = ViewBindings.findChildViewById(rootView, id);
      if (fontOne == null) {
        break missingId;
      }

      id = 2131362357;
      ConstraintLayout fontThree = ViewBindings.findChildViewById(rootView, id);
      if (fontThree == null) {
        break missingId;
      }

      id = 2131363716;
      TextView fontSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fontSubtitle == null) {
        break missingId;
      }

      id = 2131363717;
      ImageView fontTextFive = ViewBindings.findChildViewById(rootView, id);
      if (fontTextFive == null) {
        break missingId;
      }

      id = 2131363718;
      ImageView fontTextFour = ViewBindings.findChildViewById(rootView, id);
      if (fontTextFour == null) {
        break missingId;
      }

      id = 2131363829;
      ImageView fontTextOne = ViewBindings.findChildViewById(rootView, id);
      if (fontTextOne == null) {
        break missingId;
      }

      id = 2131363830;
      ImageView fontTextThree = ViewBindings.findChildViewById(rootView, id);
      if (fontTextThree == null) {
        break missingId;
      }

      id = 2131364224;
      TextView fontTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTitle == null) {
        break missingId;
      }

      id = 2131364228;
      ImageView fontTwo = ViewBindings.findChildViewById(rootView, id);
      if (fontTwo == null) {
        break missingId;
      }

      id = 2131364253;
      RecyclerView fontsRv = ViewBindings.findChildViewById(rootView, id);
      if (fontsRv == null) {
        break missingId;
      }

      id = 2131364787;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364789;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364799;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364801;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131364816;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Any other root throws
      // ClassCastException here, even after every child was found.
      return new DialogFontPickerBinding((ConstraintLayout) rootView, fontFive, fontFour, fontOne,
          fontThree, fontSubtitle, fontTextFive, fontTextFour, fontTextOne, fontTextThree,
          fontTitle, fontTwo, fontsRv, text1, text2, text3, text4, text5);
    }
    // getResourceName throws Resources.NotFoundException if rootView's resources have no entry for
    // this id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
