/*
 * Ties the inflated font picker layout to typed references. inflate creates the view tree and
 * hands its root to bind, which looks up every required child by ID in a fixed order. bind either
 * builds the binding or throws, naming the first child it could not find. The built object holds
 * only these references and never queries the tree again.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the font picker sheet: cancel and confirm, the font list, and the size row (small, medium, large, each a highlighted frame with its label) that only the note editor shows.
 */
public final class DialogFontPickerBinding implements ViewBinding {
  /**
   * The root passed to bind, typed as LinearLayout so getRoot can return it without a cast; bind
   * throws ClassCastException if the inflated root is any other type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final FrameLayout thirdContainer;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final FrameLayout fourthContainer;

  @NonNull
  public final ImageView iconFifth;

  public DialogFontPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView textOne, @NonNull TextView titleText, @NonNull TextView textTwo, @NonNull RecyclerView fontList, @NonNull TextView textThree, @NonNull LinearLayout secondContainer, @NonNull FrameLayout thirdContainer, @NonNull ImageView iconSecond, @NonNull FrameLayout firstContainer, @NonNull ImageView iconFourth, @NonNull FrameLayout fourthContainer, @NonNull ImageView iconFifth) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.titleText = titleText;
    this.textTwo = textTwo;
    this.fontList = fontList;
    this.textThree = textThree;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.iconSecond = iconSecond;
    this.firstContainer = firstContainer;
    this.iconFourth = iconFourth;
    this.fourthContainer = fourthContainer;
    this.iconFifth = iconFifth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into layout
   * parameters and the root stays detached.
   */
  @NonNull
  public static DialogFontPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its LayoutParams apply to the root. Attaching is done
    // separately, because inflating with attach set true would return the parent instead of the
    // new root, and bind needs the root.
    View root = inflater.inflate(2131558635, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontPickerBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // The labeled block lets every failed lookup jump to the error path with id still holding the
    // ID that failed; reaching the return means all twelve children were found.
    missingId: {
      id = R.id.text_one;
      // The generic result is cast to the declared type on assignment, so a view with this ID but
      // of another class throws ClassCastException instead of taking the missing path.
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.font_list;
      RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.second_container;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.third_container;
      FrameLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.first_container;
      FrameLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.icon_fourth;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.fourth_container;
      FrameLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = R.id.icon_fifth;
      ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      return new DialogFontPickerBinding((LinearLayout) rootView, textOne, titleText, textTwo, fontList, textThree, secondContainer, thirdContainer, iconSecond, firstContainer, iconFourth, fourthContainer, iconFifth);
    }
    // getResourceName gives the full package:type/entry form, for example a name ending in
    // id/font_list when the font list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
