/*
 * Binds a MotionLayout-rooted layout to 28 typed child views: ImageViews, TextViews,
 * MaterialCardViews, two nested MotionLayouts, two plain Views, a SubsamplingScaleImageView and a
 * PhotoView. inflate creates the tree and calls bind. bind looks up every child by id in a fixed
 * sequence. It stops at the first one not found and reports it, otherwise it passes all of them to
 * the constructor in that same sequence. The constructor's parameter order therefore has to stay
 * aligned with the argument list in bind, since many neighbouring parameters share a type and a
 * swap would still compile.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.card.MaterialCardView;

/**
 * All fields are final and non-null once built, so holders of a binding can read any view without
 * checks.
 */
public final class FragmentEnlargeImageBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView seventhImage;

  /**
   * contentMotion and overlayMotion are MotionLayouts found by id under the root, distinct from
   * the root MotionLayout returned by getRoot.
   */
  @NonNull
  public final MotionLayout contentMotion;

  @NonNull
  public final MotionLayout overlayMotion;

  /**
   * Typed as plain View, so whatever view class carries this id is accepted.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final MaterialCardView secondCard;

  /**
   * Filled from the constructor parameter eighthImage, and secondAvatarImage below from
   * ninthImage; there are no eighthImage or ninthImage fields.
   */
  @NonNull
  public final ImageView firstAvatarImage;

  @NonNull
  public final ImageView secondAvatarImage;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Filled from the constructor parameter scaleImageView.
   */
  @NonNull
  public final SubsamplingScaleImageView subsamplingImage;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextView eighthLabel;

  /**
   * tenthImage is the only image field past seventhImage whose name keeps the numbered pattern;
   * the eighth and ninth images are stored as the avatar fields.
   */
  @NonNull
  public final ImageView tenthImage;

  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final MaterialCardView infoLayout;

  @NonNull
  public final View secondView;

  /**
   * Parameters follow the order in which bind finds the views, which is also ascending id order;
   * bind's final call relies on this positional match.
   */
  public FragmentEnlargeImageBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull ImageView fifthImage, @NonNull ImageView sixthImage,
      @NonNull MaterialCardView firstCard, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull ImageView seventhImage,
      @NonNull MotionLayout contentMotion, @NonNull MotionLayout overlayMotion,
      @NonNull View firstView, @NonNull MaterialCardView secondCard,
      @NonNull ImageView eighthImage, @NonNull ImageView ninthImage,
      @NonNull TextView thirdLabel, @NonNull SubsamplingScaleImageView scaleImageView,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel,
      @NonNull PhotoView photoView, @NonNull TextView sixthLabel,
      @NonNull TextView seventhLabel, @NonNull TextView eighthLabel,
      @NonNull ImageView tenthImage, @NonNull TextView ninthLabel,
      @NonNull MaterialCardView infoLayout, @NonNull View secondView) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.firstCard = firstCard;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.seventhImage = seventhImage;
    this.contentMotion = contentMotion;
    this.overlayMotion = overlayMotion;
    this.firstView = firstView;
    this.secondCard = secondCard;
    // The parameter-to-field renaming happens here: eighthImage and ninthImage go to the avatar
    // fields, and scaleImageView goes to subsamplingImage two lines below.
    this.firstAvatarImage = eighthImage;
    this.secondAvatarImage = ninthImage;
    this.thirdLabel = thirdLabel;
    this.subsamplingImage = scaleImageView;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.photoView = photoView;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.tenthImage = tenthImage;
    this.ninthLabel = ninthLabel;
    this.infoLayout = infoLayout;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnlargeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout parameters without attaching; attachment is
    // done explicitly afterwards.
    View root = inflater.inflate(2131558683, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnlargeImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first null lookup. Because id is assigned before every
    // search, the code after the block always reports exactly the view that was missing.
    missingId: {
      id = 2131362211;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362212;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362213;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362214;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131362304;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131362305;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      // Each typed lookup casts at assignment, so a view with this id but a different class throws
      // ClassCastException instead of breaking out to the missing-id report.
      id = 2131362341;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131362419;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362422;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131362503;
      ImageView seventhImage = ViewBindings.findChildViewById(rootView, id);
      if (seventhImage == null) {
        break missingId;
      }

      id = 2131362510;
      // Both nested MotionLayouts are required; a layout variant lacking either one makes bind
      // throw.
      MotionLayout contentMotion = ViewBindings.findChildViewById(rootView, id);
      if (contentMotion == null) {
        break missingId;
      }

      id = 2131362514;
      MotionLayout overlayMotion = ViewBindings.findChildViewById(rootView, id);
      if (overlayMotion == null) {
        break missingId;
      }

      id = 2131362640;
      // Unlike the typed lookups, this one cannot fail on class, only on absence.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = 2131362896;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = 2131362897;
      ImageView eighthImage = ViewBindings.findChildViewById(rootView, id);
      if (eighthImage == null) {
        break missingId;
      }

      id = 2131362898;
      ImageView ninthImage = ViewBindings.findChildViewById(rootView, id);
      if (ninthImage == null) {
        break missingId;
      }

      id = 2131362899;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131363629;
      // Third-party views such as this SubsamplingScaleImageView and the later PhotoView are
      // resolved the same way as the platform views.
      SubsamplingScaleImageView scaleImageView = ViewBindings.findChildViewById(rootView, id);
      if (scaleImageView == null) {
        break missingId;
      }

      id = 2131363846;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = 2131363852;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = 2131364125;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131364360;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = 2131364648;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = 2131364649;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = 2131364706;
      ImageView tenthImage = ViewBindings.findChildViewById(rootView, id);
      if (tenthImage == null) {
        break missingId;
      }

      id = 2131364840;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = 2131364911;
      // infoLayout is declared as a MaterialCardView, so the view with this id must be one or a
      // subclass of one.
      MaterialCardView infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131364913;
      // This is the last of the 28 lookups; getting past it means every required child exists.
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // The argument order mirrors the constructor parameters. eighthImage, ninthImage and
      // scaleImageView land in firstAvatarImage, secondAvatarImage and subsamplingImage. The cast
      // requires the root to be a MotionLayout.
      return new FragmentEnlargeImageBinding((MotionLayout) rootView, firstImage, secondImage,
          thirdImage, fourthImage, fifthImage, sixthImage, firstCard, firstLabel, secondLabel,
          seventhImage, contentMotion, overlayMotion, firstView, secondCard, eighthImage,
          ninthImage, thirdLabel, scaleImageView, fourthLabel, fifthLabel, photoView, sixthLabel,
          seventhLabel, eighthLabel, tenthImage, ninthLabel, infoLayout, secondView);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
