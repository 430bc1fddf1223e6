/*
 * Wraps a ConstraintLayout root and fourteen required children so callers reach them through final
 * fields instead of repeated lookups. The children are a ViewPager2, four ImageViews, five
 * TextViews, two inner ConstraintLayouts, a MaterialCardView and a plain View. Both inflate
 * overloads build the tree from one layout resource and hand its root to bind. bind looks up every
 * child by id in a fixed order and passes the results to the constructor. It either returns a
 * binding whose fields are all non-null or throws before any instance exists.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

public final class ActivityEnlargeMediaBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final ImageView zoomImage;

  @NonNull
  public final TextView pageIndexText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ViewPager2 mediaPager;

  @NonNull
  public final ConstraintLayout bottomPanel;

  /**
   * Parameters follow the lookup order in bind, not the field order above. A new view must go at
   * the matching position in both this signature and the call at the end of bind. The constructor
   * only stores references and checks nothing.
   */
  public ActivityEnlargeMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull View placeholderView,
      @NonNull TextView pageIndexText, @NonNull ImageView closeImage,
      @NonNull ImageView downloadImage, @NonNull ImageView shareImage,
      @NonNull ViewPager2 mediaPager, @NonNull ImageView zoomImage, @NonNull TextView nameText,
      @NonNull TextView countText, @NonNull ConstraintLayout bottomPanel,
      @NonNull ConstraintLayout topPanel, @NonNull TextView descText, @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.placeholderView = placeholderView;
    this.pageIndexText = pageIndexText;
    this.closeImage = closeImage;
    this.downloadImage = downloadImage;
    this.shareImage = shareImage;
    this.mediaPager = mediaPager;
    this.zoomImage = zoomImage;
    this.nameText = nameText;
    this.countText = countText;
    this.bottomPanel = bottomPanel;
    this.topPanel = topPanel;
    this.descText = descText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is attached nowhere.
   */
  @NonNull
  public static ActivityEnlargeMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnlargeMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take the root's layout parameters from parent
    // but leaves attachment to the step below, so bind always gets the inflated root rather than
    // parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131558432, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the views beneath rootView but
   * not rootView itself. rootView must be a ConstraintLayout, or the cast in the final constructor
   * call fails with ClassCastException.
   */
  @NonNull
  public static ActivityEnlargeMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131361898;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362272;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = 2131362794;
      TextView pageIndexText = ViewBindings.findChildViewById(rootView, id);
      if (pageIndexText == null) {
        break missingId;
      }

      id = 2131362788;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362948;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = 2131362949;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = 2131363730;
      ViewPager2 mediaPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      id = 2131363765;
      ImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      id = 2131364185;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364259;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364258;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131364320;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = 2131364322;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = 2131364772;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; argument order must match the
      // constructor.
      return new ActivityEnlargeMediaBinding((ConstraintLayout) rootView, cardView,
          placeholderView, pageIndexText, closeImage, downloadImage, shareImage, mediaPager,
          zoomImage, nameText, countText, bottomPanel, topPanel, descText, sizeText);
    }
    // id still holds the value set just before the failed lookup. For example, if cardView and
    // placeholderView are found but pageIndexText is not, id is the third value assigned and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a layout without a required view from producing a binding
    // whose fields would later be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
