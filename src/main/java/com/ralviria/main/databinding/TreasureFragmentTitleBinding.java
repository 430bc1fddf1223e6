/*
 * Binds the treasure_fragment_title header: a ConstraintLayout root with badge, left, right and
 * cover images, a card view and five text views. inflate creates the layout, attaches it to parent
 * only on request and calls bind. bind looks up the ten children one after another and passes
 * them, with the root cast to ConstraintLayout, to the constructor. The first child not found
 * stops the search and becomes a NullPointerException naming its resource.
 */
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

import com.google.android.material.card.MaterialCardView;
import com.ralviria.main.R;

public final class TreasureFragmentTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteText;

  /**
   * The constructor only stores what it is given and checks nothing, so code that bypasses bind
   * must supply non-null views itself.
   */
  public TreasureFragmentTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeImage, @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull MaterialCardView cardView, @NonNull ImageView coverImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView countText,
      @NonNull TextView dateText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.cardView = cardView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.dateText = dateText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreasureFragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.treasure_fragment_title, parent, false);
    // attachToParent true requires a non-null parent; otherwise parent only supplies layout
    // parameters for the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreasureFragmentTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id it is about to search for into id first, so every break leaves id
    // naming the view that was missing.
    missingId: {
      id = R.id.badgeImage;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // The titleText field is bound to the view whose id is title, not titleText, so renaming
      // that id in the layout must be matched here.
      id = com.ralviria.main.R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // Example: if the layout lacked countText, the badge, left, right, card, cover, title and
      // subtitle lookups would succeed. The break here would leave id at R.id.countText, and
      // dateText and noteText would never be searched.
      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several views share a type, so
      // swapping two ImageViews or TextViews would compile but bind the wrong views.
      return new TreasureFragmentTitleBinding((ConstraintLayout) rootView, badgeImage, leftImage,
          rightImage, cardView, coverImage, titleText, subtitleText, countText, dateText, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
