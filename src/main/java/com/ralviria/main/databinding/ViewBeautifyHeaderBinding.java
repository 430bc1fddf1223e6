/*
 * Binds a header layout whose views are inflated straight into a caller-supplied parent instead of
 * under a root of their own. inflate adds those views to the parent and then binds the parent
 * itself, so getRoot returns that parent. bind looks up twenty-eight required children by id in a
 * fixed order: title, icon, banner, description, count, then five card groups, then four avatars.
 * It builds the binding only when every lookup succeeds and otherwise throws with the name of the
 * first missing id. The fields are final, so a binding keeps the views found when it was made.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.R;
import com.youth.banner.Banner;

/**
 * rootView has type View because bind stores whatever view it was given without a cast; after
 * inflate it is the parent group.
 */
public final class ViewBeautifyHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView countText;

  /**
   * Cards one to four each come as a group of card, label, Layer and image, looked up in that
   * order.
   */
  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final TextView firstLabel;

  /**
   * Layer is a ConstraintLayout helper that is itself a view, which is why findChildViewById can
   * return it like any other child.
   */
  @NonNull
  public final Layer firstLayer;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final Layer secondLayer;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final Layer thirdLayer;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final MaterialCardView fourthCard;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final Layer fourthLayer;

  @NonNull
  public final ImageView fourthImage;

  /**
   * The fifth group has no image and is bound layer before label, unlike the four groups above.
   */
  @NonNull
  public final MaterialCardView fifthCard;

  @NonNull
  public final Layer fifthLayer;

  @NonNull
  public final TextView fifthLabel;

  /**
   * The avatars are looked up last, so a missing avatar is reported only after every card view has
   * been found.
   */
  @NonNull
  public final ShapeableImageView avatarOne;

  @NonNull
  public final ShapeableImageView avatarTwo;

  @NonNull
  public final ShapeableImageView avatarThree;

  @NonNull
  public final ShapeableImageView avatarFour;

  /**
   * Stores the views exactly as bind passes them; the argument order follows bind's lookup order,
   * including fifthLayer before fifthLabel.
   */
  public ViewBeautifyHeaderBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull Banner bannerView,
      @NonNull TextView descriptionText, @NonNull TextView countText,
      @NonNull MaterialCardView firstCard, @NonNull TextView firstLabel,
      @NonNull Layer firstLayer, @NonNull ImageView firstImage,
      @NonNull MaterialCardView secondCard, @NonNull TextView secondLabel,
      @NonNull Layer secondLayer, @NonNull ImageView secondImage,
      @NonNull MaterialCardView thirdCard, @NonNull TextView thirdLabel,
      @NonNull Layer thirdLayer, @NonNull ImageView thirdImage,
      @NonNull MaterialCardView fourthCard, @NonNull TextView fourthLabel,
      @NonNull Layer fourthLayer, @NonNull ImageView fourthImage,
      @NonNull MaterialCardView fifthCard, @NonNull Layer fifthLayer,
      @NonNull TextView fifthLabel, @NonNull ShapeableImageView avatarOne,
      @NonNull ShapeableImageView avatarTwo, @NonNull ShapeableImageView avatarThree,
      @NonNull ShapeableImageView avatarFour) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.bannerView = bannerView;
    this.descriptionText = descriptionText;
    this.countText = countText;
    this.firstCard = firstCard;
    this.firstLabel = firstLabel;
    this.firstLayer = firstLayer;
    this.firstImage = firstImage;
    this.secondCard = secondCard;
    this.secondLabel = secondLabel;
    this.secondLayer = secondLayer;
    this.secondImage = secondImage;
    this.thirdCard = thirdCard;
    this.thirdLabel = thirdLabel;
    this.thirdLayer = thirdLayer;
    this.thirdImage = thirdImage;
    this.fourthCard = fourthCard;
    this.fourthLabel = fourthLabel;
    this.fourthLayer = fourthLayer;
    this.fourthImage = fourthImage;
    this.fifthCard = fifthCard;
    this.fifthLayer = fifthLayer;
    this.fifthLabel = fifthLabel;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.avatarThree = avatarThree;
    this.avatarFour = avatarFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument or attachToRoot form: the layout's views are always placed into
   * the parent passed here.
   */
  @NonNull
  public static ViewBeautifyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null argument at run time, so this check fails with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the return
    // value can be ignored and parent bound directly.
    inflater.inflate(R.layout.view_beautify_header, parent);
    // bind searches all of parent's children in order, so when parent already holds a view with
    // one of these ids, that earlier child is the one found.
    return bind(parent);
  }

  @NonNull
  public static ViewBeautifyHeaderBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it identifies the missing view for the
    // message.
    int id;
    // Each null lookup breaks out and skips construction; a view of the wrong type throws
    // ClassCastException at its assignment rather than being reported as missing.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Each card group is checked in full before the next, so a missing second_label stops the
      // search after the first group's views were found and then discarded.
      id = R.id.first_card;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.first_layer;
      Layer firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_card;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.second_layer;
      Layer secondLayer = ViewBindings.findChildViewById(rootView, id);
      if (secondLayer == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_card;
      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.third_layer;
      Layer thirdLayer = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayer == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_card;
      MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      id = R.id.fourth_label;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fourth_layer;
      Layer fourthLayer = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayer == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifth_card;
      MaterialCardView fifthCard = ViewBindings.findChildViewById(rootView, id);
      if (fifthCard == null) {
        break missingId;
      }

      // fifth_layer is looked up before fifth_label, so when both are missing the message names
      // fifth_layer.
      id = R.id.fifth_layer;
      Layer fifthLayer = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayer == null) {
        break missingId;
      }

      id = R.id.fifth_label;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.avatar_one;
      ShapeableImageView avatarOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = R.id.avatar_two;
      ShapeableImageView avatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      id = R.id.avatar_three;
      ShapeableImageView avatarThree = ViewBindings.findChildViewById(rootView, id);
      if (avatarThree == null) {
        break missingId;
      }

      id = R.id.avatar_four;
      ShapeableImageView avatarFour = ViewBindings.findChildViewById(rootView, id);
      if (avatarFour == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed; rootView is passed through unchanged,
      // so it is the parent given to inflate or the view given to bind.
      return new ViewBeautifyHeaderBinding(rootView, titleText, iconImage, bannerView,
          descriptionText, countText, firstCard, firstLabel, firstLayer, firstImage, secondCard,
          secondLabel, secondLayer, secondImage, thirdCard, thirdLabel, thirdLayer, thirdImage,
          fourthCard, fourthLabel, fourthLayer, fourthImage, fifthCard, fifthLayer, fifthLabel,
          avatarOne, avatarTwo, avatarThree, avatarFour);
    }
    // getResourceName gives the id's package:type/name form for the message; an id with no
    // resource entry throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
