/*
 * Binds sixteen views of the view_collector_container layout after inflating it straight into a
 * caller's parent, which becomes the binding's root. The views are nine TextViews, five
 * ImageViews, one ConstraintLayout and one VerticalTextView. bind looks them up in a fixed order,
 * mostly by literal ids and once by R.id.more, and any miss ends the search with a
 * NullPointerException naming that view. All fields are public and final, so a finished binding
 * never changes which views it refers to.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.VerticalTextView;

public final class ViewCollectorContainerBinding implements ViewBinding {
  /**
   * This is whatever view bind received. On the inflate path it is the caller's parent, so getRoot
   * does not return a view created by this layout alone.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout stackLayout;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView footerText;

  /**
   * Because this field is typed as VerticalTextView, the view found for R.id.more must be that
   * class or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VerticalTextView verticalText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView valueText;

  public ViewCollectorContainerBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull TextView dateText,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull ConstraintLayout stackLayout, @NonNull ImageView topIcon,
      @NonNull ImageView bottomIcon, @NonNull TextView captionText, @NonNull TextView summaryText,
      @NonNull ImageView badgeIcon, @NonNull TextView footerText,
      @NonNull VerticalTextView verticalText, @NonNull TextView hintText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.dateText = dateText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.stackLayout = stackLayout;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.captionText = captionText;
    this.summaryText = summaryText;
    this.badgeIcon = badgeIcon;
    this.footerText = footerText;
    this.verticalText = verticalText;
    this.hintText = hintText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollectorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check raises a NullPointerException with message "parent" before any inflation
    // happens, since the parent is what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This fully qualified R is the same class as the imported one. The content is attached to
    // parent, so calling inflate twice on one parent adds the views twice.
    inflater.inflate(com.ralviria.main.R.layout.view_collector_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCollectorContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order. If the views up to rightIcon are found but the one for
    // 2131362381 is missing, id is left at that value, stackLayout and every later lookup are
    // skipped, and the error names that id.
    missingId: {
      id = 2131362216;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362217;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362218;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131362219;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362379;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131362380;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131362381;
      ConstraintLayout stackLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackLayout == null) {
        break missingId;
      }

      id = 2131362382;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = 2131362383;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = 2131362588;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362616;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131362930;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131363832;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Unlike its neighbours, this id comes from R by name. A miss is still reported through
      // getResourceName like the others.
      id = R.id.more;
      VerticalTextView verticalText = ViewBindings.findChildViewById(rootView, id);
      if (verticalText == null) {
        break missingId;
      }

      id = 2131364309;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364699;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the constructor stores the views as
      // given, without further checks.
      return new ViewCollectorContainerBinding(rootView, titleText, subtitleText, countText,
          dateText, leftIcon, rightIcon, stackLayout, topIcon, bottomIcon, captionText, summaryText,
          badgeIcon, footerText, verticalText, hintText, valueText);
    }
    // getResourceName turns the saved id into its resource name for the message. An id unknown to
    // these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
