/*
 * Maps the inflated layout picker tree to typed fields. inflate builds it, and bind resolves
 * fifteen children by R.id in a fixed order, returning a binding or throwing on the first missing
 * one. The fields group as three LinearLayout containers, six image views and six text views
 * including the title. The binding holds them only and adds no behaviour.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the layout picker sheet shared by the note and calendar editors: cancel and confirm, and up to three options (left or top, centre, right or bottom), each an icon in a frame that is highlighted when chosen, with its label.
 */
public final class DialogLayoutSelectBinding implements ViewBinding {
  /**
   * Holds the root bind received after its cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textFive;

  /**
   * The number words in these names do not follow field order: layoutFour comes before layoutOne
   * and layoutThree, and no layoutTwo field exists.
   */
  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final TextView textThree;

  /**
   * Stores sixteen references unchecked; constructing directly bypasses the presence checks that
   * bind performs.
   */
  public DialogLayoutSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView textFour, @NonNull TextView titleText, @NonNull TextView textFive, @NonNull LinearLayout layoutFour, @NonNull ImageView imageFour, @NonNull ImageView imageThree, @NonNull TextView textTwo, @NonNull LinearLayout layoutOne, @NonNull ImageView imageTwo, @NonNull ImageView imageOne, @NonNull TextView textOne, @NonNull LinearLayout layoutThree, @NonNull ImageView imageSix, @NonNull ImageView imageFive, @NonNull TextView textThree) {
    this.rootView = rootView;
    this.textFour = textFour;
    this.titleText = titleText;
    this.textFive = textFive;
    this.layoutFour = layoutFour;
    this.imageFour = imageFour;
    this.imageThree = imageThree;
    this.textTwo = textTwo;
    this.layoutOne = layoutOne;
    this.imageTwo = imageTwo;
    this.imageOne = imageOne;
    this.textOne = textOne;
    this.layoutThree = layoutThree;
    this.imageSix = imageSix;
    this.imageFive = imageFive;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and attach false; the returned root is unattached.
   */
  @NonNull
  public static DialogLayoutSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call itself, so the view handed to bind is the new
    // root. The parent, when given, only supplies layout parameters, and addView attaches the root
    // if requested.
    View root = inflater.inflate(2131558640, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutSelectBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Each step overwrites id before its lookup, so a break leaves id naming the first missing
    // child, and any children after it are never searched for.
    missingId: {
      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.layout_four;
      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.image_four;
      // A child found under this ID that is not an ImageView makes the assignment throw
      // ClassCastException rather than take the missing path.
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.image_six;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.image_five;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views; the arguments follow lookup order,
      // which is also the constructor's parameter order.
      return new DialogLayoutSelectBinding((LinearLayout) rootView, textFour, titleText, textFive, layoutFour, imageFour, imageThree, textTwo, layoutOne, imageTwo, imageOne, textOne, layoutThree, imageSix, imageFive, textThree);
    }
    // Converts the failed ID to its full resource name, for example one ending in id/image_six
    // when that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
